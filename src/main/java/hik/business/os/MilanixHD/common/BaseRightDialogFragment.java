package hik.business.os.MilanixHD.common;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import hik.business.os.MilanixMobile.core.base.BaseDialogFragment;

/**
 * A dialog that stands against the right edge of the screen, at the size the subclass gives.
 */
public abstract class BaseRightDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            params.width = getLayoutWidth();
            params.height = getLayoutHeight();
            window.setAttributes(params);
        }
    }
}
