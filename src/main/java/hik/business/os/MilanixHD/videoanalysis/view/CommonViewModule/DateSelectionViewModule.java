/*
 * Shows the chosen date range as text and turns arrow taps into steps for the control. One pair of
 * arrows moves the range's start and a second pair moves its end. The end arrows appear only after
 * showEndStepper(true), and the text itself arrives from the control through showRange.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.DateSelectionContract;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * The date bar: the range shown between its back and on arrows; the custom level adds the end's.
 */
public class DateSelectionViewModule extends BaseView implements DateSelectionContract.IDateSelectionViewModule,
        View.OnClickListener {
    private DateSelectionContract.IDateSelectionControl mControl;

    public DateSelectionViewModule(View view) {
        super(view);
        onCreateView();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.os_hchd_bi_date_prev).setOnClickListener(this);
        findViewById(R.id.os_hchd_bi_date_next).setOnClickListener(this);
        findViewById(R.id.os_hchd_bi_date_end_prev).setOnClickListener(this);
        findViewById(R.id.os_hchd_bi_date_end_next).setOnClickListener(this);
    }

    /**
     * The start arrows call stepBegin and the end arrows call stepEnd, each with -1 for back and
     * +1 for on; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.os_hchd_bi_date_prev) {
            mControl.stepBegin(-1);
        } else if (id == R.id.os_hchd_bi_date_next) {
            mControl.stepBegin(1);
        } else if (id == R.id.os_hchd_bi_date_end_prev) {
            mControl.stepEnd(-1);
        } else if (id == R.id.os_hchd_bi_date_end_next) {
            mControl.stepEnd(1);
        }
    }

    @Override
    public void setDateSelectionControl(DateSelectionContract.IDateSelectionControl control) {
        mControl = control;
    }

    @Override
    public void showRange(String text) {
        ((TextView) findViewById(R.id.os_hchd_bi_date_text)).setText(text);
    }

    /**
     * Both end arrows are shown or hidden together, so the end can be stepped either way or not at
     * all.
     */
    @Override
    public void showEndStepper(boolean isShow) {
        findViewById(R.id.os_hchd_bi_date_end_prev).setVisibility(isShow ? View.VISIBLE : View.GONE);
        findViewById(R.id.os_hchd_bi_date_end_next).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
