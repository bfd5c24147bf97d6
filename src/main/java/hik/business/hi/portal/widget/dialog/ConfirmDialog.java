/*
 * Alert dialog with an icon, a message and one or two buttons, built through the nested Builder.
 * The builder only stores resource ids and listeners. show() creates a new dialog from them on
 * every call, so one builder can show several dialogs.
 */
package hik.business.hi.portal.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：图标、提示、确定和取消
 */
public class ConfirmDialog extends AlertDialog {
    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private int message;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public ConfirmDialog show() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setIcon(icon);
            // message and positiveText are resolved unconditionally, so both must be set before
            // show(); the default 0 does not resolve to a string.
            dialog.setMessage(context.getString(message));
            dialog.setButton(BUTTON_POSITIVE, context.getString(positiveText), positiveListener);
            // A negative text of 0 means none was set, so the dialog gets only the positive
            // button.
            if (negativeText != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeText), negativeListener);
            }
            dialog.show();
            return dialog;
        }
    }
}
