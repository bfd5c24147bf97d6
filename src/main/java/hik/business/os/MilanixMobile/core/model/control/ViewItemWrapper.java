/*
 * Lets an SDK view item serve as a CameraWrapper by casting its logical resource field to
 * CameraResource. The cast throws ClassCastException for any other resource type.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOViewItem;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraWrapper;

public class ViewItemWrapper extends DOViewItem implements CameraWrapper {
    @Override
    public CameraResource getCamera()
    {
        return (CameraResource)this.doLogicalResource;
    }
}
