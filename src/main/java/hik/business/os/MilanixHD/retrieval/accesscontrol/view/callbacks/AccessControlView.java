/*
 * Interface an access-control screen implements so its presenter can drive it. The presenter
 * toggles the loading and empty states, shows messages and sets the title. It also fills the
 * face-snap list and each item's image, reflects the chosen auth type and certification result,
 * and enables or disables buttons and capture. setPresenter links the screen back to its
 * AccessControlPresenter.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;

import java.util.List;

public interface AccessControlView {
    /**
     * 设置加载框消失
     */
    void dismissLoading();

    /**
     * 设置加载框显示
     */
    void showLoading();

    void showEmpty();

    void showMessage(String message);

    void setPersons(List<FaceSnapItem> list);

    void setLoadingVisible(boolean visible);

    void setPresenter(AccessControlPresenter presenter);

    void setPersonImage(Bitmap result, FaceSnapItem person);

    void setAuthType(AUTH_TYPE authType);

    void setCertificationResult(CERTIFICATION_RESULT certificationResult);

    void setButtonEnabled(boolean isAvailable);

    void clearView();

    void resetView();

    void setCaptureEnabled(boolean isAvailable);

    void setTitle(String title);
}
