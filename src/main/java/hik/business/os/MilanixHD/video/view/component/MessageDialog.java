/*
 * Shows a modal dialog with a title, a message and one or two buttons, filled from texts that
 * callers set before it is shown. The setters only store strings and callbacks. onCreate runs when
 * the dialog is first shown: it inflates the layout, and initView then copies the stored values
 * into the views, so setters called after that point do not change what is displayed. show then
 * sizes the window, and a button tap closes the dialog before running that button's callback.
 */
package hik.business.os.MilanixHD.video.view.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.util.Logger;

public class MessageDialog extends Dialog {

    private String leftText;
    private String rightText;
    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    private TextView messageView;
    private String titleText;
    private String messageText;
    private OnButtonClickListener leftCallback;
    private OnButtonClickListener rightCallback;
    private boolean showTitle;

    private boolean singleButton;

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    private void initView() {
        Logger.log("MessageDialog","initVIew======================================");
        // Touches outside the dialog window do not close it.
        setCanceledOnTouchOutside(false);

        leftButton = (Button) findViewById(R.id.message_dialog_left_Btn);
        rightButton = (Button) findViewById(R.id.message_dialog_right_Btn);
        titleView = (TextView) findViewById(R.id.message_dialog_title_Txt);
        messageView = (TextView) findViewById(R.id.message_dialog_msg_Txt);
        // An empty or unset text leaves the text the layout already has in that view.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }


        // With one button, the right one is removed from the layout and the left one takes the
        // bottom background drawable in its place.
        if (singleButton) {
            rightButton.setVisibility(View.GONE);
            leftButton.setBackgroundResource(R.drawable.dialog_bottom_bg_selector);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback; with no callback set, the tap only closes
                // the dialog.
                dismiss();
                if (leftCallback != null) {
                    leftCallback.onClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightCallback != null) {
                    rightCallback.onClick();
                }
            }
        });

        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);

        }

    }


    public void setMessage(int resid) {
        // Ids of zero or less are ignored and any earlier message stays.
        if (resid > 0) {
            messageText = getContext().getResources().getString(resid);
        }
    }


    public void setLeftButton(int resid, OnButtonClickListener leftCallback) {
        // If the resource text is empty, the earlier button text is kept, but the callback is
        // replaced either way, even by null.
        if (!TextUtils.isEmpty(getContext().getText(resid))) {
            leftText = getContext().getText(resid).toString();
        }

        this.leftCallback = leftCallback;
    }

    public void setRightButton(int resId, OnButtonClickListener rightCallback) {
        if (!TextUtils.isEmpty(getContext().getText(resId))) {
            rightText = getContext().getText(resId).toString();
        }
        this.rightCallback = rightCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls look up views in it.
        setContentView(R.layout.common_message_dialog);
        initView();
    }

    @Override
    public void setTitle(int res_id) {
        // Unlike the CharSequence overload, this stores the resource text with no check. An empty
        // title still leaves the layout's title in place, since initView skips empty strings.
        titleText = getContext().getText(res_id).toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title != null) {
            titleText = title.toString();
        }
    }


    @Override
    public void show() {
        super.show();
        //设置宽度为屏幕短边的0.8  高度包裹内容
        WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Using the shorter side keeps the same width in portrait and landscape; on a 1080 by 1920
        // display the width is 1080 * 0.8 = 864 pixels.
        lp.width = (int) (Math.min(display.getWidth(), display.getHeight()) * 0.8); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }


    /**
     * 自定义按钮监听
     */
    public interface OnButtonClickListener {
        void onClick();
    }


}
