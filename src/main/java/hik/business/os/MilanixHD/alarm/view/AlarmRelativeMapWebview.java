/*
 * A web view for an alarm's related map that reports every touch as unhandled.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import hik.business.os.MilanixMobile.core.webview.BaseWebView;

public class AlarmRelativeMapWebview extends BaseWebView {
    public AlarmRelativeMapWebview(Context context) {
        super(context);
    }

    public AlarmRelativeMapWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means the web view never handles touches itself.
        // Gestures such as panning or link taps do not reach the page.
        return false;
    }

}
