/*
 * Pairs a view that shows a dialog message with a callback that is told when that dialog is
 * dismissed.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

public interface ResourceDialogContract {
    public interface DialogView {
        void showDialogMessage(String msg);

        void setDialogCallback(DialogCallback callback);
    }

    public interface DialogCallback {
        void onDialogDismiss();
    }
}
