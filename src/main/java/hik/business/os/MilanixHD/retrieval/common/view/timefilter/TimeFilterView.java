package hik.business.os.MilanixHD.retrieval.common.view.timefilter;

import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;

import java.util.Calendar;

public interface TimeFilterView {
    /**
     * 设置时间区间
     *
     * @param interval    预定时间
     * @param currentFrom 当前选择起始时间
     * @param currentTo   当前选择结束时间
     */
    void setTimeRange(TIME_FILTER_INTERVAL interval, Calendar currentFrom, Calendar currentTo);

    /**
     * Registers the receiver of onTimeRangeChanged for range changes made in this view.
     */
    void setListener(TimeFilterListener listener);

    void setSelectedIndex(int from);
}
