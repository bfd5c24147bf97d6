/*
 * Operations a vehicle activity screen offers to whatever drives it. They show records, images and
 * messages at several levels, switch between loading, empty and content states, and register an
 * ActivityActionListener that receives the user's actions.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;

import java.util.List;

public interface ActivityView {

    void reset();

    void setVisible(boolean show);

    void setEnabled(boolean enabled);

    void setActionListener(ActivityActionListener listener);

    void showNoData(boolean noData);

    void showTitle(String title);

    /**
     * Takes the bitmap together with the record it is shown for.
     */
    void showImage(Bitmap bitmap, VehiclePassRecord t);

    void showItem(VehiclePassRecord t);

    void showItems(List<VehiclePassRecord> items);

    void showMessage(String message);

    void showItemWithText(VehiclePassRecord item, String text);

    void showWarning(String warning);

    void showInfo(String info);

    void showHint(String hint);

    void showError(String error);

    void clearContent();

    void showContent();

    void showLoading();

    void dismissLoading();
}
