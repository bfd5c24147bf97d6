// Stand-in for the widget library's tip dialog (hik.common.os.hikcentral.widget, outside code): an
// icon above a message.
package hik.common.os.hikcentral.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends Dialog {
    private final ImageView icon;
    private final TextView message;

    public TipDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        message = new TextView(context);
        layout.addView(icon);
        layout.addView(message);
        setContentView(layout);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setMessage(int resId) {
        message.setText(resId);
    }
}
