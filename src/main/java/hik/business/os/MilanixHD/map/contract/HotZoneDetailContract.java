/*
 * Hot zone detail panel contract: the view shows a LocatedItem and later receives an image through
 * updateImage, and the control's loadEmap takes no argument.
 */
package hik.business.os.MilanixHD.map.contract;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.LocatedItem;

/**
 * 热区详情面板
 */
public interface HotZoneDetailContract {
    interface IView extends ViewContract {

        void updateHotZoneDetail(LocatedItem item);

        void setControl(IControl control);

        void updateImage(Bitmap bitmap);
    }

    interface IControl {
        void loadEmap();
    }
}
