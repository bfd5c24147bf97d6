/*
 * Runs, as a Task, a search for which days of one month have recordings for a camera, taking the
 * year and month from a CalendarDate. run stores the boolean array that DORecordPosition returns
 * and returns the error. onActionFinish then hands the array and the error to the listener, if
 * there is one.
 */
package hik.business.os.MilanixHD.video.business.request;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.common.os.hikcentral.widget.calendar.CalendarDate;

public class MonthlyRecordSearchTask extends Task {

    public interface OnMonthlyRecordListener {
        void onMonthlyRecordSearched(boolean[] monthlyInfo, int searchType, ErrorInfo errorInfo);
    }

    private OnMonthlyRecordListener listener;
    private DORecordPosition recordPosition;
    private int year, month, searchType, requestIndex;
    private DOCamera camera;
    private boolean[] monthlyRecords;
    private CalendarDate calendar;

    public MonthlyRecordSearchTask(DORecordPosition recordPosition, OnMonthlyRecordListener listener,
                                   DOCamera camera, CalendarDate calendar, int searchType, int requestIndex) {
        this.recordPosition = recordPosition;
        this.camera = camera;
        this.calendar = calendar;
        this.searchType = searchType;
        this.listener = listener;
        this.requestIndex = requestIndex;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (listener != null ) {
            // The value passed in the parameter named searchType is requestIndex; searchType
            // itself goes only to the search in run.
            listener.onMonthlyRecordSearched(monthlyRecords, requestIndex, errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo error = new ErrorInfo();
        year = Integer.valueOf(calendar.getYear());
        month = Integer.valueOf(calendar.getMonth());
        // monthlyRecords is set only here, so it stays null until the search returns.
        monthlyRecords = recordPosition.searchMonthlyRecord(
                camera, year, month, searchType, error);
        return error;
    }
}
