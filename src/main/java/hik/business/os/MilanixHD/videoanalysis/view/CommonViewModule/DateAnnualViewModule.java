/*
 * Shows the selected year and turns taps on its two arrows into one-year steps for the control,
 * which sets the text through showYear. When the bar becomes visible it tells the control through
 * onShown.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.DateAnnualContract;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * The year bar: the year between its back and on arrows.
 */
public class DateAnnualViewModule extends BaseView implements DateAnnualContract.IDateAnnualViewModule {
    private DateAnnualContract.IDateAnnualControl mControl;

    public DateAnnualViewModule(View view) {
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
        // Back steps by -1 and on steps by +1; working out the new year is left to the control.
        findViewById(R.id.os_hchd_bi_year_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControl.stepYear(-1);
            }
        });
        findViewById(R.id.os_hchd_bi_year_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControl.stepYear(1);
            }
        });
    }

    @Override
    public void setDateAnnualControl(DateAnnualContract.IDateAnnualControl control) {
        mControl = control;
    }

    @Override
    public void showYear(int year) {
        ((TextView) findViewById(R.id.os_hchd_bi_year_text)).setText(String.valueOf(year));
    }

    /**
     * onShown fires only on a change from hidden to visible. Two setVisible(true) calls in a row
     * notify once, and setVisible(false) never notifies.
     */
    @Override
    public void setVisible(boolean isVisible) {
        boolean wasVisible = getVisibility() == View.VISIBLE;
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible && !wasVisible) {
            mControl.onShown();
        }
    }
}
