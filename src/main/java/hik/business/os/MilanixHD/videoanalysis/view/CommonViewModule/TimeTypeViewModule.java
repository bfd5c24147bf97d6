/*
 * Wires the five period buttons to the control, using each button's index as its time type, and
 * marks one button as selected on request. A tap only reports the index through `tagSelection`.
 * The mark moves only when `showSelected` is called.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.DateTypeContract;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * The statistic level bar: Day, Week, Month, Year, Custom; the chosen one is marked selected.
 */
public class TimeTypeViewModule extends BaseView implements DateTypeContract.ITimeTypeViewModule {
    /**
     * The array order defines the type numbers: 0 day, 1 week, 2 month, 3 year, 4 custom.
     */
    private static final int[] IDS = {R.id.os_hchd_bi_time_day, R.id.os_hchd_bi_time_week, R.id.os_hchd_bi_time_month,
            R.id.os_hchd_bi_time_year, R.id.os_hchd_bi_time_custom};
    private DateTypeContract.ITimeTypeControl mControl;

    public TimeTypeViewModule(View view) {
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
        for (int i = 0; i < IDS.length; i++) {
            // This is a final copy of the loop index so that each click listener keeps its own
            // type.
            final int timeType = i;
            findViewById(IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.tagSelection(timeType);
                }
            });
        }
    }

    @Override
    public void setTimeTypeControl(DateTypeContract.ITimeTypeControl control) {
        mControl = control;
    }

    @Override
    public void showSelected(int timeType) {
        for (int i = 0; i < IDS.length; i++) {
            TextView item = findViewById(IDS[i]);
            // Exactly the matching index is selected. A type outside 0..4, such as -1, clears
            // every button.
            item.setSelected(i == timeType);
        }
    }
}
