/*
 * Right-side dialog that hosts a time-range picker. Values given before the dialog builds its
 * content (interval, start, end and from) are cached in fields. initData then creates the view
 * through TimeFilterViewFactory and a TimeFilterPresenter, makes the presenter the view's listener
 * and the view the presenter's target, and replays the cached values. When the presenter reports
 * an applied range, the dialog dismisses itself. It starts out as TODAY, spanning the current
 * day's start and end.
 */
package hik.business.os.MilanixHD.retrieval.common;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.common.presenter.TimeFilterPresenter;
import hik.business.os.MilanixHD.retrieval.common.view.TimeFilterViewFactory;
import hik.business.os.MilanixHD.retrieval.common.view.timefilter.TimeFilterView;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.Calendar;

/**
 * 处理时间选择对话框行为
 */
public class TimeFilterDialogFragment extends BaseRightDialogFragment {
    private TIME_FILTER_INTERVAL interval = TIME_FILTER_INTERVAL.TODAY;
    /**
     * These TimeUtil defaults are computed when the fragment object is built. A dialog created
     * before midnight and first shown after it still starts on the earlier day unless setFilter
     * replaces them.
     */
    private Calendar startTime = TimeUtil.getDayStart();
    private Calendar endTime = TimeUtil.getDayEnd();
    /**
     * Layout source index. 0 means none was set, and initData then skips passing it to the
     * presenter.
     */
    private int from;
    private TimeFilterPresenter presenter;
    private TimeFilterView view;

    /**
     * 设置当前界面筛选时间控件的布局来源
     */
    public void setFrom(int from) {
        // The index is always kept for initData. Once the view exists, it also goes straight to it.
        this.from = from;
        if (view != null) {
            view.setSelectedIndex(from);
        } else {
            this.from = from;
        }
        if (presenter != null) {
            presenter.setFrom(this.from);
        }
    }

    /**
     * 设置不同类型的时间
     */
    public void setFilter(TIME_FILTER_INTERVAL interval, Calendar startTime, Calendar endTime) {
        // Once the presenter exists, the values go straight through it to the view and the cached
        // fields stay as they were. Before that, they are only cached for initData to replay.
        if (presenter != null) {
            presenter.applyFilter(interval, startTime, endTime);
        } else {
            this.interval = interval;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_time_layout;
    }

    @Override
    protected void initData() {
        // 对选择控件初始化
        if (view == null) {
            // Both creations are guarded, so a repeated initData keeps the existing view and
            // presenter instead of building new ones.
            view = TimeFilterViewFactory.create(getActivity(), getRootView());
        }

        // 控件与事件的分离：添加监听者,对事件进行监听处理
        if (presenter == null) {
            presenter = new TimeFilterPresenter();
        }
        // The view reports user choices to the presenter through this listener. That is how
        // onTimeRangeChanged gets called.
        view.setListener(presenter);

        // 设置当前选中的类型
        view.setSelectedIndex(from);

        // 将控件添加至事件中
        presenter.setView(view);

        // 设置选择的不同类型时间显示
        presenter.applyFilter(interval, startTime, endTime);
        // 设置时间控件列表的布局来源
        if (from != 0) {
            // Skipped for 0, which is already the presenter's own default.
            presenter.setFrom(from);
        }
        // Must run after the presenter is created, because initListener dereferences it.
        initListener();
    }

    @Override
    protected void initListener() {
        // 时间范围修改后关闭对话框
        presenter.setListener(new TimeFilterPresenter.FilterAppliedListener() {
            @Override
            public void onFilterApplied(Calendar startTime, Calendar endTime) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutHeight() {
        // Full screen height minus the status bar, so the dialog spans the area below it.
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        // About 36.6% of the screen width. For a 1920-pixel-wide screen, 1920 × 0.366 = 702.72,
        // truncated to 702.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366F);
    }

}
