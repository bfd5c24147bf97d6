/*
 * A modal dialog with an editable text field and one or two buttons, used to collect a non-empty
 * string and pass it to a listener. The setters only store text and listeners in fields. bindViews
 * copies them into the widgets, and it runs from onCreate, which Android calls on the first show,
 * so setMessage and setRightButton must be called before then to take effect. The right button
 * accepts the input only when the field is not empty, and each button hides the soft keyboard and
 * closes the dialog before its listener runs. show() also sizes the window to the screen.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import hik.business.os.MilanixHD.R;
import hik.common.os.hikcentral.widget.ToastUtil;

public class ModifyLicenseDialog extends Dialog {

    private Button leftButton;
    private Button rightButton;
    private EditText messageEdit;

    private ModifyLicenseDialogListener leftListener;
    private ModifyLicenseDialogListener rightListener;
    /**
     * When true, bindViews hides the right button and switches the left button to the
     * single-button background drawable.
     */
    private boolean singleButton;

    private String messageText;
    private String leftText;
    private String rightText;

    public ModifyLicenseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void bindViews() {
        // A touch outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
        leftButton = (Button) findViewById(R.id.license_dialog_left_Btn);
        rightButton = (Button) findViewById(R.id.license_dialog_right_Btn);
        messageEdit = (EditText) findViewById(R.id.license_dialog_msg_Txt);

        // Empty or null labels keep the text the layout already defines.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }

        if (!TextUtils.isEmpty(messageText)) {
            messageEdit.setText(messageText);
            // Moves the cursor to the end of the preset text so that typing appends to it.
            messageEdit.setSelection(messageText.length());
        }

        // The single-button layout is applied once here, so changing singleButton after the first
        // show has no effect.
        if (singleButton) {
            rightButton.setVisibility(View.GONE);
            leftButton.setBackgroundResource(R.drawable.os_hchd_dialog_bottom_bg_selector);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener. With no listener set, the button just
                // closes the dialog.
                hideKeyboardAndDismiss();
                if (leftListener != null) {
                    leftListener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and keeps the dialog open. Only length is checked,
                // so text made only of spaces is accepted.
                if (messageEdit.getText().toString().length() == 0) {
                    ToastUtil.show(ModifyLicenseDialog.this.getContext(), ModifyLicenseDialog.this.getContext().getResources().getString(R.string.os_hcm_PleaseEnterNecessary), 0);
                } else {
                    hideKeyboardAndDismiss();
                    if (rightListener != null) {
                        // The text is read after dismissal. The EditText keeps its content, so the
                        // listener gets what was typed.
                        rightListener.onRightClick(messageEdit.getText().toString());
                    }
                }
            }
        });
    }

    private void hideKeyboardAndDismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the edit field's window token while the field is still
        // attached, and only then dismisses.
        imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ModifyLicenseDialog.this.dismiss();
    }

    public void setMessage(CharSequence message) {
        // A null message leaves any earlier message in place. An empty one is stored, but
        // bindViews ignores it.
        if (message != null) {
            messageText = message.toString();
        }
    }

    public void setRightButton(CharSequence text, ModifyLicenseDialogListener listener) {
        // An empty or null label keeps the previous text. The listener is replaced even when it is
        // null.
        if (!TextUtils.isEmpty(text)) {
            this.rightText = text.toString();
        }
        this.rightListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_hchd_modify_license_dialog);
        bindViews();
    }


    @Override
    public void show() {
        // Sizing runs after super.show(), so on the first show onCreate has already set the
        // content.
        super.show();

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 80% of the shorter screen side, so it is the same in portrait and
        // landscape. For example, on a 1920 x 1080 display it is 0.8 × 1080 = 864 px. The height
        // wraps the content.
        lp.width = (int) (0.8 * Math.min(display.getWidth(), display.getHeight()));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Both callbacks run after the dialog is dismissed. onRightClick gets the field's non-empty
     * text.
     */
    public interface ModifyLicenseDialogListener {
        void onLeftClick();

        void onRightClick(String message);
    }
}
