/*
 * Creates the custom-event pop-up window once, from the given context, root view and fragment
 * control, and keeps it for reuse. showOrHide always calls show on it and never hides it.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.alarm.view.AlarmEventPopWindow;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;

public class AlarmEventControlProxy {
    private final AlarmEventPopWindow mAlarmEventPopWindow;

    private View mRootview;

    public AlarmEventControlProxy(Context context, View rootView, IAlarmFragmentControl IAlarmFragmentControl) {
        mRootview = rootView;
        mAlarmEventPopWindow = new AlarmEventPopWindow(context, rootView, IAlarmFragmentControl);
    }

    public void showOrHide() {
        mAlarmEventPopWindow.show();
    }
}
