/*
 * Full-screen alarm filter panel shown at the right of a root view; its filter logic lives in an
 * AlarmFilterContol built over the inflated content. The constructor inflates and configures the
 * window, then creates the control and attaches this popup to it. show and onDismiss keep the
 * fragment's filter icon in step with whether the panel is open, and setParam forwards the current
 * filter values to the control.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.control.AlarmFilterContol;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;

import java.util.Calendar;

/**
 * 报警过滤面板
 */
public class AlarmfilterPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private View mRootView;
    private Context mContext;
    private View mContentView;
    private IAlarmFragmentControl mIAlarmFragmentControl;
    private AlarmFilterContol mAlarmFilterContol;

    public AlarmfilterPopWindow(Context context, View rootView,
            IAlarmFragmentControl mAlarmListControl) {
        mRootView = rootView;
        mContext = context;
        mIAlarmFragmentControl = mAlarmListControl;
        // init comes first because the control is built over mContentView, which init inflates.
        init();
        initData();
    }

    private void init() {
        mContentView = LayoutInflater.from(mContext)
                .inflate(R.layout.os_hchd_alarm_filter_layout_new, null);
        mContentView.findViewById(R.id.alarm_filter_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    protected void initData() {
        mAlarmFilterContol = new AlarmFilterContol(mContext, mContentView,
                mIAlarmFragmentControl);
        mAlarmFilterContol.setAttachFragment(this);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether from the container tap or from the platform, so the
        // icon is cleared however the panel closes.
        mIAlarmFragmentControl.updateFilterIcon(false);
    }

    public void setParam(AlarmFilterTimeChooseViewModule.TIME_INTERVAL interval, Calendar startTime,
            Calendar endTime, int page, int pageSize, DOAlarmPriority alarmPriority,
            DOAlarmCategory alarmCategory) {
        // Forwards all values unchanged; nothing is applied if the control is missing.
        if (mAlarmFilterContol != null) {
            mAlarmFilterContol.setParam(interval, startTime, endTime, page, pageSize, alarmPriority, alarmCategory);
        }
    }

    public void show() {
        ((HorizationScrollLinearLayout) mContentView.findViewById(R.id.filter_container))
                .smoothScrollTo(0, 0, 0);
        showAtLocation(mRootView, Gravity.RIGHT, 0, 0);
        mIAlarmFragmentControl.updateFilterIcon(true);
    }
}
