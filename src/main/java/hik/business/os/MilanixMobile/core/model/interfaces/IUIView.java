/*
 * Serializable named view whose items are CameraWrapper entries, each holding one camera.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.io.Serializable;
import java.util.List;

public interface IUIView extends Serializable {
    String getViewName();

    List<CameraWrapper> getViewItemList();
}
