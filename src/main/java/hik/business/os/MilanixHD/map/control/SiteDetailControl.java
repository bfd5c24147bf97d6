/*
 * Shows the detail panel for a map site read from the "detail_data" entry in ComponentHub, and
 * closes the page at once when none is stored. changeSite sends the site from mGISInfo.getSite()
 * through ChangeSiteObservable and then goes back. goHistoryAlarm opens the alarm list.
 */
package hik.business.os.MilanixHD.map.control;

import com.milanix.sdk.domain.DOGISInfo;

import hik.business.os.MilanixHD.alarm.AlarmListActivity;
import hik.business.os.MilanixHD.map.business.observable.ChangeSiteObservable;
import hik.business.os.MilanixHD.map.contract.SiteDetailContract;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.model.interfaces.LocationInfo;

/**
 * @description: SiteDetailControl
 */
public class SiteDetailControl extends BasePresenter implements SiteDetailContract.IControl {
    private Navigator mRouter;
    private SiteDetailContract.IView mViewModule;
    private DOGISInfo mGISInfo;

    public SiteDetailControl(Navigator router, SiteDetailContract.IView view) {
        super(view);
        mRouter = router;
        mViewModule = view;
        mViewModule.setControl(this);
        initData();
    }

    /* ******************************************************方法****************************************************** */
    private void initData() {
        //获取详情页数据
        mGISInfo = (DOGISInfo) ComponentHub.getInstance().get("detail_data");
        // Without data the page closes and mGISInfo stays null, so changeSite depends on this
        // check having passed.
        if (mGISInfo == null) {
            mRouter.goBack();
            return;
        }
        //更新侧拉详情页面数据
        mViewModule.updateSiteDetail((LocationInfo) mGISInfo);
    }

    @Override
    public void changeSite() {
        //发送切换地图的通知
        ChangeSiteObservable.getInstance().notifyChangeSite(mGISInfo.getSite());
        // The change-site notification is sent before the page closes.
        mRouter.goBack();
    }

    /**
     * Method: 查看历史界面
     */
    @Override
    public void goHistoryAlarm() {
        // Opens the alarm list without storing any site data in ComponentHub here.
        mRouter.goForward(AlarmListActivity.class);
    }
}
