package hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.ModifyLicenseDialog;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.BitmapListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.PageListener;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.data.PlaybackTimeData;
import hik.business.os.MilanixHD.video.data.RecordItem;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.observable.CameraObservable;
import hik.business.os.MilanixMobile.core.business.observable.CarBodyObservable;
import hik.business.os.MilanixMobile.core.business.observable.VehicleLicenseObservable;
import hik.business.os.MilanixMobile.core.business.interaction.CarBottomImageAction;
import hik.business.os.MilanixMobile.core.business.interaction.PlateImageAction;
import hik.business.os.MilanixMobile.core.business.interaction.PlateLicenseEditTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.VehicleLogCarCheck;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * <pre>
 * Description： milanix vehicle log presenter
 *
 * </pre>
 */
public class VehicleActivitiesPresenter extends BasePresenter implements PageListener,
        CarBottomImageAction.CarBottomImageListener, PlateImageAction.PlateImageListener,
        PlateLicenseEditTask.PlateLicenseCallback, Observer {
    /**
     * Presenter for the vehicle record detail panel. It loads the record's images, edits its plate
     * number and opens playback for it.
     */
    private Context context;
    private BitmapListener view;
    private Handler handler;
    private VehiclePassRecord vehicleLog;
    private String license;
    /**
     * Set only after a successful plate edit, and cleared in onDismiss, so the new plate is
     * reported at most once per dialog.
     */
    private boolean licenseUpdated = false;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so construct this on the main
     * thread. Observers registered here stay on the singletons until onDestroy runs.
     */
    public VehicleActivitiesPresenter(Context context) {
        super(context);
        handler = new Handler();
        this.context = context;
        registerObservers();
    }

    private void registerObservers() {
        CarBodyObservable.getInstance().addObserver(this);
        CameraObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        CarBodyObservable.getInstance().deleteObserver(this);
        CameraObservable.getInstance().deleteObserver(this);
    }

    /**
     * Reports the edited plate only if an edit succeeded, then resets both fields so the next
     * showing starts clean.
     */
    public void onDismiss() {
        if (licenseUpdated) {
            VehicleLicenseObservable.getInstance().notifyImage(vehicleLog, license);
        }
        licenseUpdated = false;
        license = "";
    }

    @Override
    public void onCarBottomImageReady(DOVehicleLog vehicleLog, Bitmap bitmap, ErrorInfo error) {
        // Reference comparison: an image for a record that is no longer shown is dropped.
        if (this.vehicleLog == vehicleLog) {
            view.showLeftBitmap(bitmap);
        }
    }

    @Override
    public void onPlateImageReady(DOVehicleLog vehicleLog, Bitmap bitmap, ErrorInfo error) {
        // Same identity check as the car bottom image; a null plate image is also ignored.
        if (this.vehicleLog == vehicleLog && bitmap != null) {
            view.showRightBitmap(bitmap);
        }
    }

    @Override
    public void onPlateLicenseFinish(ErrorInfo error) {
        // On success the view gets the new plate and onDismiss is armed to report it. On failure
        // the pending plate is cleared.
        if (ErrorFactory.isSameError(error, ErrorFactory.success())) {
            ToastUtil.show(context, context.getResources().getString(R.string.os_hcm_EditLicenseSuccess),
                    0);
            view.onPath(license);
            licenseUpdated = true;
        } else {
            license = "";
            handleError(error);
        }
    }

    /**
     * Must be called before any page callback or task result, since those use view without a null
     * check.
     */
    public void setView(BitmapListener view) {
        this.view = view;
        this.view.setPageListener(this);
    }

    public void setVehicleLog(VehiclePassRecord vehicleLog) {
        this.vehicleLog = vehicleLog;
        // With no view yet, the record is only stored; the fragment calls setView first so the
        // record reaches the view.
        if (null != view) {
            view.onItemPicked(vehicleLog);
        }
    }

    /**
     * Only the right button starts an edit; the left button does nothing.
     */
    @Override
    public void onPageTitle(String plateLicense) {
        ModifyLicenseDialog licenseDialog = new ModifyLicenseDialog(context, R.style
                .os_hchd_style_custom_dialog);
        licenseDialog.setMessage(plateLicense);
        licenseDialog.setRightButton(context.getResources().getString(R.string.os_hcm_OK), new
                ModifyLicenseDialog.ModifyLicenseDialogListener() {
                    @Override
                    public void onRightClick(String licenseText) {
                        editPlateLicense(licenseText);
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
        licenseDialog.show();
    }

    private void editPlateLicense(String licenseText) {
        // Stored before the task starts so onPlateLicenseFinish can hand it to the view. The
        // record must be a DOVehicleLog or the cast throws.
        this.license = licenseText;
        PlateLicenseEditTask editTask = new PlateLicenseEditTask(licenseText, (DOVehicleLog) vehicleLog, this);
        new TaskExecutor(editTask).start();
    }

    @Override
    public void onPageFirst() {
        Bitmap bitmap = vehicleLog.getCamera().getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
        if (bitmap != null) {
            view.showBitmap(bitmap);
        }
    }

    @Override
    public void onPageNext() {
        // The type check runs first, so the VehicleLogCarCheck cast only happens for type 1. The
        // result arrives in onCarBottomImageReady.
        if (vehicleLog.getType() == 1 && ((VehicleLogCarCheck) vehicleLog).existCarBottomPicture()) {
            CarBottomImageAction action = new CarBottomImageAction((DOVehicleLog) vehicleLog, this);
            new TaskExecutor(action).start();
        }
    }

    @Override
    public void onPagePrevious() {
        // Only marked records show the big image.
        if (vehicleLog.isMarked()) {
            Bitmap bitmap = vehicleLog.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
            if (bitmap != null) {
                view.showCenterBitmap(bitmap);
            }
        }

    }

    @Override
    public void onPageLast() {
        // The result arrives in onPlateImageReady.
        PlateImageAction action = new PlateImageAction((DOVehicleLog) vehicleLog, this);
        new TaskExecutor(action).start();
    }

    @Override
    public void onPageRefresh() {
        // Builds playback parameters for this one camera over the record's start to end time.
        CameraResource camera = vehicleLog.getCamera();
        PlaybackTimeData data = new PlaybackTimeData();
        RecordItem item = new RecordItem();
        item.setItem(camera);
        List<RecordItem> items = new ArrayList<>();
        items.add(item);
        data.setRecordItems(items);
        data.setStartTime(vehicleLog.getStartTime());
        XCTime time = new XCTime(vehicleLog.getStartTime(), vehicleLog.getEndTime());
        data.setTime(time);
        data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        // Stored before startActivity, so the entry exists when VideoActivity starts.
        ComponentHub.getInstance().put("play_param", data);
        Intent intent = new Intent();
        intent.setClass(HiFrameworkApplication.getInstance().getCurrentActivity(),
                VideoActivity.class);
        HiFrameworkApplication.getInstance().getCurrentActivity().startActivity(intent);

    }

    @Override
    public void onDestroy() {
        unregisterObservers();
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof CarBodyObservable) {
            Map<String, Object> imageMap = (Map<String, Object>) o;
            final Bitmap bitmap = (Bitmap) imageMap.get("image_load_bitmap");
            final VehiclePassRecord vehicleLog = (VehiclePassRecord) imageMap.get("image_load_car_body");
            Logger.d("图片" ,"------------VehicleLogDetailControl--------" + vehicleLog.getPlateLicense());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != view) {
                        if (VehicleActivitiesPresenter.this.vehicleLog == vehicleLog) {
                            view.showCenterBitmap(bitmap);
                        }

                    }
                }
            });
        } else if (observable instanceof CameraObservable) {
            Map<String, Object> imageMap = (Map<String, Object>) o;
            final Bitmap bitmap = (Bitmap) imageMap.get("image_load_bitmap");
            final DOCamera camera = (DOCamera) imageMap.get("image_load_camera");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != view) {
                        // Matches the notified camera by reference against the shown record's
                        // video info.
                        if (VehicleActivitiesPresenter.this.vehicleLog.getCamera().getVideoInfo()
                                == camera) {
                            view.showBitmap(bitmap);
                        }
                    }
                }
            });
        }
    }
}
