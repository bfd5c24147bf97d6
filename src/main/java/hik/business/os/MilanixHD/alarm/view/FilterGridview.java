/*
 * GridView for filter choices that shows every row at full height and forwards each item tap to
 * its BaseGridviewAdapter as the selection.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class FilterGridview extends GridView implements AdapterView.OnItemClickListener {

    public FilterGridview(Context context) {
        super(context);
    }

    /**
     * Only this constructor installs the click listener and the transparent selector; the
     * one-argument constructor leaves the defaults.
     */
    public FilterGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemClickListener(this);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Log.i("FilterGridview", "onItemClick: " + position);
        // The adapter must be a BaseGridviewAdapter, or the cast throws on the first tap.
        BaseGridviewAdapter adapter = (BaseGridviewAdapter) getAdapter();
        adapter.setSelect(position);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部内容，不在内部滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
