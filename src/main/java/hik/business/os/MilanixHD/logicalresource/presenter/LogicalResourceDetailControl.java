/*
 * Builds the detail screen for an area picked from search results. The constructor creates a
 * header presenter on the toolbar's left button and an area presenter on the right button. It then
 * reads the area stored under "logical_group" in the component hub and passes its name and the
 * area itself to those presenters. initViews must run before loadArea, because loadArea uses both
 * presenters.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import com.milanix.sdk.domain.DOArea;

import hik.business.os.MilanixHD.logicalresource.contract.ResourceToolbarContract;
import hik.business.os.MilanixHD.logicalresource.view.LogicalResourceDialogView;
import hik.business.os.MilanixHD.logicalresource.view.LogicalResourceTab;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;

public class LogicalResourceDetailControl extends BasePresenter {

    private LogicalResourceHeaderControl headerControl;
    private LogicalResourcePresenter areaDetailControl;
    private Navigator pageContext;
    private ResourceToolbarContract.ToolbarView view;

    /**
     * 当前区域
     */
    private DOArea area;

    public LogicalResourceDetailControl(Navigator pageContext,
            ResourceToolbarContract.ToolbarView view) {
        super(view);
        this.pageContext = pageContext;
        this.view = view;
        initViews();
        loadArea();
    }

    /**
     * control初始化
     */
    private void initViews() {
        headerControl = new LogicalResourceHeaderControl(pageContext, LogicalResourceDialogView.create
                (view.getLeftButton()));
        areaDetailControl = new LogicalResourcePresenter(pageContext,
                LogicalResourceTab.create(view.getRightButton()), null);
    }

    // 加载区域数据
    private void loadArea() {
        ComponentHub hub = ComponentHub.getInstance();
        // The hub entry must be a DOArea; if the hub returns null, the getName call below throws a
        // NullPointerException.
        area = (DOArea) hub.get("logical_group");
        // 设置标题文字
        headerControl.setTitle(area.getName());
        areaDetailControl.setArea(area);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
