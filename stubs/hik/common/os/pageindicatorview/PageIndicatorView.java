// Stand-in for the page indicator library (hik.common.os.pageindicatorview, outside code): a row of
// dots, one per page, the selected one highlighted. Drawn by the widget library's indicator.
package hik.common.os.pageindicatorview;

import android.content.Context;
import android.util.AttributeSet;

public class PageIndicatorView extends hik.common.os.hikcentral.widget.PageIndicatorView {
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        setSize(count);
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int index) {
        selection = index;
        setMove(index, 0);
    }

    public int getSelection() {
        return selection;
    }
}
