/*
 * Requests resource info for the doors and car check units in a view, one request per matching
 * item, and reports the shared ErrorInfo to an optional listener.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraWrapper;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;

public class ViewResourceInfoAction extends Task {
    private IUIView view;
    private ResourceInfoListener listener;

    public ViewResourceInfoAction(IUIView view, ResourceInfoListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public interface ResourceInfoListener {
        void onResourceInfoFinish(ErrorInfo info);
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.onResourceInfoFinish(info);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo info = new ErrorInfo();
        if (view != null) {
            // Every item must be a CameraWrapper whose camera is a DOLogicalResource, or the casts
            // fail; a null view skips the loop entirely.
            for (int i = 0; i < view.getViewItemList().size(); i++) {
                DOLogicalResource resource = (DOLogicalResource) ((CameraWrapper) view.getViewItemList().get(i)).getCamera();
                // Other kinds of resource are skipped, and every request made here writes into the
                // same info object.
                if (resource instanceof DODoor || resource instanceof DOCarCheckUnit) {
                    resource.requestResourceInfo(info);
                }
            }
        }
        return info;
    }


}
