/*
 * Right-side dialog for typing a tag name. The starting text arrives under the "type" argument key
 * and is put in the edit box with the cursor at its end. The OK text saves the edited name into
 * the TagInputManager singleton before closing. The keyboard is hidden both on OK and on any
 * dismissal.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.TagInputManager;
import hik.business.os.MilanixMobile.core.util.KeyboardUtil;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.common.os.hikcentral.widget.ClearEditText;

public class TagInputDialogFragment extends BaseRightDialogFragment {

    private ClearEditText inputEdit;
    private TextView okText;

    public static TagInputDialogFragment newInstance(String inputText) {
        TagInputDialogFragment dialogFragment = new TagInputDialogFragment();
        Bundle bundle = new Bundle();
        // The key is "type" even though it holds text; initData reads the same key.
        bundle.putString("type", inputText);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_tag_input;
    }

    @Override
    protected void initData() {
        inputEdit = (ClearEditText) getRootView().findViewById(R.id.tag_name_input);
        String text = getArguments().getString("type");
        inputEdit.setText(text);
        // Null text gives cursor position 0; otherwise the cursor goes after the last character,
        // e.g. 5 for "Alarm".
        inputEdit.setSelection(text != null ? text.length() : 0);
        okText = (TextView) getRootView().findViewById(R.id.tag_input_ok_text);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputEdit.getText().toString();
                // The name is saved before dismiss, so it is already set by the time the dialog
                // closes.
                TagInputManager.getInstance().setTagName(text);
                KeyboardUtil.hideKeyboard(getActivity(), inputEdit);
                TagInputDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This covers closing by back or by an outside touch, where the OK handler never runs.
        KeyboardUtil.hideKeyboard(getActivity(), inputEdit);
    }
}
