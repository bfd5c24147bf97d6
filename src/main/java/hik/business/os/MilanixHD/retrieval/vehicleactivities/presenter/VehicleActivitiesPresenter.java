/*
 * Serves two roles, chosen by the constructor. The three-argument constructor drives the vehicle
 * log search: it registers ten observables, keeps the filter state (resource type, selected
 * resources, time range, mark, country, plate and owner), and runs paged queries through
 * VehicleLogQueryTask, which reads the loaded page from the session user's last vehicle log list.
 * The one-argument constructor drives a record's detail panel: it listens only to
 * CarBodyObservable and CameraObservable, receives its panel through setView and its record
 * through setVehicleLog, and loads images or edits the plate through TaskExecutor tasks whose
 * callbacks land on the listener methods here. Both roles share one update() method, and each
 * role's handlers touch only the view that role sets.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixHD.retrieval.common.state.TimeFilterObservable;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.business.VehicleLogBusiness;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.CountryStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.LogicalTypeStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.MarkStatusStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.OwnerStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.PlateLicenseStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.ModifyLicenseDialog;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.VehicleLogSearchView;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.ActivityActionListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.ActivityView;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.BitmapListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.FilterListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.PageListener;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.PlayData.PlaybackTimeData;
import hik.business.os.MilanixHD.video.PlayData.RecordItem;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.business.event.CarBodyObservable;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.business.event.VehicleBodyObservable;
import hik.business.os.MilanixMobile.core.business.event.VehicleLicenseObservable;
import hik.business.os.MilanixMobile.core.business.interaction.CarBottomImageAction;
import hik.business.os.MilanixMobile.core.business.interaction.PlateImageAction;
import hik.business.os.MilanixMobile.core.business.interaction.PlateLicenseEditTask;
import hik.business.os.MilanixMobile.core.business.interaction.VehicleLogMarkTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.VehicleLogCarCheck;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.VehicleLogMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;
import hik.business.os.MilanixMobile.core.util.CalendarUtils;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

/**
 * Presenter of the vehicle activity search: keeps the filter state and runs paged vehicle log queries.
 * Built with a context alone, it is the presenter of a vehicle record's detail panel instead.
 */
