/*
 * Presenter that connects a VehicleView and a plate dialog to background tasks run through
 * TaskExecutor. attachView stores the view and starts VehicleListAction, whose result arrives in
 * onVehiclesLoaded. That method caches the list and pushes it to the view. Saving from the dialog
 * runs AddVehicleAction, and onVehicleAdded then shows a toast. Error code 1214 gets its own
 * message, other errors go to handleError, and success notifies PlateCallback before the success
 * toast. Cancelling also notifies PlateCallback.
 */
package hik.business.os.MilanixHD.common.plate;

import android.content.Context;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.vehicle.callback.VehicleDialogCallback;
import hik.business.os.MilanixHD.common.vehicle.callback.VehicleView;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.AddVehicleAction;
import hik.business.os.MilanixMobile.core.business.interaction.VehicleListAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.NamedItem;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.List;

public class PlatePresenter extends BasePresenter implements VehicleDialogCallback,
        VehicleListAction.VehicleListListener, AddVehicleAction.AddVehicleListener {

    /**
     * The last list that loaded successfully. It is null until the first success.
     */
    private List<NamedItem> plates;
    /**
     * Null until attachView, so every use is null-checked.
     */
    private VehicleView view;
    private Context context;
    private PlateCallback callback;

    /**
     * Fired after a successful add and also on cancel.
     */
    public interface PlateCallback {
        void onPlateChanged();
    }

    public PlatePresenter(Context context, PlateCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onLoadVehicleList() {
        VehicleListAction action = new VehicleListAction(this);
        TaskExecutor executor = new TaskExecutor(action);
        executor.start();
    }


    @Override
    public void onVehicleAdded(ErrorInfo errorInfo) {

        if (!ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            // Code 1214 is shown with the plate-exists string instead of going through
            // handleError.
            if (errorInfo.getErrorCode() == 1214) {
                ToastUtil.show(context, this.context.getResources().getString(R.string
                        .os_hcm_PlateAlreadyExists), 0);

                return;
            }
            handleError(errorInfo);
            return;
        }

        // Without a callback, the method returns early and the success toast is also skipped.
        if (callback == null) {
            return;
        }

        callback.onPlateChanged();

        ToastUtil.show(context, this.context.getResources().getString(R.string
                .os_hcm_OperationSucceeds), 0);


    }


    @Override
    public void onSaveVehicle(String plate, String vehicleDesc, String remark, NamedItem selectPlateInfo) {
        AddVehicleAction addVehicleAction = new AddVehicleAction(this, plate,
                vehicleDesc, remark, selectPlateInfo);
        TaskExecutor executor = new TaskExecutor(addVehicleAction);
        executor.start();
    }

    @Override
    public void onVehiclesLoaded(ErrorInfo errorInfo, List<NamedItem> plates) {
        // On success the list is cached even without a view, and the view is only updated if
        // attached.
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            this.plates = plates;
            if (view != null) {
                view.setVehicles(this.plates);
            }
            return;
        }
        handleError(errorInfo);

    }


    /**
     * Every attach triggers a fresh load.
     */
    public void attachView(VehicleView view) {
        this.view = view;
        // load the vehicle list
        onLoadVehicleList();
    }

    /**
     * Does nothing when no view is attached.
     */
    public void showMessage(String plateNumber) {
        if (view != null) {
            view.setPlateNumber(plateNumber);
        }
    }

    @Override
    public void onCancel() {
        // Notifies the callback even though nothing was added.
        if (callback != null) {
            callback.onPlateChanged();
        }
    }


}
