/*
 * Wraps an SDK e-map as an ImageNamed item whose picture is loaded asynchronously through a
 * request queue shared by all e-maps.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOEmap;

import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;

public class Emap extends DOEmap implements ImageNamed {
    private static RequestImageQueue imageQueue = new RequestImageQueue();

    /**
     * 请求电子地图图片，始终返回null
     */
    @Override
    public Bitmap getBitmap() {
        imageQueue.requestEmapPicture(this);
        return null;
    }
}
