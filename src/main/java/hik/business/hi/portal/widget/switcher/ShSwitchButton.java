/*
 * Switch that reports checked changes with itself typed as ShSwitchButton. The
 * OnCheckedChangeListener overload wraps its listener in a SwitchCheckListener, which is wrapped
 * in turn in the platform listener. Both paths therefore end in the single listener slot that
 * CompoundButton keeps, so the last one set wins. Passing null clears it.
 */
package hik.business.hi.portal.widget.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 开关按钮
 */
public class ShSwitchButton extends Switch {
    public ShSwitchButton(Context context) {
        super(context);
    }

    public ShSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final SwitchCheckListener listener) {
        // The nested OnCheckedChangeListener hides CompoundButton's, so the platform type has to
        // be named in full here.
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                listener.onCheckedChanged(ShSwitchButton.this, checked);
            }
        });
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener == null ? null : new SwitchCheckListener() {
            @Override
            public void onCheckedChanged(ShSwitchButton button, boolean checked) {
                listener.onCheckedChanged(button, checked);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ShSwitchButton button, boolean isChecked);
    }

    public interface SwitchCheckListener {
        void onCheckedChanged(ShSwitchButton shSwitchButton, boolean checked);
    }
}
