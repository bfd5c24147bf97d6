/*
 * Adds a vehicle plate, with an owner name and a remark, through the session user against a given
 * vehicle-list object, then reports the ErrorInfo to an optional listener.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOVehicleList;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.interfaces.NamedItem;

public class AddVehicleAction extends Task {
    private AddVehicleListener listener;
    private String plateNumber;
    private String ownerName;
    private String remark;
    private DOVehicleList vehicle;

    /**
     * The NamedItem is cast here, so anything that is not a DOVehicleList fails at construction
     * rather than in run.
     */
    public AddVehicleAction(AddVehicleListener listener, String plateNumber, String ownerName, String remark, NamedItem vehicle) {
        this.plateNumber = plateNumber;
        this.ownerName = ownerName;
        this.remark = remark;
        this.vehicle = (DOVehicleList)vehicle;
        this.listener = listener;
    }

    public interface AddVehicleListener {
        void onVehicleAdded(ErrorInfo error);
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (listener != null) {
            listener.onVehicleAdded(error);
        }
    }

    @Override
    public ErrorInfo run() {
        final ErrorInfo info = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();
        // Only the ErrorInfo is passed on; nothing else from this call is kept.
        user.addVehicle(this.plateNumber, this.ownerName, this.remark, this.vehicle, info);
        return info;
    }
}
