/*
 * Full-screen popup around the message setting layout, whose switches are run by a
 * MessageSettingControl built from the starting door and face flags. On every dismissal it reports
 * the controller's getInitialDoorsSelect and getInitialFacialSelect values to the listener before
 * closing.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.control.MessageSettingControl;

public class MessageSettingPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private MessageSettingControl controller;

    private MessageSettingPopup.SettingChangeListener listener;

    private boolean doorsChecked;
    private boolean facesChecked;
    public MessageSettingPopup(Context context, boolean doors, boolean faces) {
        this.context = context;
        this.doorsChecked = doors;
        this.facesChecked = faces;
        // The view must be inflated first, since the controller is given contentView.
        initView(context);
        initController();
    }

    private void initController() {
        controller = new MessageSettingControl(context, contentView, this ,doorsChecked ,facesChecked);
    }

    private void initView(Context context) {
        this.context = context;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.os_hchd_video_msg_setting_layout, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Fully transparent, so only the inflated layout draws over the screen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    /**
     * The anchor only supplies the window to attach to; the popup always sits at the top-left with
     * no offset.
     */
    public void showAt(View anchor) {
        super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    public void setListener(SettingChangeListener listener) {
        this.listener = listener;
    }

    public interface SettingChangeListener {
        void onSettingChanged(boolean doors, boolean faces);
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onSettingChanged(controller.getInitialDoorsSelect(), controller.getInitialFacialSelect());
        }
        super.dismiss();
    }
}
