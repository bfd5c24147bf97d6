/*
 * Image view for the acknowledge action that uses CustomImageView's enable and disable hooks to
 * turn its own enabled state on and off.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.util.AttributeSet;

public class AlarmProcessAcknowledgeImage extends CustomImageView {

    public AlarmProcessAcknowledgeImage(Context context) {
        super(context);
    }

    public AlarmProcessAcknowledgeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setEnableAction() {
        setEnabled(true);
    }

    protected void setUnEnableAction() {
        setEnabled(false);
    }
}
