// Stand-in for the widget library's image button (hik.common.os.hikcentral.widget, outside code)
// that is drawn half transparent while pressed or disabled.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class AlphaImageButton extends ImageButton {
    public AlphaImageButton(Context context) {
        super(context);
    }

    public AlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(!isEnabled() || isPressed() ? 0.5f : 1f);
    }
}
