/*
 * Fills a label detail panel and turns taps into control calls. newInstance builds the module and
 * runs onCreateView, which is expected to call initView and initListener. initListener uses the
 * text views that initView finds, so initView has to run first. updateLabelDetail writes the
 * label's text and shows or hides the two actions. Taps on edit or delete go through onClick to
 * editLabel or deleteLabel on whatever control setControl last stored.
 */
package hik.business.os.MilanixHD.map.view;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.LabelDetailContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedItem;

/**
 * Shows a label's name and text, with edit and delete actions passed to the control.
 */
public class LabelDetailViewModule extends BaseView implements View.OnClickListener, LabelDetailContract.IView {
    private LabelDetailContract.IControl mControl;

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mEditTextView;
    private TextView mDeleteTextView;

    /**
     * The constructor is private, so this is the only way to get an instance, and its views are
     * already looked up when it is returned.
     */
    public static LabelDetailViewModule newInstance(View view) {
        LabelDetailViewModule impl = new LabelDetailViewModule(view);
        impl.onCreateView();
        return impl;
    }

    private LabelDetailViewModule(View view) {
        super(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Both buttons share this module as their listener; onClick tells them apart.
        mEditTextView.setOnClickListener(this);
        mDeleteTextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitleTextView = (TextView) findViewById(R.id.label_detail_title_text);
        mContentTextView = (TextView) findViewById(R.id.label_detail_content_text);
        mEditTextView = (TextView) findViewById(R.id.label_detail_edit_text);
        mDeleteTextView = (TextView) findViewById(R.id.label_detail_delete_text);
    }

    /**
     * Dispatch is by view id. setControl must have been called before a click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.label_detail_edit_text:
                // 编辑标签
                mControl.editLabel();
                break;
            case R.id.label_detail_delete_text:
                // 删除标签
                mControl.deleteLabel();
                break;
            // Taps from any other view do nothing.
            default:
                break;
        }
    }

    @Override
    public void setControl(LabelDetailContract.IControl control) {
        // Replacing the control takes effect at once: the next tap calls the new one.
        mControl = control;
    }

    @Override
    public void updateLabelDetail(DescribedItem item, boolean isEdit) {
        // item must not be null.
        mTitleTextView.setText(item.getName());
        mContentTextView.setText(item.getDescription());
        // While isEdit is true both actions are hidden, so neither can be clicked.
        mEditTextView.setVisibility(isEdit?View.GONE:View.VISIBLE);
        mDeleteTextView.setVisibility(isEdit?View.GONE:View.VISIBLE);
    }
}
