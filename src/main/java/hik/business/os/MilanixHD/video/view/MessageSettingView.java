/*
 * Binds the message setting screen's two switches and its reset and OK texts to a
 * MessageSettingControl. Switch changes are passed to the controller as they happen, and taps on
 * the background, reset and OK become dismiss, resetSwitches and submit. setController must be
 * called before any switch change or tap, since every listener calls the controller directly. The
 * background layout is stretched to the display size after the view has been posted, so background
 * taps cover the whole screen.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.control.MessageSettingControl;
import hik.business.hi.portal.widget.switcher.ShSwitchButton;
import hik.business.os.MilanixMobile.core.base.BaseView;

public class MessageSettingView extends BaseView implements View.OnClickListener {
    private RelativeLayout parentLayout;
    private RelativeLayout settingLayout;

    private ShSwitchButton doorsSwitch;
    private ShSwitchButton eventsSwitch;
    private TextView resetText;
    private TextView okText;

    private MessageSettingControl controller;
    private Context context;

    private MessageSettingView(Context context, View containerView) {
        super(context, containerView);
        // Kept for the posted sizing code, which needs the window service.
        this.context = context;
    }

    public static MessageSettingView create(Context context, View containerView) {
        final MessageSettingView view = new MessageSettingView(context, containerView);
        view.onCreateView();
        return view;
    }

    public void setController(MessageSettingControl controller) {
        this.controller = controller;
    }

    public void setDoorsChecked(boolean isChecked) {
        doorsSwitch.setChecked(isChecked);
    }

    public void setEventsChecked(boolean isChecked) {
        eventsSwitch.setChecked(isChecked);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        parentLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        resetText.setOnClickListener(this);
        okText.setOnClickListener(this);

        doorsSwitch.setOnCheckedChangeListener(
                new ShSwitchButton.SwitchCheckListener() {
                    @Override
                    public void onCheckedChanged(ShSwitchButton shSwitchButton,
                                                 boolean checkState) {
                        // Each change is forwarded at once with the new state, not held until OK.
                        controller.onDoorsSwitchChanged(checkState);
                    }
        });

        eventsSwitch.setOnCheckedChangeListener(
                new ShSwitchButton.SwitchCheckListener() {
                    @Override
                    public void onCheckedChanged(ShSwitchButton shSwitchButton,
                                                 boolean checkState) {
                        controller.onEventSwitchChanged(checkState);
                    }
        });
    }

    @Override
    protected void initView() {
        parentLayout = getRootView().findViewById(R.id.setting_parent_layout);
        settingLayout = getRootView().findViewById(R.id.setting_layout);
        // The doors switch is the one under the points_switch id.
        doorsSwitch = getRootView().findViewById(R.id.points_switch);
        eventsSwitch = getRootView().findViewById(R.id.events_switch);
        resetText = getRootView().findViewById(R.id.reset_txt);
        okText = getRootView().findViewById(R.id.ok_txt);

        /*Set parent layout to full screen*/
        parentLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the layout's message queue after the current pass; the new params
                // carry only the display's width and height, e.g. 1920 by 1200, and replace any
                // margins or rules the layout had.
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                int width = wm.getDefaultDisplay().getWidth();
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(width, height);
                parentLayout.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tapping the background outside the setting box dismisses. Tapping the box itself
        // only keeps the tap from the background; OK submits.
        if (view == parentLayout) {
            controller.dismiss();
        }
        else if (view == settingLayout) {
            return;
        }
        else if (view == resetText) {
            controller.resetSwitches();
        }
        else if (view == okText) {
            controller.submit();
        }
    }
}
