/*
 * A plain CustomImageView subclass used for the mark action, whose enable and disable hooks do
 * nothing.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.util.AttributeSet;

public class AlarmProcessMarkImageview extends CustomImageView {
    public AlarmProcessMarkImageview(Context context) {
        super(context);
    }

    public AlarmProcessMarkImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setEnableAction() {

    }

    @Override
    protected void setUnEnableAction() {

    }
}
