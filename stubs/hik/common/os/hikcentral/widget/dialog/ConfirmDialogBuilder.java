// Stand-in for the widget library's confirm dialog builder (hik.common.os.hikcentral.widget.dialog,
// outside code): an alert dialog with a title, an icon, a content view and two buttons.
package hik.common.os.hikcentral.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ConfirmDialogBuilder {
    private final AlertDialog.Builder builder;

    public ConfirmDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ConfirmDialogBuilder setContentView(View view) {
        builder.setView(view);
        return this;
    }

    public ConfirmDialogBuilder setIcon(int resId) {
        builder.setIcon(resId);
        return this;
    }

    public ConfirmDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public ConfirmDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}
