/*
 * Callback contract for image loading: one hook gets the ImageProvider with its loaded Bitmap, the
 * other signals a reset.
 */
package hik.business.os.MilanixHD.alarm.push;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;

public interface ImageLoadCallback {

    // 图片加载完成回调
    void onBitmapLoaded(ImageProvider callback, Bitmap bitmap);

    void onLoadReset();

}
