package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOGISInfo;

import hik.business.os.MilanixMobile.core.model.interfaces.LocationInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

/**
 * Video location information(GIS information).
 * 视频位置信息(GIS信息)。
 */
public class GisInfo extends DOGISInfo
        implements LocationInfo {
    /**
     * Get the GIS info related site.
     */
    @Override
    public TreeNodeItem getCamera() {
        // The inherited site must be a TreeNodeItem, or the cast throws ClassCastException.
        return (TreeNodeItem) super.getSite();
    }

}
