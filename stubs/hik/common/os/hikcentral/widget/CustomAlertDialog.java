// Stand-in for the widget library's alert dialog (hik.common.os.hikcentral.widget, outside code):
// an icon, a message and one confirm button.
package hik.common.os.hikcentral.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomAlertDialog extends AlertDialog {
    protected CustomAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private String message;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setIcon(icon);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setButton(BUTTON_POSITIVE, context.getString(positiveText), positiveListener);
            return dialog;
        }
    }
}
