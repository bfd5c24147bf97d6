/*
 * Returns the SDK map behavior's e-map list cast to NamedImageList; an object of any other type
 * throws ClassCastException.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOMapBehavior;

import hik.business.os.MilanixMobile.core.model.interfaces.NamedImageList;

/**
 * 电子地图列表
 */
public class EmapList extends DOMapBehavior {
    /**
     * 电子地图名称列表
     */
    public NamedImageList getEmapList() {
        return (NamedImageList) super._getEmapListBehavior();
    }
}
