/*
 * Receives bitmaps for one slot or for left, center and right slots, plus a path and a picked
 * vehicle record; setPageListener wires in a PageListener for paging.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;

public interface BitmapListener {
    void showBitmap(Bitmap bitmap);

    void showLeftBitmap(Bitmap bitmap);

    void showCenterBitmap(Bitmap bitmap);

    void showRightBitmap(Bitmap bitmap);

    void setPageListener(PageListener pageListener);

    void onPath(String path);

    void onItemPicked(VehiclePassRecord vehiclePassRecord);
}