public class VehicleActivitiesPresenter extends BasePresenter implements ActivityActionListener,
        VehicleLogMarkTask.VehicleLogMarkCallback, PageListener,
        CarBottomImageAction.CarBottomImageListener, PlateImageAction.PlateImageListener,
        PlateLicenseEditTask.PlateLicenseCallback, Observer {
    /**
     * Used for string resources, the license dialog and toasts in both roles.
     */
    private Context context;
    /**
     * Set only by the search constructor; it stays null in the detail role.
     */
    private ActivityView view;
    /**
     * Receives the current filter values so the host can open the matching picker, and receives
     * clicked records.
     */
    private FilterListener router;
    /**
     * Detail panel, attached through setView; image callbacks check it before drawing.
     */
    private BitmapListener detailView;
    /**
     * Record shown in the detail panel; image callbacks compare against it by identity so images
     * for a record that is no longer shown are dropped.
     */
    private VehiclePassRecord vehicleLog;
    /**
     * Plate text from the last edit; with licenseUpdated it tells onDismiss whether to publish the
     * change.
     */
    private String license;
    private boolean licenseUpdated = false;
    /**
     * Created on the constructing thread; image notifications are posted to it so view calls run
     * on that thread.
     */
    private Handler mainHandler = new Handler();

    // mark filter: -1 all, 1 marked, 0 unmarked
    private int markFilter = -1;

    private COUNTRY_INDEX countryFilter = COUNTRY_INDEX.COUNTRY_ALL;

    private TIME_FILTER_INTERVAL timeFilterInterval = TIME_FILTER_INTERVAL.TODAY;

    private Calendar startTime = TimeUtil.getDayStart();
    private Calendar endTime = TimeUtil.getDayEnd();

    // searched resource kind: camera or UVSS
    private LOGICAL_RESOURCE_TYPE resourceType = LOGICAL_RESOURCE_TYPE.CAMERA;

    /**
     * Resources to search; the query casts each one to DOLogicalResource, and while the list is
     * empty onFilter resets the view instead of searching.
     */
    private List<CameraResource> selectedResources = new ArrayList<>();
    /**
     * Plate and owner stay null until a message or a picker sets them; the query lowercases a
     * non-empty plate.
     */
    private String plateNumber;
    private String ownerName;
    /**
     * Record being marked, kept so onVehicleMarkFinish can redraw it.
     */
    private VehiclePassRecord currentVehicleLog;

    public VehicleActivitiesPresenter(Context context, View view, FilterListener router) {
        super(context);
        this.context = context;
        this.view = VehicleLogSearchView.create(context, view);
        this.view.setActionListener(this);
        this.router = router;
        registerObservers();
        // A VehicleLogMessage switches the search to camera mode and an AlarmMessage to UVSS mode;
        // other message types leave the defaults.
        SubscriptionMessage componentMessage = (SubscriptionMessage) ComponentHub.getInstance().get("message");
        if (null != componentMessage) {
            if (componentMessage instanceof VehicleLogMessage) {
                applyCameraMessage((VehicleLogMessage) componentMessage);
            } else if (componentMessage instanceof AlarmMessage) {
                applyUvssMessage((AlarmMessage) componentMessage);
            }
        }
    }

    /**
     * Detail-panel role: no search view or router is set, and only the two image observables are
     * registered.
     */
    public VehicleActivitiesPresenter(Context context) {
        super(context);
        this.context = context;
        CarBodyObservable.getInstance().addObserver(this);
        CameraObservable.getInstance().addObserver(this);
    }

    /**
     * Undoes the two registrations made by the one-argument constructor.
     */
    private void unregisterObservers() {
        CarBodyObservable.getInstance().deleteObserver(this);
        CameraObservable.getInstance().deleteObserver(this);
    }

    public void onDismiss() {
        // Publishes the new plate only after a successful edit in this panel; the search
        // presenter's VehicleLicenseObservable branch then redraws that row. Both fields are reset
        // afterwards.
        if (licenseUpdated) {
            VehicleLicenseObservable.getInstance().notifyImage(vehicleLog, license);
        }
        licenseUpdated = false;
        license = "";
    }

    @Override
    public void onCarBottomImageReady(DOVehicleLog vehicleLog, Bitmap bitmap, ErrorInfo error) {
        // The error is not checked, so whatever bitmap arrives for the current record is passed
        // on.
        if (this.vehicleLog == vehicleLog) {
            detailView.showLeftBitmap(bitmap);
        }
    }

    @Override
    public void onPlateImageReady(DOVehicleLog vehicleLog, Bitmap bitmap, ErrorInfo error) {
        // A plate image is drawn only when it exists and belongs to the current record.
        if (this.vehicleLog == vehicleLog && bitmap != null) {
            detailView.showRightBitmap(bitmap);
        }
    }

    @Override
    public void onPlateLicenseFinish(ErrorInfo error) {
        // On success the toast is shown, the panel title takes the new plate and the flag is set
        // for onDismiss; on failure the stored plate is cleared so nothing is published.
        if (ErrorFactory.isSameError(error, ErrorFactory.success())) {
            ToastUtil.show(context, context.getResources().getString(R.string.os_hcm_EditLicenseSuccess),
                    0);
            detailView.onPath(license);
            licenseUpdated = true;
        } else {
            license = "";
            handleError(error);
        }
    }

    public void setView(BitmapListener view) {
        this.detailView = view;
        // The presenter registers itself so the panel's page callbacks below reach it.
        this.detailView.setPageListener(this);
    }

    public void setVehicleLog(VehiclePassRecord vehicleLog) {
        this.vehicleLog = vehicleLog;
        // When the panel is not attached yet, the record is only stored.
        if (null != detailView) {
            detailView.onItemPicked(vehicleLog);
        }
    }

    @Override
    public void onPageTitle(String plateLicense) {
        // The dialog is prefilled with the current plate; confirming starts the edit, and the left
        // button does nothing.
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
        // The text is stored before the task starts so onPlateLicenseFinish can show it on
        // success.
        this.license = licenseText;
        PlateLicenseEditTask editTask = new PlateLicenseEditTask(licenseText, (DOVehicleLog) vehicleLog, this);
        new TaskExecutor(editTask).start();
    }

    @Override
    public void onPageFirst() {
        // Draws the camera's big image only if getImage returns one.
        Bitmap bitmap = vehicleLog.getCamera().getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
        if (bitmap != null) {
            detailView.showBitmap(bitmap);
        }
    }

    @Override
    public void onPageNext() {
        // The cast to VehicleLogCarCheck is reached only when the type is 1, thanks to
        // short-circuit evaluation; the image arrives later in onCarBottomImageReady.
        if (vehicleLog.getType() == 1 && ((VehicleLogCarCheck) vehicleLog).existCarBottomPicture()) {
            CarBottomImageAction action = new CarBottomImageAction((DOVehicleLog) vehicleLog, this);
            new TaskExecutor(action).start();
        }
    }

    @Override
    public void onPagePrevious() {
        // The center image is drawn only for marked records that have a big image.
        if (vehicleLog.isMarked()) {
            Bitmap bitmap = vehicleLog.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
            if (bitmap != null) {
                detailView.showCenterBitmap(bitmap);
            }
        }

    }

    @Override
    public void onPageLast() {
        // Loads the plate image asynchronously; the result comes back through onPlateImageReady.
        PlateImageAction action = new PlateImageAction((DOVehicleLog) vehicleLog, this);
        new TaskExecutor(action).start();
    }

    @Override
    public void onPageRefresh() {
        // Builds playback parameters for this one camera from and to the pass time (getEndTime is its offset).
        CameraResource camera = vehicleLog.getCamera();
        PlaybackTimeData data = new PlaybackTimeData();
        RecordItem item = new RecordItem();
        item.setItem(camera);
        List<RecordItem> items = new ArrayList<>();
        items.add(item);
        data.setRecords(items);
        data.setStartTime(CalendarUtils.toXCTime(TimeUtil.toCalendar(vehicleLog.getStartTime())));
        data.setEndTime(CalendarUtils.toXCTime(TimeUtil.toCalendar(vehicleLog.getStartTime())));
        data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        // VideoActivity gets its parameters through ComponentHub under "play_param", so they are
        // stored before the activity is started from the framework's current activity.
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

    /**
     * The search role's ten registrations, covering every filter source and the image, reset and
     * license notifications.
     */
    private void registerObservers() {
        TimeFilterObservable.getInstance().addObserver(this);
        ResourceChangeObservable.getInstance().addObserver(this);
        PlateLicenseStore.getInstance().addObserver(this);
        OwnerStore.getInstance().addObserver(this);
        MarkStatusStore.getInstance().addObserver(this);
        CountryStore.getInstance().addObserver(this);
        LogicalTypeStore.getInstance().addObserver(this);
        VehicleBodyObservable.getInstance().addObserver(this);
        UpdateObservable.getInstance().addObserver(this);
        VehicleLicenseObservable.getInstance().addObserver(this);
    }

    @Override
    public void onRefresh() {
        // This callback and onPrevious, onSearch, onExport, onClear and onBack each pass one
        // current filter value to the router so it can open that picker.
        router.onResourceTypeFilter(resourceType);
    }

    @Override
    public void onVehicleMarkFinish(ErrorInfo errorInfo) {
        if (null != view) {
            view.dismissLoading();
        }
        // On success the record remembered in onItemDelete is redrawn; on failure the error is
        // shown through handleError.
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            view.showItem(currentVehicleLog);
        } else {
            handleError(errorInfo);
        }
    }

    @Override
    public void onPage(PAGE_SERIAL pageSerial) {
        // Example: a cache of 30 logs is shown at once, then the query below still runs with
        // PAGE_CACHE; an empty cache turns the request into a first-page load.
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            List<DOVehicleLog> vehicleLogs = ServerSession.getInstance().getUser()._getVehicleLogListBehaviorLast().getAll();
            if (vehicleLogs.size() == 0) {
                pageSerial = PAGE_SERIAL.PAGE_FIRST;
            } else {
                List<VehiclePassRecord> recordList = new ArrayList<>();
                for (DOVehicleLog vehicleLog : vehicleLogs) {
                    recordList.add((VehiclePassRecord) vehicleLog);
                }
                view.showItems(recordList);
            }
        }
        // The analytics event depends on whether cameras or UVSS units are searched.
        if (resourceType == LOGICAL_RESOURCE_TYPE.CAMERA)
            FlurryHelper.logEvent(FlurryAnalysisEnum.SEARCH_VEHICLESOURCECAMERA);
        else FlurryHelper.logEvent(FlurryAnalysisEnum.SEARCH_VEHICLESOURCEUVSS);
        // The task captures the current filters when it is built; a new cached thread pool is
        // created for each call.
        VehicleLogQueryTask queryTask = new VehicleLogQueryTask(pageSerial, resourceType,
                CalendarUtils.toXCTime(startTime), CalendarUtils.toXCTime(endTime), selectedResources, markFilter,
                countryFilter, plateNumber, ownerName);
        queryTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    public void applyCameraMessage(VehicleLogMessage componentMessage) {
        // Enters camera mode; when the message has a camera, the selection is replaced by the
        // logical resource of the message's vehicle log. Plate and owner are taken only when they
        // are non-empty.
        resourceType = LOGICAL_RESOURCE_TYPE.CAMERA;
        view.showMessage(context.getResources().getString(R.string.os_hcm_Camera));
        if (null != componentMessage.getCamera()) {
            selectedResources.clear();
            selectedResources.add((CameraResource) componentMessage.getVehicleLog().getLogicalResource());
            view.setVisible(true);
        } else {
            view.setVisible(false);
        }
        String plate = componentMessage.getPlateNumber();
        if (!TextUtils.isEmpty(plate)) {
            plateNumber = plate;
            view.showWarning(plateNumber);
        }
        String owner = componentMessage.getVehicleLog().getOwnerName();
        if (!TextUtils.isEmpty(owner)) {
            ownerName = owner;
            view.showHint(ownerName);
        }
    }

    public void applyUvssMessage(AlarmMessage componentMessage) {
        // Enters UVSS mode; when getCamera2 is set, the selection is replaced by the vehicle
        // info's camera, and the plate filter is taken from the alarm source.
        resourceType = LOGICAL_RESOURCE_TYPE.UVSS;
        view.showMessage(context.getResources().getString(R.string.os_hcm_CarCheckUnit));
        if (null != componentMessage.getCamera2()) {
            selectedResources.clear();
            selectedResources.add(componentMessage.getVehicleInfo().getCamera());
            view.setVisible(true);
        } else {
            view.setVisible(false);
        }
        String plate = componentMessage.getAlarmSource();
        if (!TextUtils.isEmpty(plate)) {
            plateNumber = plate;
            view.showWarning(plateNumber);
        }
        String owner = componentMessage.getVehicleInfo().getOwnerName();
        if (!TextUtils.isEmpty(owner)) {
            ownerName = owner;
            view.showHint(ownerName);
        }
    }

    @Override
    public void onItemClick(VehiclePassRecord log) {
        router.onItemFilter(log);
    }

    @Override
    public void onNext() {
        // Seeds the shared selection with the current resources before the picker opens; the
        // choice comes back through ResourceChangeObservable with from 2.
        ResourceSelection.getInstance().clear();
        ResourceSelection.getInstance().addItems(selectedResources);
        router.onResourceTypeCleared(resourceType);
    }

    @Override
    public void onItemDelete(VehiclePassRecord log) {
        if (null != view)
            view.showLoading();
        currentVehicleLog = log;
        VehicleLogMarkTask vehicleLogMarkTask = new VehicleLogMarkTask((DOVehicleLog) log, this);
        new TaskExecutor(vehicleLogMarkTask).start();
    }

    @Override
    public void onPrevious() {
        router.onIntFilter(markFilter);
    }

    @Override
    public void onItemSelect(VehiclePassRecord log) {
        router.onItemCleared(log);
    }

    @Override
    public void onSearch() {
        router.onCountryFilter(countryFilter);
    }

    @Override
    public void onExport() {
        router.onTextFilter(plateNumber);
    }

    @Override
    public void onClear() {
        router.onTextCleared(ownerName);
    }

    @Override
    public void onBack() {
        router.onTimeRangeFilter(timeFilterInterval, startTime, endTime);
    }

    @Override
    public void onFilter() {
        // A null or empty selection resets the view without querying; otherwise an analytics event
        // is logged and the first page is loaded.
        if (selectedResources == null || selectedResources.size() == 0) {
            view.reset();
        } else {
            FlurryHelper.logEvent(FlurryAnalysisEnum.SEARCH_VEHICLESEARCH);
            onPage(PAGE_SERIAL.PAGE_FIRST);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while resources are selected; a time mode change reruns the search, and
        // refreshTimeZone is called only when isDstChanged returns false.
        if (selectedResources != null && !selectedResources.isEmpty()) {
            if (TimeZoneUtil.isTimeModeChanged()) {
                onFilter();
            } else if (TimeZoneUtil.isDstChanged() || TimeZoneUtil.refreshTimeZone()) {
                view.showContent();
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Most branches return; the LogicalTypeStore branch, and the ResourceChangeObservable
        // branch with an empty selection, fall through to setVisible(false) at the end.
        if (observable instanceof CarBodyObservable) {
            Map<String, Object> imageMap = (Map<String, Object>) data;
            final Bitmap bitmap = (Bitmap) imageMap.get("image_load_bitmap");
            final VehiclePassRecord vehicleLog = (VehiclePassRecord) imageMap.get("image_load_car_body");
            Logger.d("图片" ,"------------VehicleLogDetailControl--------" + vehicleLog.getPlateLicense());
            // The post moves drawing onto the handler's thread, and the identity check drops
            // images for a record no longer shown.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != detailView) {
                        if (VehicleActivitiesPresenter.this.vehicleLog == vehicleLog) {
                            detailView.showCenterBitmap(bitmap);
                        }

                    }
                }
            });
            return;
        } else if (observable instanceof CameraObservable) {
            Map<String, Object> imageMap = (Map<String, Object>) data;
            final Bitmap bitmap = (Bitmap) imageMap.get("image_load_bitmap");
            final DOCamera camera = (DOCamera) imageMap.get("image_load_camera");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != detailView) {
                        // The loaded camera is matched by identity against the video info of the
                        // shown record's camera.
                        if (VehicleActivitiesPresenter.this.vehicleLog.getCamera().getVideoInfo()
                                == camera) {
                            detailView.showBitmap(bitmap);
                        }
                    }
                }
            });
            return;
        } else if (observable instanceof LogicalTypeStore) {
            // Choosing the type already in use keeps the selection; a new type clears both the
            // shared and the local selection.
            if (resourceType == data) {
                return;
            }
            resourceType = (LOGICAL_RESOURCE_TYPE) data;
            ResourceSelection.getInstance().clear();
            selectedResources.clear();
            if (resourceType == LOGICAL_RESOURCE_TYPE.CAMERA) {
                view.showMessage(context.getResources().getString(R.string.os_hcm_Camera));
            } else {
                view.showMessage(context.getResources().getString(R.string.os_hcm_CarCheckUnit));
            }
        } else if (observable instanceof ResourceChangeObservable) {
            int from = (int) data;
            // Only changes tagged with from 2 are applied here.
            if (from != 2) {
                return;
            }
            selectedResources.clear();
            selectedResources.addAll(ResourceSelection.getInstance().getSelected());
            if (selectedResources.size() > 0) {
                view.setVisible(true);
                return;
            }
        } else if (observable instanceof MarkStatusStore) {
            markFilter = (int) data;
            // The value is stored before the checks, so a value other than -1, 1 or 0 changes the
            // filter but not the title.
            if (markFilter == -1) {
                view.showTitle(context.getResources().getString(R.string.os_hcm_All));
            } else if (markFilter == 1) {
                view.showTitle(context.getResources().getString(R.string.os_hcm_Marked));
            } else if (markFilter == 0) {
                view.showTitle(context.getResources().getString(R.string.os_hcm_Unmarked));
            } else return;
            return;
        } else if (observable instanceof CountryStore) {
            countryFilter = (COUNTRY_INDEX) data;
            view.showError(countryFilter.getDes());
            return;
        } else if (observable instanceof PlateLicenseStore) {
            plateNumber = (String) data;
            view.showWarning(plateNumber);
            return;
        } else if (observable instanceof OwnerStore) {
            ownerName = (String) data;
            view.showHint(ownerName);
            return;
        } else if (observable instanceof TimeFilterObservable) {
            Map<String, Object> map = (Map) data;
            // only time filter changes made from this page are applied
            if (!map.get("from").equals(2)) {
                return;
            }
            timeFilterInterval = (TIME_FILTER_INTERVAL) map.get("time_filter_interval");
            startTime = (Calendar) map.get("start_time");
            endTime = (Calendar) map.get("end_time");
            String timeInterval;
            // Example: a preset shows its string resource, and a custom range shows two formatted
            // times joined by "-".
            if (timeFilterInterval != TIME_FILTER_INTERVAL.CUSTOM) {
                timeInterval = context.getResources().getString(timeFilterInterval.getResId());
            } else {
                timeInterval = String.format("%s-%s", TimeUtil.format(startTime), TimeUtil.format(endTime));
            }
            view.showInfo(timeInterval);
            return;
        } else if (observable instanceof VehicleBodyObservable) {
            Map<String, Object> map = (Map<String, Object>) data;
            final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            final VehiclePassRecord vehicleLog = (VehiclePassRecord) map.get("image_load_car_body");
            // Rows are updated without an identity check; the view matches the image to its
            // record.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showImage(bitmap, vehicleLog);
                }
            });
            return;
        } else if (observable instanceof UpdateObservable) {
            // reset every filter to its default
            selectedResources.clear();
            view.setVisible(false);
            resourceType = LOGICAL_RESOURCE_TYPE.CAMERA;
            view.showMessage(context.getResources().getString(R.string.os_hcm_Camera));

            timeFilterInterval = TIME_FILTER_INTERVAL.TODAY;
            startTime = TimeUtil.getDayStart();
            endTime = TimeUtil.getDayEnd();
            view.showInfo(context.getResources().getString(timeFilterInterval.getResId()));

            ownerName = "";
            view.showHint(ownerName);
            // plate pre-filling needs to be cleared.
            plateNumber = "";
            view.showWarning(plateNumber);

            // country filter: geographical location of the license plate
            countryFilter = COUNTRY_INDEX.COUNTRY_ALL;
            view.showError(countryFilter.getDes());

            markFilter = -1;
            view.showTitle(context.getResources().getString(R.string.os_hcm_All));

            // After the reset the list shows the empty state.
            view.showNoData(true);
            return;
        } else {
            if (observable instanceof VehicleLicenseObservable) {
                // Redraws the row of the edited record with the new plate published by a detail
                // panel's onDismiss.
                Map<String, Object> map = (Map<String, Object>) data;
                VehiclePassRecord vehicleLog = (VehiclePassRecord) map.get("vehicle_log");
                String licensePlate = (String) map.get("license");
                view.showItemWithText(vehicleLog, licensePlate);
            }
            return;
        }
        // Example: switching from camera to UVSS, or a resource change with from 2 that selects
        // nothing, hides the selection display here.
        view.setVisible(false);
    }

    /**
     * Raw AsyncTask, so doInBackground receives an Object array and casts it; loading is shown
     * before the query and the result is handled on the UI thread.
     */
    class VehicleLogQueryTask extends AsyncTask {
        private ErrorInfo errorInfo;
        private String errorMessage;
        private PAGE_SERIAL pageSerial;
        private int resourceTypeValue;
        private XCTime startTime;
        private XCTime endTime;
        private ArrayList<DOLogicalResource> resources = new ArrayList<>();
        private int markFilter;
        private COUNTRY_INDEX countryFilter;
        private String plateNumber;
        private String ownerName;

        public VehicleLogQueryTask(PAGE_SERIAL pageSerial, LOGICAL_RESOURCE_TYPE resourceType,
                                   XCTime startTime, XCTime endTime, List<CameraResource> selectedResources,
                                   int markFilter, COUNTRY_INDEX countryFilter, String plateNumber, String ownerName) {
            this.pageSerial = pageSerial;
            // The resource type is sent as its integer code.
            this.resourceTypeValue = resourceType.getValue();
            this.markFilter = markFilter;
            this.startTime = startTime;
            this.endTime = endTime;
            for (CameraResource resource : selectedResources) {
                resources.add((DOLogicalResource) resource);
            }
            this.countryFilter = countryFilter;
            // Example: "AB123" is sent as "ab123"; a null or empty plate is passed on unchanged.
            if (!ListUtil.isEmpty(plateNumber)) {
                this.plateNumber = plateNumber.toLowerCase();
            } else {
                this.plateNumber = plateNumber;
            }
            this.ownerName = ownerName;
        }

        protected Boolean queryVehicleLogs(Void... params) {
            Logger.info("\u95e8\u7981\u68c0\u7d22\u53c2\u6570",
                    "   \u5f00\u59cb\u65f6\u95f4   " + TimeUtil.formatLong(startTime.timeStamp));
            Logger.info("\u95e8\u7981\u68c0\u7d22\u53c2\u6570",
                    "   \u7ed3\u675f\u65f6\u95f4   " + TimeUtil.formatLong(endTime.timeStamp));
            Logger.info("\u95e8\u7981\u68c0\u7d22\u53c2\u6570",
                    "   \u8d44\u6e90\u6570\u76ee   " + resources.size());
            Logger.info("\u95e8\u7981\u68c0\u7d22\u53c2\u6570",
                    "   \u662f\u5426\u6807\u8bb0  -1\u662fAll 0\u662f\u6807\u8bb0 1\u662f\u672a\u6807\u8bb0 " + markFilter);
            Logger.info("\u95e8\u7981\u68c0\u7d22\u53c2\u6570",
                    "   \u56fd\u5bb6   " + countryFilter.getValue());
            Logger.info("\u95e8\u7981\u68c0\u7d22\u53c2\u6570",
                    "   \u8f66\u724c   " + plateNumber);
            Logger.info("\u95e8\u7981\u68c0\u7d22\u53c2\u6570",
                    "   \u4eba\u5458\u59d3\u540d   " + ownerName);

            // Only success is returned; the loaded page is read from the session in showResult.
            boolean success = VehicleLogBusiness.getInstance().turnPage(pageSerial, resourceTypeValue,
                    startTime, endTime, resources, markFilter, countryFilter.getValue(), plateNumber, ownerName);
            if (!success) {
                errorInfo = ErrorManager.getInstance().getLastError();
                errorMessage = ErrorMessages.getErrorMessage(errorInfo);
                return false;
            }
            return true;
        }

        protected void showResult(Boolean success) {
            // Content is cleared and loading dismissed before the branch, so a failure also leaves
            // an empty list without a spinner.
            view.clearContent();
            view.dismissLoading();
            if (!success) {
                handleError(errorInfo);
                return;
            }
            // With no last list the method returns without showing the empty state.
            if (ServerSession.getInstance().getUser()._getVehicleLogListBehaviorLast() == null) {
                return;
            }
            ArrayList<DOVehicleLog> vehicleLogs = ServerSession.getInstance().getUser()._getVehicleLogListBehaviorLast().getAll();
            List<VehiclePassRecord> recordList = new ArrayList<>();
            for (DOVehicleLog vehicleLog : vehicleLogs) {
                recordList.add((VehiclePassRecord) vehicleLog);
            }
            // A non-empty page hides the empty state, shows the rows and enables further paging
            // according to hasMoreData; an empty page shows the empty state.
            if (recordList.size() > 0) {
                view.showNoData(false);
                view.showItems(recordList);
                view.setEnabled(ServerSession.getInstance().getUser()._getVehicleLogListBehaviorLast().hasMoreData());
            } else {
                view.showNoData(true);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return queryVehicleLogs((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showLoading();
        }
    }
}
