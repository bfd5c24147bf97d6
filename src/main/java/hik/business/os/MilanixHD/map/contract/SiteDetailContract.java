/*
 * Site detail panel contract: the view shows LocationInfo, and the control switches to that site
 * or opens its history alarms.
 */
package hik.business.os.MilanixHD.map.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.LocationInfo;

/**
 * 站点详情面板
 */
public interface SiteDetailContract {
    interface IView extends ViewContract {

        void updateSiteDetail(LocationInfo siteDetail);

        void setControl(IControl control);
    }

    interface IControl {
        void changeSite();

        void goHistoryAlarm();
    }
}
