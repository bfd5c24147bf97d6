/*
 * Hosts the split-screen video area: a WindowGroup of play windows with a page indicator, plus a
 * draggable picture-in-picture window laid over the root view. initWindowCount creates the play
 * windows once and updateWindowCount adds more. playWindows is kept in the group's order by
 * swapping and removing entries when the group reports exchanges and removals. Group events, page
 * changes, orientation and full-screen changes and PIP taps go to the MediaControlListener given
 * by setPresenter. Mode and exclusivity changes refresh the indicator and the group's top and
 * bottom spacing.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.PlayerContract;
import hik.business.os.MilanixHD.video.callback.SplitWindowContract;
import hik.business.os.MilanixHD.video.view.component.window.SubWindow;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup.WINDOW_MODE;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.os.hikcentral.widget.DraggableRelativeLayout;
import hik.common.os.pageindicatorview.PageIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * [视图] 主要功能：分屏开窗，开关窗口功能的视图
 */
public class VideoMediaPanel extends BaseView
        implements OnClickListener, SplitWindowContract.MediaControlView, WindowGroup.WindowGroupCallback
{
    private WindowGroup windowGroup;
    
    private PageIndicatorView pageIndicator;
    
    private SplitWindowContract.MediaControlListener presenter;
    
    /**
     * Play window views in the same order as the window group's children. onWindowExchanged and
     * onWindowRemoved keep the two in step.
     */
    private List<PlayerContract.PlayWindowDisplay> playWindows;
    
    private DraggableRelativeLayout pipLayout;
    
    /**
     * The picture-in-picture player, whose layout sits in the root view outside the window group.
     */
    private PlayerContract.PlayWindowDisplay pipWindow;
    
    private VideoMediaPanel(View rootView)
    {
        super(rootView);
    }
    
    /**
     * 创建VideoMediaPanel
     * @param rootView 子窗口ContentView的根View
     * @return VideoMediaPanel实例
     */
    public static VideoMediaPanel create(View rootView)
    {
        // The constructor is private, so panels come only from create, which runs onCreateView
        // before returning.
        VideoMediaPanel panel = new VideoMediaPanel(rootView);
        panel.onCreateView();
        return panel;
    }
    
    /**
     * 将整数count向分屏模式为mode对齐。
     * @param count 原数量
     * @param mode 分屏模式
     * @return 对齐后的分屏的数量。
     */
    private int alignIndexToMode(int count, WINDOW_MODE mode)
    {
        // Splits count into full pages of the mode's size plus a remainder. The remainder is
        // raised to the size of the mode that modeForCount picks for it and added to the full
        // pages, and a count that fills whole pages is returned unchanged.
        int base = mode.getCount();
        int offset = count % base;
        int pow = count / base, aligned;
        if (offset == 0)
        {
            aligned = count;
        }
        else
        {
            WINDOW_MODE m = modeForCount(offset);
            aligned = m.getCount() + pow * base;
        }
        return aligned;
    }

    private WINDOW_MODE modeForCount(int count)
    {
        WINDOW_MODE mode;
        // Counts of 1, 2 to 4 and 5 to 9 map to ONE, TWO and THREE; zero, negative counts and
        // counts above 9 fall back to ONE. For example, 3 gives TWO and 7 gives THREE.
        if (count == 1)
        {
            mode = WINDOW_MODE.ONE;
        }
        else if (1 < count && count <= 4)
        {
            mode = WINDOW_MODE.TWO;
        }
        else if (4 < count && count <= 9)
        {
            mode = WINDOW_MODE.THREE;
        }
        else
        {
            mode = WINDOW_MODE.ONE;
        }
        return mode;
    }

    /**
     * 计算所需的最大视频窗口数（参考最大：9宫格）
     * @param max 所需的最大视频窗口数
     * @return 窗口数
     */
    private int computeAlignedCount(int max)
    {
        // Takes the larger of the count aligned to THREE pages and the count aligned to TWO pages.
        return Math.max(alignIndexToMode(max, WINDOW_MODE.THREE), alignIndexToMode(max, WINDOW_MODE.TWO));
    }
    
    /**
     * Called only while the group has no children, so the PIP window is also created just once.
     */
    private void initWindows(int max)
    {
        // 初始化窗口及窗口meter
        playWindows = new ArrayList<>();
        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < max; i++)
        {
            // Each window gets its own inflated view, which is added to the group before its
            // PlayWindowView is made, so list and group indices match.
            View child = inflater.inflate(R.layout.os_hchd_video_play_window, null);
            windowGroup.addView(child);
            PlayWindowView playWindow = PlayWindowView.create(child);
            playWindows.add(playWindow);
        }

        // 初始化画中画窗口
        initPipWindow();
    }
    
    private void addWindows(int count)
    {
        // 初始化窗口及窗口meter
        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A zero or negative count adds nothing, since the loop never runs.
        for (int i = 0; i < count; i++)
        {
            View child = inflater.inflate(R.layout.os_hchd_video_play_window, null);
            windowGroup.addView(child);
            PlayWindowView playWindow = PlayWindowView.create(child);
            playWindows.add(playWindow);
        }
    }
    
    private void initPipWindow()
    {
        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pipLayout = (DraggableRelativeLayout) inflater.inflate(R.layout.os_hchd_video_play_pip_window, null);
        pipWindow = PlayWindowView.create(pipLayout);
        for (SurfaceView surface : pipWindow.getSurfaceViews())
        {
            // Both settings draw the PIP surfaces above the other video surfaces, so the small
            // window stays visible over the grid.
            surface.setZOrderOnTop(true);
            surface.setZOrderMediaOverlay(true);
        }
        // Added to the root view rather than the group, so paging, exchange and removal in the
        // group do not touch it. It stays hidden until setPipShown.
        ViewGroup contentView = (ViewGroup) getRootView();
        contentView.addView(pipLayout);
        pipLayout.setVisibility(View.GONE);

        pipLayout.setDoubleClickable(true);
        pipLayout.setOnGestureListener(new DraggableRelativeLayout.OnGestureListener()
        {
            @Override
            public void onDoubleTap()
            {
                // A double tap asks for the single-window toggle with true, and a single tap
                // returns to live view. presenter is used without a check here, so it must be set
                // before the PIP window is shown.
                presenter.toggleMultiSingle(true);
            }
            
            @Override
            public void onSingleTap()
            {
                presenter.onReturnToLiveView();
            }
        });
    }
    
    /**
     * 指示器变化
     */
    private void updateIndicator()
    {
        // With one page or none, the indicator gets a count of 0.
        pageIndicator.setCount(windowGroup.getPageCount() > 1 ? windowGroup.getPageCount() : 0);

        // The selection is set only while the page index is within the page count.
        if (windowGroup.getPageCount() > windowGroup.getPageIndex())
        {
            pageIndicator.setSelection(windowGroup.getPageIndex());
        }

        // 页数不超过1时隐藏指示器。
        boolean largeEnough = windowGroup.getPageCount() > 1;
        pageIndicator.setVisibility(windowGroup.getPageCount() > 1 ? View.VISIBLE : View.GONE);
        // With several pages, top and bottom spacing equal to the indicator height keeps the
        // windows clear of it; otherwise the spacing is removed.
        if (largeEnough)
        {
            pageIndicator.setVisibility(View.VISIBLE);
            Resources resources = getContext().getResources();
            int viewHeight = (int) resources.getDimension(R.dimen.video_media_indicator_height);
            windowGroup.setSpacing(0, viewHeight, 0, viewHeight);
        }
        else
        {
            pageIndicator.setVisibility(View.GONE);
            windowGroup.setSpacing(0, 0, 0, 0);
        }
    }
    
    @Override
    protected void initView()
    {
        windowGroup = (WindowGroup) findViewById(R.id.video_media_windowgroup);
        pageIndicator = (PageIndicatorView) findViewById(R.id.video_media_indicator);
    }
    
    @Override
    protected void initData()
    {
    }
    
    @Override
    protected void initListener()
    {
        windowGroup.setOnWindowGroupCallback(this);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initWindowCount(int count)
    {
        // 确保初始化时创建窗口
        if (0 == windowGroup.getChildCount())
        {
            computeAlignedCount(count);
            // Runs only while the group has no children, so later calls only change the active
            // count set below.
            initWindows(count);
        }

        // 修改有效窗口数量
        windowGroup.setWindowCount(count);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void updateWindowCount(int count)
    {
        // 计算最大分屏对齐系数
        computeAlignedCount(count);

        // 创建新的窗口
        int incrementCount = count - windowGroup.getChildCount();
        // Only the shortfall is created: 4 existing children and a count of 9 add five windows,
        // and a count at or below the child count adds none.
        addWindows(incrementCount);

        // 更新有效窗口数量
        windowGroup.setWindowCount(count);
    }

    @Override
    public void onWindowStateChanged(boolean noPIP, boolean isNew)
    {
        presenter.onStreamFlagChanged(noPIP, isNew);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WINDOW_MODE getMaxWindowMode()
    {
        return windowGroup.getMaxWindowMode();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setMaxWindowMode(WINDOW_MODE mode)
    {
        windowGroup.setMaxWindowMode(mode);
        
        // 更新指示器：
        updateIndicator();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setPipShown(boolean isPlay)
    {
        // While PIP plays, the group is exclusive and ignores touches; a false isPlay restores
        // both.
        windowGroup.setExclusive(isPlay);
        windowGroup.setTouchable(!isPlay);
        
        // 计算画中画的显示位置
        int width = getRootView().getMeasuredWidth();
        // The PIP is a third of the root's measured width wide and a quarter of it tall, so a 1200
        // px root gives 400 by 300. Before the root is measured the width is 0, which gives a
        // zero-sized window.
        pipLayout.getLayoutParams().width = width / 3;
        pipLayout.getLayoutParams().height = width / 4;

        pipWindow.setWindowVisible(isPlay);
        
        int margin = (int) getContext().getResources().getDimension(R.dimen.video_pip_margin);
        // Placed at the margin dimension from the root's top-left corner each time this runs.
        pipLayout.setX(margin);
        pipLayout.setY(margin);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public WINDOW_MODE getCurrentPageWindowMode()
    {
        return windowGroup.getCurrentPageWindowMode();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public WINDOW_MODE getDisplayedWindowMode()
    {
        return windowGroup.getDisplayedWindowMode();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onWindowExchanged(int oldPos, int newPos)
    {
        // The presenter is told first, then the local list is swapped to match the group's new
        // order.
        presenter.swapWindows(oldPos, newPos);
        
        // 交换播放数据列表中位置的元素
        Collections.swap(playWindows, oldPos, newPos);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<PlayerContract.PlayWindowDisplay> getPlayWindows()
    {
        return playWindows;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setDoubleClicked(boolean isDoubleClick)
    {
        windowGroup.setDoubleClicked(isDoubleClick);
        Logger.debug("MediaViewModule", "setDoubleClicked:" + isDoubleClick);
        // 更新指示器
        updateIndicator();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setExclusive(boolean isExclusive)
    {
        windowGroup.setExclusive(isExclusive);
        Logger.debug("MediaViewModule", "setExclusive:" + isExclusive);
        // 更新指示器：
        updateIndicator();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PlayerContract.PlayWindowDisplay getPipWindow()
    {
        return pipWindow;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getPageIndex()
    {
        return windowGroup.getPageIndex();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void selectWindow(int index)
    {
        windowGroup.setSelectWindow(index);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onWindowRemoved(int index, SubWindow window)
    {
        // Removed here before the presenter is told, which keeps playWindows in step with the
        // group.
        playWindows.remove(index);
        presenter.onWindowRemoved(index, window);
    }
    
    @Override
    public void setSplitEnabled(boolean enabled)
    {
        windowGroup.setTouchable(enabled);
    }

    /**
     * 显示/隐藏指示器
     * @param isShow 显示/隐藏指示器
     */
    @Override
    public void setIndicatorVisible(boolean isShow)
    {
        // INVISIBLE keeps the indicator's space, unlike the GONE used by updateIndicator, and the
        // group spacing is left unchanged.
        pageIndicator.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageSelected(int count)
    {
        // The indicator moves even when no presenter is set; the page index is then passed as
        // onWindowCountChanged's argument.
        pageIndicator.setSelection(count);

        if (presenter != null)
        {
            presenter.onWindowCountChanged(count);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view)
    {
        // Only the PIP layout is handled; other views are ignored.
        if (view == pipLayout)
        {
            // 点击画中画窗口时通知presenter
            if (presenter != null)
            {
                presenter.onReturnToLiveView();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onOrientationChange(boolean toLandscape)
    {
        if (presenter != null)
        {
            // toLandscape is passed on unchanged as a remote-control change.
            presenter.onRemoteControlChanged(toLandscape);
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen)
    {
        if (presenter != null)
        {
            presenter.toggleMultiSingle(isFullScreen);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresenter(SplitWindowContract.MediaControlListener presenter)
    {
        this.presenter = presenter;
    }
}
