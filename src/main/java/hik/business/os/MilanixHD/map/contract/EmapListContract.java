/*
 * E-map list contract: the view receives pages of ImageNamed items with a last-page flag, then
 * gets each bitmap separately through updateImage, and the control loads the chosen e-map.
 */
package hik.business.os.MilanixHD.map.contract;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;

import java.util.List;

/**
 * 电子地图列表
 */
public interface EmapListContract {
    interface IView extends ViewContract {
        void updateEmapList(List<ImageNamed> emaps, boolean isLastPage);

        void setControl(IControl control);

        void updateImage(ImageNamed emap, Bitmap bitmap);
    }

    interface IControl {
        void loadEmap(ImageNamed img);
    }
}
