/*
 * An expand/collapse image button whose picture depends on acknowledgement state.
 * setAcknowledgeStateImg stores the base image, and setExpand swaps between that image and an
 * expanded image. The enable and disable hooks of the base view are left empty.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.util.AttributeSet;

import hik.business.os.MilanixHD.R;

public class AlarmProcessExpandImageView extends CustomImageView {

    public boolean isExpand = false;
    /**
     * Holds 0 until setAcknowledgeStateImg runs; any real resource id is positive.
     */
    private int mCurmipmap;

    public AlarmProcessExpandImageView(Context context) {
        super(context);
    }

    public AlarmProcessExpandImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAcknowledgeStateImg(boolean isRead) {
        // A read alarm shows the untreated image and an unread one the processing image, exactly
        // as the ternary maps them.
        mCurmipmap = isRead ? R.mipmap.os_hchd_alarm_process_untreated : R.mipmap.os_hchd_alarm_processing_btn;
        setImageResource(mCurmipmap);
    }

    @Override
    protected void setEnableAction() {

    }

    public void setExpand(boolean isExpand) {
        // Does nothing until a base image has been chosen, so an early call cannot show a wrong
        // picture.
        if (mCurmipmap > 0) {
            if (isExpand) {
                setImageResource(R.mipmap.os_hchd_alarm_process_expand);
            } else {
                setImageResource(mCurmipmap);
            }
        }
    }

    @Override
    protected void setUnEnableAction() {

    }
}
