// Stand-in for the widget library's loading dialog (hik.common.os.hikcentral.widget.LoadingDialog):
// a dialog showing a spinning progress bar and a message.
package hik.common.os.hikcentral.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private final TextView mMessage;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        layout.addView(mMessage);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
