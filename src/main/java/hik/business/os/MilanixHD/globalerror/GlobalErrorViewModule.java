/*
 * Shows modal warning dialogs for global errors on whatever activity the framework reports as
 * current, and passes the user's OK back through one listener. showError sends each error type to
 * one of two dialog slots: one for license errors, and one shared by session and kill-off errors.
 * Each slot holds at most one visible dialog, because an old dialog that is still showing is
 * dismissed before the new one is built. The OK handler notifies the listener first, then
 * dismisses the dialog and clears the slot.
 */
package hik.business.os.MilanixHD.globalerror;

import android.content.DialogInterface;

import hik.business.os.MilanixHD.R;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.os.hikcentral.widget.CustomAlertDialog;

public class GlobalErrorViewModule {
    private CustomAlertDialog licenseDialog;
    private CustomAlertDialog sessionDialog;
    /**
     * Set once in the constructor and may be null; both OK handlers check it before calling
     * onConfirm.
     */
    private ErrorConfirmListener listener;

    public enum ERROR_TYPE {
        SESSION,
        LICENSE,
        KILLOFF,
        NORMAL
    }

    public GlobalErrorViewModule(ErrorConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * NORMAL matches no case, so it shows nothing and never reaches the listener.
     */
    public void showError(ERROR_TYPE errorType, String msg) {
        switch (errorType) {
            case SESSION:
            // KILLOFF falls through to the session dialog, so its confirmation reaches the
            // listener as SESSION, not KILLOFF.
            case KILLOFF:
                showSessionError(msg);
                break;
            case LICENSE:
                showLicenseError(msg);
                break;
        }
    }

    private void showLicenseError(String msg) {
        // A second license error while one is on screen closes the first, so only the newest
        // message is left.
        if (licenseDialog != null && licenseDialog.isShowing()) {
            licenseDialog.dismiss();
        }
        licenseDialog = new CustomAlertDialog.Builder(HiFrameworkApplication.getInstance().getCurrentActivity())
                .setIcon(R.mipmap.os_hchd_warning).setMessage(msg).setPositiveButton(R.string.os_hcm_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm(ERROR_TYPE.LICENSE);
                        }
                        dialog.dismiss();
                        // Clearing the slot means the next showLicenseError finds null and skips
                        // the isShowing check.
                        licenseDialog = null;
                    }
                }).create();
        licenseDialog.show();
    }

    private void showSessionError(String msg) {
        if (sessionDialog != null && sessionDialog.isShowing()) {
            sessionDialog.dismiss();
        }
        sessionDialog = new CustomAlertDialog.Builder(HiFrameworkApplication.getInstance().getCurrentActivity())
                .setIcon(R.mipmap.os_hchd_warning).setMessage(msg).setPositiveButton(R.string.os_hcm_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm(ERROR_TYPE.SESSION);
                        }
                        dialog.dismiss();
                        sessionDialog = null;
                    }
                }).create();
        sessionDialog.show();
    }

    public interface ErrorConfirmListener {
        void onConfirm(ERROR_TYPE errorType);
    }
}
