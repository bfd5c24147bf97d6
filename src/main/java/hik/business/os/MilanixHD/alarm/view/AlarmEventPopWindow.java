/*
 * Shows a full-screen, focusable popup with a dimmed background that hosts the alarm event panel.
 * The panel's behaviour comes from an AlarmEventControl built over the popup's content view. show
 * anchors it to the root view on the right and tells the fragment control to highlight the event
 * icon. Every dismissal path goes through onDismiss, which resets that icon.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.control.AlarmEventControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;

public class AlarmEventPopWindow extends PopupWindow implements PopupWindow.OnDismissListener{

    private Context mContext;
    private AlarmEventControl mEventControl;
    private View mContentView;
    private View mRootView;
    private IAlarmFragmentControl mIAlarmFragmentControl;
    public AlarmEventPopWindow(Context context, View rootView,IAlarmFragmentControl iAlarmFragmentControl) {
        mIAlarmFragmentControl = iAlarmFragmentControl;
        mContext = context;
        mRootView = rootView;
        // init must run before initData, because initData hands mContentView to the
        // AlarmEventControl.
        init();
        initData();
    }

    private void init(){
        LayoutInflater layoutInflater = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = layoutInflater.inflate(R.layout.os_hchd_alarm_event_layout, null);
        // Tapping the container view closes the popup.
        View exitView = mContentView.findViewById(R.id.alarm_filter_container);
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Black with alpha 85 of 255, about a third opaque, which dims the screen behind the
        // popup.
        ColorDrawable bgDrawable = new ColorDrawable(Color.argb(85, 0, 0, 0));
        this.setBackgroundDrawable(bgDrawable);
        // Together with setFocusable(true), a touch outside the content or the back key dismisses
        // the popup, which also triggers onDismiss.
        this.setOutsideTouchable(true);
        // Registering itself here ensures the event icon is reset whether the popup closes by a
        // tap, an outside touch or a dismiss call.
        this.setOnDismissListener(this);
    }

    protected void initData(){
        mEventControl = new AlarmEventControl(mContext,mContentView,this);
    }

    public void show(){
        showAtLocation(mRootView, Gravity.RIGHT,0, 0);
        // The icon is set to active on show and cleared in onDismiss, so the two calls stay
        // paired.
        mIAlarmFragmentControl.updateEventIcon(true);
    }

    @Override
    public void onDismiss() {
        mIAlarmFragmentControl.updateEventIcon(false);
    }
}
