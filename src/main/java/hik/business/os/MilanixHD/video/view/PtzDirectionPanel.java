/*
 * Wraps a pan-tilt direction control that the presenter drives. The factory builds the panel from
 * a root view, locates the draggable wrapper and the DirectionView, and registers the panel as the
 * direction listener. Direction changes from the widget are forwarded to the presenter. The
 * presenter pushes directions and visibility back through setDirection and setPanelVisible.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.DirectionContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.common.os.hikcentral.widget.DirectionView;
import hik.common.os.hikcentral.widget.DraggableRelativeLayout;

/**
 * @Description : 云台方向控制View
 */
public class PtzDirectionPanel extends BaseView implements DirectionContract.PtzDirectView,
        DirectionView.OnDirectionListener {
    private DirectionContract.PtzDirectPresenter presenter;

    // 父布局
    private DraggableRelativeLayout dragWrap;

    // 方向View
    private DirectionView directionView;

    private PtzDirectionPanel(View rootView) {
        super(rootView);
    }

    /**
     * The constructor is private, so every instance comes from here, and onCreateView always runs
     * before the panel is handed out.
     */
    public static PtzDirectionPanel create(View rootView) {
        PtzDirectionPanel directionPanel = new PtzDirectionPanel(rootView);
        directionPanel.onCreateView();
        return directionPanel;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Uses directionView, which initView assigns, so initView must have run before this call.
        directionView.setListener(this);
    }

    @Override
    protected void initView() {
        dragWrap = (DraggableRelativeLayout) findViewById(R.id.video_ptz_direct_drag_wrap);
        directionView = (DirectionView) findViewById(R.id.video_ptz_direct_circle);
    }

    // PtzDirectView

    @Override
    public void setPanelVisible(boolean visible) {
        // Acts only on a real switch between GONE and VISIBLE. An INVISIBLE root, or a repeated
        // call with the same value, leaves both visibility and position untouched, so a panel that
        // is already shown keeps its dragged position.
        if ((getRootView().getVisibility() == View.GONE && visible) ||
                (getRootView().getVisibility() == View.VISIBLE && !visible)) {
            getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // 显示的时候，view的位置恢复初始位置
                dragWrap.setX(0);
                // Places the wrapper 242 dp above the screen bottom. For example, a screen height
                // of 1920 and a dp2px result of 726 give Y = 1194.
                dragWrap.setY(ScreenUtils.getScreenHeight(getContext()) - DensityUtil.dp2px(getContext(), 242));
            }
        }
    }

    @Override
    public void setDirection(DirectionView.Direction direction) {
        directionView.setDirection(direction);
    }

    @Override
    public void setPresenter(DirectionContract.PtzDirectPresenter directionPresenter) {
        this.presenter = directionPresenter;
    }

    @Override
    public void onDirectionChanged(DirectionView.Direction direction) {
        // Directions reported before setPresenter are dropped.
        if (presenter != null) {
            presenter.onDirectionChanged(direction);
        }
    }
}
