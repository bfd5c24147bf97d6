/*
 * A centered dialog that adds or edits a label's name and content. newInstance stores the add
 * flag, name and content as arguments, and initData reads them back to prefill the fields; the
 * fields must already be found by initView. Both buttons report through the EditLabelObservable
 * singleton and then close the dialog: cancel sends a null name and content, OK sends the trimmed
 * name and the raw content. OK with a blank name shows a toast and leaves the dialog open, and a
 * touch outside does not close it.
 */
package hik.business.os.MilanixHD.map.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseCenterDialogFragment;
import hik.business.os.MilanixHD.map.business.observable.EditLabelObservable;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.common.os.hikcentral.widget.ToastUtil;

public class LabelEditDialogFragment extends BaseCenterDialogFragment implements View.OnClickListener {
    /**
     * Argument keys: KEY_TYPE holds the add-or-edit flag, the other two hold the initial text.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_CONTENT = "content";

    private boolean mIsAdd;

    private TextView mCancelTextView;
    private TextView mOkTextView;

    private EditText mLabelNameEditText;
    private EditText mLabelContentEditText;

    public static LabelEditDialogFragment newInstance(boolean isAdd, String name, String content) {
        LabelEditDialogFragment fragment = new LabelEditDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_TYPE, isAdd);
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_CONTENT, content);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutHeight() {
        // Uses 600dp, capped at 75% of the screen height below the status bar. For example, with a
        // 1600px screen, a 50px bar and 600dp = 1200px: 1550 × 0.75 = 1162, which is below 1200,
        // so 1162 is used.
        int height = DensityUtil.dp2px(getContext(), 600);
        int actualHeight = (int) ((ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getContext())) * 0.75);
        return height > actualHeight ? actualHeight : height;
    }

    @Override
    protected int getLayoutWidth() {
        int width = DensityUtil.dp2px(getContext(), 520);
        // The dialog is half the screen width.
        return (int) (ScreenUtils.getScreenWidth(getContext()) * 0.5);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_label_edit;
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getArguments();
        // getArguments is set only by newInstance, so a fragment built any other way fails here.
        mIsAdd = bundle.getBoolean(KEY_TYPE);
        String name = bundle.getString(KEY_NAME);
        String content = bundle.getString(KEY_CONTENT);

        // Only values that ListUtil.isEmpty does not reject are filled in. The cursor goes to the
        // end of the name so typing appends to it.
        if (!ListUtil.isEmpty(name)) {
            mLabelNameEditText.setText(name);
            mLabelNameEditText.setSelection(name.length());
        }

        if (!ListUtil.isEmpty(content)) {
            mLabelContentEditText.setText(content);
        }
        // When editing, the keyboard stays hidden on open. When adding, the window's soft input
        // mode is left unchanged.
        if(!mIsAdd){
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        mCancelTextView.setOnClickListener(this);
        mOkTextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        getDialog().setCanceledOnTouchOutside(false);

        mCancelTextView = getRootView().findViewById(R.id.label_edit_cancel_text);
        mOkTextView = getRootView().findViewById(R.id.label_edit_ok_text);

        mLabelNameEditText = getRootView().findViewById(R.id.label_edit_name_input);
        mLabelContentEditText = getRootView().findViewById(R.id.label_edit_content_input);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.label_edit_cancel_text:
                // 取消
                EditLabelObservable.getInstance().notifyEditLabel(mIsAdd, null, null);
                break;
            case R.id.label_edit_ok_text:
                // 确认并保存
                String name = mLabelNameEditText.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces, such as "  ", becomes ""
                // and is rejected.
                if (ListUtil.isEmpty(name)) {
                    ToastUtil.show(getActivity(), R.string.os_hcm_PleaseEnterNecessary, Toast.LENGTH_SHORT);
                    // Returning skips dismiss, so the user can still fix the name.
                    return;
                }
                // Content is passed as typed, without trimming.
                String content = mLabelContentEditText.getText().toString();
                EditLabelObservable.getInstance().notifyEditLabel(mIsAdd, name, content);
                break;
            default:
                // Returns for any other id, so dismiss is reached only by the two buttons.
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.os_hchd_style_custom_dialog);
    }
}
