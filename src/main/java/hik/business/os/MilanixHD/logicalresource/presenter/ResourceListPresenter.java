/*
 * Shows one list of selectable resources (cameras, doors or car check units, chosen by
 * resourceType) and sends a picked item to the live-view or map screen. Search events from
 * ResourceSearchObservable set the keyword and start a cache-first load, and the view's page
 * requests reuse that keyword. Each load gets a list behavior from the session user. A non-empty
 * cache is shown at once; otherwise a background ResourceListPageTask runs and reports to
 * onListPageFinish, which rebuilds the whole list from the behavior. The constructor subscribes to
 * three singleton observables, and only onDestroy unsubscribes, so every instance needs a matching
 * onDestroy call.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOCarCheckUnitListBehavior;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.logicalresource.business.observable.ResourceSearchObservable;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceSelectContract;
import hik.business.os.MilanixHD.logicalresource.model.ResourceInfo;
import hik.business.os.MilanixHD.map.MapActivity;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.PlayData.LiveViewData;
import hik.business.os.MilanixHD.video.business.observable.DoorObservable;
import hik.business.os.MilanixHD.video.business.observable.MessageObservable;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.interaction.ResourceListPageTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraListPage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageHolder;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageSource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ResourceListPresenter extends BasePresenter
        implements ResourceSelectContract.SelectCallback, ResourceListPageTask.ResourceListPageCallback, Observer {
    // 0 = cameras, 1 = doors, 2 = car check units
    private int resourceType;
    private ResourceSelectContract.SelectView view;

    /**
     * Latest list behavior per type, replaced on each load of that type. onListPageFinish and
     * getCurrentList read the one matching resourceType, so it stays null until a load of that
     * type has run.
     */
    private DOCameraListBehavior cameraBehavior;
    private DODoorListBehavior doorBehavior;
    private DOCarCheckUnitListBehavior carCheckUnitBehavior;

    private String searchText;
    private Navigator navigator;

    /**
     * Holds the code of the latest search event. searchText is stored only when this code equals
     * resourceType, so onSelectPage here pages with the keyword typed for this list.
     */
    private int pendingType;

    /**
     * The constructor hands itself to the view and subscribes to the observables before returning,
     * so events can arrive as soon as construction ends.
     */
    public ResourceListPresenter(Navigator navigator, ResourceSelectContract.SelectView view,
            int resourceType) {
        super(view);
        this.navigator = navigator;
        this.resourceType = resourceType;
        this.view = view;
        this.view.setSelectCallback(this);
        registerObservers();
    }

    private void registerObservers() {
        ResourceSearchObservable.getInstance().addObserver(this);
        MessageObservable.getInstance().addObserver(this);
        DoorObservable.getInstance().addObserver(this);
    }

    /**
     * Cache-first camera load. With PAGE_CACHE and 3 cached cameras, the view gets those 3 plus
     * hasMoreData, and no task starts. With 0 cached, the type becomes PAGE_FIRST and a server
     * fetch starts. A null behavior returns without touching the view.
     */
    private void loadCameras(String keyword, PAGE_SERIAL type) {
        cameraBehavior =
                ServerSession.getInstance().getUser()._getSearchCameraListBehavior(keyword);
        if (cameraBehavior == null) { return; }

        if (type == PAGE_SERIAL.PAGE_CACHE) {
            List<DOCamera> cameras = cameraBehavior.getAll();
            List<CameraResource> cameraResources = new ArrayList<>();
            for (DOCamera camera : cameras) {
                // Each DOCamera must also be a CameraResource, or this cast throws
                // ClassCastException.
                cameraResources.add((CameraResource) camera);
            }
            if (!CollectionUtil.isEmpty(cameraResources)) {
                boolean hasMoreData = cameraBehavior.hasMoreData();
                view.setSelectableResources(cameraResources, hasMoreData);
                return;
            } else {
                // An empty cache triggers a fetch of the first page rather than showing an empty
                // list.
                type = PAGE_SERIAL.PAGE_FIRST;
            }
        }

        // The task reports back through onListPageFinish, which re-reads the behavior selected by
        // resourceType.
        TaskExecutor taskExecutor =
                new TaskExecutor(new ResourceListPageTask(cameraBehavior, type, this));
        taskExecutor.start();
    }

    private void unregisterObservers() {
        ResourceSearchObservable.getInstance().deleteObserver(this);
        MessageObservable.getInstance().deleteObserver(this);
        DoorObservable.getInstance().deleteObserver(this);
    }

    /**
     * Same cache-first flow as loadCameras. Doors are cast to CameraResource so the view handles
     * them like cameras.
     */
    private void loadDoors(String keyword, PAGE_SERIAL type) {
        doorBehavior =
                ServerSession.getInstance().getUser()._getSearchDoorListBehavior(keyword);
        if (doorBehavior == null) { return; }

        if (type == PAGE_SERIAL.PAGE_CACHE) {
            List<DODoor> doors = doorBehavior.getAll();
            List<CameraResource> doorResources = new ArrayList<>();
            for (DODoor door : doors) {
                doorResources.add((CameraResource) door);
            }
            if (!CollectionUtil.isEmpty(doorResources)) {
                boolean hasMoreData = doorBehavior.hasMoreData();
                view.setSelectableResources(doorResources, hasMoreData);
                return;
            } else {
                type = PAGE_SERIAL.PAGE_FIRST;
            }

        }

        TaskExecutor taskExecutor =
                new TaskExecutor(new ResourceListPageTask(doorBehavior, type, this));
        taskExecutor.start();
    }

    /**
     * Reads the full list through the interface that the active behavior also implements, and
     * returns null for any other type. A load for resourceType must have run first, or the field
     * is null and getCameras fails.
     */
    private List<CameraResource> getCurrentList() {
        List<CameraResource> list = null;
        switch (resourceType) {
            case 0:
                list = ((CameraListPage) cameraBehavior).getCameras();
                break;
            case 1:
                list = ((CameraPageHolder) doorBehavior).getCameras();
                break;
            case 2:
                list = ((CameraPageSource) carCheckUnitBehavior).getCameras();
            default:
                break;
        }
        return list;
    }

    /**
     * Same cache-first flow as loadCameras, for car check units.
     */
    private void loadCarCheckUnits(String keyword, PAGE_SERIAL type) {
        carCheckUnitBehavior =
                ServerSession.getInstance().getUser()._getSearchCarCheckUnitListBehavior(keyword);
        if (carCheckUnitBehavior == null) { return; }

        if (type == PAGE_SERIAL.PAGE_CACHE) {
            List<DOCarCheckUnit> carCheckUnits = carCheckUnitBehavior.getAll();
            List<CameraResource> carCheckUnitResources = new ArrayList<>();
            for (DOCarCheckUnit carCheckUnit : carCheckUnits) {
                carCheckUnitResources.add((CameraResource) carCheckUnit);
            }
            if (!CollectionUtil.isEmpty(carCheckUnitResources)) {
                boolean hasMoreData = carCheckUnitBehavior.hasMoreData();
                view.setSelectableResources(carCheckUnitResources, hasMoreData);
                return;
            } else {
                type = PAGE_SERIAL.PAGE_FIRST;
            }
        }

        TaskExecutor taskExecutor =
                new TaskExecutor(new ResourceListPageTask(carCheckUnitBehavior, type, this));
        taskExecutor.start();
    }

    @Override
    public void onListPageFinish(ErrorInfo error) {
        view.clearSelection();
        if (ErrorFactory.isSameError(error, ErrorFactory.success()) || ErrorFactory.isSameError(
                error, ErrorFactory.noData())) {
            List<CameraResource> displayDatas = new ArrayList<>();
            boolean hasMoreData = false;

            switch (resourceType) {
                case 0:
                    for (DOCamera camera : (List<DOCamera>) cameraBehavior.getAll()) {
                        displayDatas.add((CameraResource) camera);
                    }
                    hasMoreData = cameraBehavior.hasMoreData();
                    break;
                case 1:
                    for (DODoor door : (List<DODoor>) doorBehavior.getAll()) {
                        displayDatas.add((CameraResource) door);
                    }
                    hasMoreData = doorBehavior.hasMoreData();
                    break;
                case 2:
                    for (DOCarCheckUnit carCheckUnit : (List<DOCarCheckUnit>) carCheckUnitBehavior.getAll()) {
                        displayDatas.add((CameraResource) carCheckUnit);
                    }
                    hasMoreData = carCheckUnitBehavior.hasMoreData();
                    break;
                default:
                    break;
            }
            view.setSelectableResources(displayDatas, hasMoreData);
        } else {
            // Any other error goes to BasePresenter.handleError and leaves the current list in
            // place.
            handleError(error);
        }
    }

    /**
     * Pushed messages reach this method from update but are not acted on.
     */
    public void onMessage(DOBaseMsg baseMsg) {

    }

    /**
     * A door pushed by DoorObservable is selected in the view; it must also be a CameraResource.
     */
    public void onDoorMessage(DODoor door) {
        view.selectResource((CameraResource) door);
    }

    /**
     * Pages with this list's last search keyword, which stays null until its first search event.
     */
    @Override
    public void onSelectPage(PAGE_SERIAL type) {
        // The keyword comes from the last search event that matched this list's type.
        switch (resourceType) {
            case 0:
                loadCameras(searchText, type);
                break;
            case 1:
                loadDoors(searchText, type);
                break;
            case 2:
                loadCarCheckUnits(searchText, type);
            default:
                break;
        }
    }

    @Override
    public void onSelectResource(CameraResource resource) {
        LiveViewData liveViewData = new LiveViewData();
        liveViewData.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);

        List<CameraResource> currentPlayResources = new ArrayList<>();
        currentPlayResources.add(resource);
        liveViewData.setSelectedCameras(currentPlayResources);

        liveViewData.setCameras(getCurrentList());
        liveViewData.setHardDecode((FeatureSwitches.getInstance().isHardDecode()));

        ComponentHub.getInstance().put("play_param", liveViewData);
        navigator.goForward(VideoActivity.class);
    }

    @Override
    public void onDeselectResource(CameraResource resource) {
        ComponentHub.getInstance().put("logical_resource", resource);
        navigator.goForward(MapActivity.class);
    }

    @Override
    public void onDestroy() {
        unregisterObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ResourceSearchObservable) {
            ResourceInfo resourceInfo = (ResourceInfo) data;
            // pendingType is updated for every search event, even when the event is for another
            // list.
            pendingType = resourceInfo.getCode();

            // An event for another list only updates pendingType here.
            if (pendingType != resourceType) {
                return;
            }
            searchText = resourceInfo.getName();

            // The code equals resourceType here, so only this list's branch runs. PAGE_CACHE means
            // a repeated search whose behavior already holds items shows them without a fetch.
            switch (resourceInfo.getCode()) {
                case 0:
                    loadCameras(resourceInfo.getName(), PAGE_SERIAL.PAGE_CACHE);
                    break;
                case 1:
                    loadDoors(resourceInfo.getName(), PAGE_SERIAL.PAGE_CACHE);
                    break;
                case 2:
                    loadCarCheckUnits(resourceInfo.getName(), PAGE_SERIAL.PAGE_CACHE);
                    break;
                default:
                    break;
            }
        } else if (observable instanceof MessageObservable) {
            Logger.debug("onSubscribeMessageReceivedEvent", "长连接接收到推000送的消息");
            onMessage((DOBaseMsg) data);
            // The early return keeps message events away from the door check. Search events fall
            // through to it, but it does not match them.
            return;
        }
        if (observable instanceof DoorObservable) {
            Logger.debug("onSubscribeMessageReceivedEvent", "长连接接收到门消息");
            onDoorMessage((DODoor) data);
        }
    }
}
