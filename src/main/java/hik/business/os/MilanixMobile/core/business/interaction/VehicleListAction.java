/*
 * Requests the session user's vehicle lists from the server and passes them as NamedItem to an
 * optional listener, together with the ErrorInfo.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOVehicleList;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.interfaces.NamedItem;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAction extends Task {
    private VehicleListListener listener;
    /**
     * This list is created once per action and run only appends to it; the listener receives this
     * same list object.
     */
    private List<NamedItem> vehicles = new ArrayList<>();

    public VehicleListAction(VehicleListListener listener) {
        this.listener = listener;
    }

    public interface VehicleListListener {
        void onVehiclesLoaded(ErrorInfo error, List<NamedItem> vehicles);
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (listener != null) {
            listener.onVehiclesLoaded(error, vehicles);
        }
    }

    @Override
    public ErrorInfo run() {
        final ErrorInfo info = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();
        ArrayList<DOVehicleList> vehicleList = user.requestVehicleList(info);
        // A null reply leaves the list empty, so the listener always gets a non-null list.
        if (vehicleList != null) {
            for (DOVehicleList item :
                    vehicleList) {
                // Each DOVehicleList must also be a NamedItem for this cast to hold.
                vehicles.add((NamedItem) item);
            }
        }
        return info;
    }
}
