/*
 * Lets the user type a new tag name, starting from the old name passed to newInstance with the
 * cursor at its end. About 400 ms after the view is built, the field takes focus and the soft
 * keyboard opens. OK trims the text and publishes it through TagNameObservable, which AddTagDialog
 * observes; cancel only hides the keyboard. Both then dismiss the dialog, while the clear button
 * empties the field and leaves the dialog open.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.TagNameObservable;

/**
 * 编辑标签
 *
 */

public class EditTagNameDialog extends DialogFragment implements View.OnClickListener {
    private View cancelView;
    private View okView;

    private EditText nameEdit;
    private View clearView;
    public static EditTagNameDialog newInstance(String oldTagNanme) {
        Bundle args = new Bundle();
        args.putString("tag_name", oldTagNanme);
        EditTagNameDialog tagNameDialog = new EditTagNameDialog();
        tagNameDialog.setArguments(args);
        return tagNameDialog;
    }

    private void initViews(View parentView) {
        cancelView = parentView.findViewById(R.id.edit_tag_cancel);
        okView = parentView.findViewById(R.id.edit_tag_ok);
        nameEdit = parentView.findViewById(R.id.edit_name);
        clearView = parentView.findViewById(R.id.clear_edit);
        clearView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        // Focus and the keyboard are requested 400 ms later instead of at once; if the fragment
        // has no activity by then, the task does nothing.
        nameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(nameEdit, 0);
            }
        }, 400L);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v == cancelView) {
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(),0);
        } else if (v == okView) {
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(),0);
            // The trimmed text is published even when empty, and observers take it as the new
            // name.
            TagNameObservable.getInstance().setTagName(nameEdit.getText().toString().trim());
        } else {
            // Clear returns early, so the dialog stays open for typing.
            if (v == clearView) {
                nameEdit.setText("");
            }
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.os_hchd_edit_tagname_layout,null);
        initViews(view);
        Bundle arguments = getArguments();
        String tagName = arguments.getString("tag_name");
        nameEdit.setText(tagName);
        // Puts the cursor after the last character, so typing appends to the old name.
        nameEdit.setSelection(nameEdit.getText().toString().length());
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.dialog_addtag_bg));
        window.setWindowAnimations(R.style.os_hchd_alarm_priority_dialog_animate);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
