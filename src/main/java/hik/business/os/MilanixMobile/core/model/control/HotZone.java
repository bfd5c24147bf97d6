/*
 * Exposes the e-map linked to a map hot zone as an ImageNamed, so the zone can be handled as a
 * located item.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOHotZone;

import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.LocatedItem;

/**
 * 热区
 */
public class HotZone extends DOHotZone implements LocatedItem {

    @Override
    public ImageNamed getImage() {
        return (ImageNamed) super.getAssociatedEmap();
    }
}
