/*
 * Receives the start and stop of a chosen time range together with the interval option it was
 * picked with.
 */
package hik.business.os.MilanixHD.retrieval.common.view.timefilter;

import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;

import java.util.Calendar;

public interface TimeFilterListener {
    void onTimeRangeChanged(Calendar startTime, Calendar stopTime, TIME_FILTER_INTERVAL checkItem);
}
