/*
 * Builds the person name input for the name dialog. selectString fills the field from outside, and
 * the OK button passes the field's current text to the callback if one is set.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.StringCallback;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.StringSelector;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * Builds the person name input of the name dialog; OK hands the typed text to the callback.
 */
public class StringSelectorFactory {

    public static StringSelector create(Context context, View rootView) {
        NameInputView view = new NameInputView(context, rootView);
        view.onCreateView();
        return view;
    }

    private static class NameInputView extends BaseView implements StringSelector {
        private StringCallback callback;
        private EditText inputView;
        private TextView titleText;
        private TextView okButton;

        NameInputView(Context context, View rootView) {
            super(context, rootView);
        }

        @Override
        protected void initView() {
            titleText = (TextView) getRootView().findViewById(R.id.access_control_input_title_text);
            inputView = (EditText) getRootView().findViewById(R.id.access_control_input_name_edit_text);
            okButton = (TextView) getRootView().findViewById(R.id.access_control_input_name_ok_button);
        }

        @Override
        protected void initData() {
            titleText.setText(R.string.os_hcm_PersonName);
        }

        @Override
        protected void initListener() {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The text is sent exactly as typed, without trimming, so an empty field
                        // sends an empty string.
                        callback.onResult(inputView.getText().toString());
                    }
                }
            });
        }

        @Override
        public void setStringCallback(StringCallback stringCallback) {
            this.callback = stringCallback;
        }

        @Override
        public void selectString(String name) {
            // A null name leaves the text already in the field.
            if (name != null) {
                inputView.setText(name);
                // Puts the cursor at the end of the text; for example "abc" puts it at position 3.
                inputView.setSelection(name.length());
            }
        }
    }
}
