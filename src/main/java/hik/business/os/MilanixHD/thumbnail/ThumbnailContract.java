/*
 * Declares how a thumbnail controller is given its `RecyclerView` and the list of camera resources
 * shown in it.
 */
package hik.business.os.MilanixHD.thumbnail;

import android.support.v7.widget.RecyclerView;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.List;

public class ThumbnailContract {

    public interface View2 {
        void setRecyclerView(RecyclerView recyclerView);

        void setLogicalResources(List<CameraResource> logicalResources);

    }
}
