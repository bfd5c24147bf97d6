/*
 * Groups two child panels in one container. initView builds a PTZ action panel and the vertical
 * function toolbar on two child views of the root, and the getters give them to callers that need
 * a PtzToolbarView. The class keeps no data and handles no clicks of its own. setVisible shows or
 * removes the whole container with GONE.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.PtzContract.PtzActionView;
import hik.business.os.MilanixHD.video.callback.ToolbarContract.PtzToolbarView;
import hik.business.os.MilanixHD.video.callback.PlayControlContract.VerticalToolbarViewInterface;
import hik.business.os.MilanixMobile.core.base.BaseView;

public class VerticalActionPanel extends BaseView implements PtzToolbarView {

    private PtzActionView ptzAction;
    private VerticalToolbarViewInterface verticalToolbar;

    public static VerticalActionPanel create(View parent) {
        VerticalActionPanel instance = new VerticalActionPanel(parent);
        instance.onCreateView();
        return instance;
    }

    private VerticalActionPanel(View parent) {
        super(parent);
    }

    @Override
    public PtzActionView getPtzAction() {
        return ptzAction;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Both children exist only after initView runs; until then the two getters return null.
        ptzAction = PtzPanel.create(findViewById(R.id.video_ptz_action_root));
        verticalToolbar = PlayFunctionToolbar.create(findViewById(R.id.video_vertical_toolbar_root));
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public VerticalToolbarViewInterface getVerticalToolbar() {
        return verticalToolbar;
    }
}
