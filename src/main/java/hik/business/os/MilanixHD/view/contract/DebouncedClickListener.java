/*
 * Wraps click handling so that subclasses get onSingleClick only for clicks that pass the
 * one-second time gate in isFastClick.
 */
package hik.business.os.MilanixHD.view.contract;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so the gate is shared by every instance and every isFastClick caller, not kept per
     * view.
     */
    private static long lastClickTime;

    public abstract void onSingleClick(View view);

    // Clicks within one second of the last accepted click are ignored
    public static boolean isFastClick() {
        synchronized (DebouncedClickListener.class) {
            long time = System.currentTimeMillis();

            if (time - lastClickTime < 1000) {
                return true;
            }

            lastClickTime = time;
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }

        onSingleClick(view);
    }
}
