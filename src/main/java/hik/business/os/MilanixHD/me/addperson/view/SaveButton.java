package hik.business.os.MilanixHD.me.addperson.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The form's save button: enabled in the accent colour, disabled in grey.
 */
public class SaveButton extends Button {
    public SaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableAndBg(boolean enabled) {
        setEnabled(enabled);
        setBackgroundColor(enabled ? Color.parseColor("#2E7DD1") : Color.parseColor("#C8C8C8"));
    }
}
