package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOSiteListBehavior;

/**
 * 站点列表
 */
public class SiteList extends DOSiteListBehavior {

    /**
     * 请求更多数据
     *
     * @return true 有更多数据 | false 无更多数据
     */
    @Override
    public boolean hasMoreData() {
        return super.hasMoreData();
    }
}
