// Stand-in for the widget library's loading animation (hik.common.os.hikcentral.widget.BallLoadingView):
// a plain indeterminate progress view shown while video loads.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BallLoadingView extends ProgressBar {

    public BallLoadingView(Context context) {
        super(context);
    }

    public BallLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
