package hik.business.os.MilanixHD.common.addperson.view.contract;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.Named;

import java.util.List;

/**
 * The add person window as its presenter fills it.
 */
public interface AddPersonViewApi {
    void showPhoto(Bitmap bitmap);

    void setId(String id);

    void showFaceGroups(List<Named> groups, boolean hasMoreData);
}
