/*
 * Mediates between a TimeFilterView and the rest of the app. applyFilter pushes an interval and
 * range into the view, but only once setView has been called; earlier calls are dropped. When the
 * view calls back through onTimeRangeChanged, the presenter publishes the range with its from
 * value on the shared TimeFilterObservable and then tells its FilterAppliedListener.
 */
package hik.business.os.MilanixHD.retrieval.common.presenter;

import hik.business.os.MilanixHD.retrieval.common.state.TimeFilterObservable;
import hik.business.os.MilanixHD.retrieval.common.view.timefilter.TimeFilterListener;
import hik.business.os.MilanixHD.retrieval.common.view.timefilter.TimeFilterView;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;

import java.util.Calendar;

/**
 * 时间筛选的控制器，处理不同时间选择条件成功后的回调
 */
public class TimeFilterPresenter implements TimeFilterListener {
    private TimeFilterView view;
    private FilterAppliedListener listener;
    /**
     * Starts at 0 and goes unchanged into every publish. Observers receive whichever source value
     * was last set.
     */
    private int from = 0;

    /**
     * 设置来源，用来区分逻辑控制
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 设置筛选条件修改监听者
     */
    public void setListener(FilterAppliedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置视图
     */
    public void setView(TimeFilterView view) {
        this.view = view;
    }

    /**
     * 将筛选类型与开始、结束时间设置到视图
     */
    public void applyFilter(TIME_FILTER_INTERVAL interval, Calendar startTime, Calendar endTime) {
        if (view != null) {
            view.setTimeRange(interval, startTime, endTime);
        }
    }

    @Override
    public void onTimeRangeChanged(Calendar startTime, Calendar endTime,
                                   TIME_FILTER_INTERVAL interval) {
        // 发布时间选择总线
        TimeFilterObservable.getInstance().publish(interval, startTime, endTime, from);

        // 通知筛选完成监听者
        if (listener != null) {
            // Runs after publish, so observers already have the new range when the listener
            // reacts, for example by dismissing the dialog.
            listener.onFilterApplied(startTime, endTime);
        }
    }

    public interface FilterAppliedListener {
        void onFilterApplied(Calendar startTime, Calendar endTime);
    }
}
