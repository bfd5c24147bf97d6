/*
 * Shows one tab of the user's favorite resources and lets the user play, map, select or unfavorite
 * them. The tab kind is fixed by resourceType, and turnPage routes it to one of four loaders. Each
 * loader asks the session user for the matching favorite list behavior and either draws its cached
 * items at once or starts a ResourceListPageTask, whose LoadCallback draws the result. Selection
 * lives in the ResourceSelection singleton and is shared with other screens through
 * ResourceObservable. Edit-mode and thumbnail events arrive as Observer updates, registered in the
 * constructor and removed in onDestroy.
 */
package hik.business.os.MilanixHD.view.favorite;

import android.content.Intent;
import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOCarCheckUnitListBehavior;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.LogicalResourceTypes;
import hik.business.os.MilanixHD.map.MapActivity;
import hik.business.os.MilanixHD.thumbnail.ThumbnailControl;
import hik.business.os.MilanixHD.video.PlayData;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.view.contract.FavoriteDetailContract;
import hik.business.os.MilanixHD.view.resource.ResourceSelection;
import hik.business.os.MilanixHD.view.resource.observer.ResourceObservable;
import hik.business.os.MilanixHD.view.resource.observer.ResourceRefreshManager;
import hik.business.os.MilanixHD.view.view.CameraViewListPage;
import hik.business.os.MilanixHD.view.view.FavoriteLoginResourceFragment;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.business.interaction.FavoriteToggleTask;
import hik.business.os.MilanixMobile.core.business.interaction.ResourceListPageTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.LogicalResourceList;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as presenter for the view, as callback for FavoriteToggleTask through onFavoriteFinish, and
 * as Observer of ResourceRefreshManager and CameraObservable through update.
 */
public class FavoriteResourcePresenter extends BasePresenter
        implements FavoriteDetailContract.FavoriteDetailPresenter, FavoriteToggleTask.FavoriteCallback, Observer {
    private FavoriteDetailContract.FavoriteDetailView view;
    private FavoriteLoginResourceFragment fragment;
    // 0: cameras, 1: doors, 2: car check units, 3: logical resources
    private int resourceType;
    /**
     * Handed to the view as its query. setLoading switches its auto-refresh on or off, and
     * onDestroy releases it.
     */
    private ThumbnailControl selectionModel;
    /**
     * The four behavior fields are fetched again from the session user on each load and stay null
     * until that tab's loader runs. getCurrentResources, onFavoriteFinish and LoadCallback read
     * the one that matches resourceType.
     */
    private DOCameraListBehavior cameraBehavior;
    private DODoorListBehavior doorBehavior;
    private DOCarCheckUnitListBehavior carCheckUnitBehavior;
    private LogicalResourceList logicalResourceBehavior;
    /**
     * Set by addResource and read by onFavoriteFinish, which removes it from the redrawn list and
     * from the selection.
     */
    private CameraResource selectedResource;

    /**
     * The view must exist before observers are registered, because update writes straight to it.
     * The view is built from the fragment's root view and receives this presenter and the
     * thumbnail control before any event can reach it.
     */
    public FavoriteResourcePresenter(FavoriteLoginResourceFragment fragment, int resourceType) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.resourceType = resourceType;
        selectionModel = new ThumbnailControl();
        view = CameraViewListPage.create(fragment.getRootView());
        view.setPresenter(this);
        view.setQuery(selectionModel);
        registerObservers();
    }

    private void registerObservers() {
        ResourceRefreshManager.getInstance().addObserver(this);
        CameraObservable.getInstance().addObserver(this);
    }

    /**
     * 加载摄像机
     */
    private void loadCameras(PAGE_SERIAL pageSerial) {
        // The behavior is looked up again on every call, so a new session user is picked up. A
        // null result ends the load without touching the view.
        cameraBehavior = ServerSession.getInstance().getUser()._getFavoriteCameraListBehavior();
        if (cameraBehavior == null) {
            return;
        }
        // For PAGE_CACHE with, say, 5 cached cameras, the list is drawn from memory and no task
        // runs. With 0 cached, the request becomes PAGE_FIRST and falls through to a server fetch.
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            List<DOCamera> cameras = cameraBehavior.getAll();
            List<CameraResource> resources = new ArrayList<>();
            for (DOCamera doCamera : cameras) {
                resources.add((CameraResource) doCamera);
            }
            if (!CollectionUtil.isEmpty(resources)) {
                view.showResourceList(resources, cameraBehavior.hasMoreData());
                view.setAllSelected(isAllSelected());
                return;
            } else {
                pageSerial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        // The task fills the behavior with the requested page. LoadCallback then reads the
        // behavior back and draws the list.
        ResourceListPageTask listPageTask =
                new ResourceListPageTask(cameraBehavior, pageSerial, new LoadCallback());
        new TaskExecutor(listPageTask).start();
    }

    /**
     * 加载门禁
     */
    private void loadDoors(PAGE_SERIAL pageSerial) {
        // Same flow as loadCameras: draw from the cache when it holds any doors, otherwise fetch
        // the first page.
        doorBehavior = ServerSession.getInstance().getUser()._getFavoriteDoorListBehavior();
        if (doorBehavior == null) {
            return;
        }
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            List<DODoor> doors = doorBehavior.getAll();
            List<CameraResource> doorResources = new ArrayList<>();
            for (DODoor doDoor : doors) {
                doorResources.add((CameraResource) doDoor);
            }
            if (!CollectionUtil.isEmpty(doorResources)) {
                view.showResourceList(doorResources, doorBehavior.hasMoreData());
                view.setAllSelected(isAllSelected());
                return;
            } else {
                pageSerial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        ResourceListPageTask listPageTask =
                new ResourceListPageTask(doorBehavior, pageSerial, new LoadCallback());
        new TaskExecutor(listPageTask).start();
    }

    /**
     * 加载卡口
     */
    private void loadCarCheckUnits(PAGE_SERIAL pageSerial) {
        // This getter name has a Cached prefix, unlike the camera and door getters. The flow after
        // it is the same cache-or-fetch pattern.
        carCheckUnitBehavior =
                ServerSession.getInstance()
                        .getUser()
                        ._getCachedFavoriteCarCheckUnitListBehavior();
        if (carCheckUnitBehavior == null) {
            return;
        }
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            List<DOCarCheckUnit> carCheckUnits = carCheckUnitBehavior.getAll();
            List<CameraResource> resources = new ArrayList<>();
            for (DOCarCheckUnit carCheckUnit : carCheckUnits) {
                resources.add((CameraResource) carCheckUnit);
            }
            if (!CollectionUtil.isEmpty(resources)) {
                view.showResourceList(resources, carCheckUnitBehavior.hasMoreData());
                view.setAllSelected(isAllSelected());
                return;
            } else {
                pageSerial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        ResourceListPageTask listPageTask =
                new ResourceListPageTask(carCheckUnitBehavior, pageSerial, new LoadCallback());
        new TaskExecutor(listPageTask).start();
    }

    /**
     * 加载逻辑资源
     */
    private void loadLogicalResources(PAGE_SERIAL pageSerial) {
        // The type values from LogicalResourceTypes tell the user object which logical resource
        // kinds the favorite list covers.
        final int[] types = LogicalResourceTypes.getInstance().getTypeValues();
        logicalResourceBehavior =
                (LogicalResourceList) ServerSession.getInstance().getUser()._getFavoriteLogicalResourceListBehavior(types);
        if (logicalResourceBehavior == null) {
            return;
        }
        // Here the cache check uses getCameras, and setAllSelected is not updated on this path.
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            if (!CollectionUtil.isEmpty(logicalResourceBehavior.getCameras())) {
                view.showResourceList(
                        logicalResourceBehavior.getCameras(),
                        logicalResourceBehavior.hasMoreData());
                return;
            } else {
                pageSerial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        ResourceListPageTask listPageTask =
                new ResourceListPageTask(logicalResourceBehavior, pageSerial, new LoadCallback());
        new TaskExecutor(listPageTask).start();
    }

    private void unregisterObservers() {
        ResourceRefreshManager.getInstance().deleteObserver(this);
        CameraObservable.getInstance().deleteObserver(this);
    }

    @Override
    public List<CameraResource> getResources() {
        // Returns the shared selection across all tabs, not just the resources of this tab.
        return ResourceSelection.getInstance().getResources();
    }

    @Override
    public void onFavoriteFinish(ErrorInfo errorInfo) {
        // On success the list is redrawn at once from the behavior's cached data, minus the
        // toggled resource, instead of waiting for a reload. remove uses equals, so nothing is
        // dropped if selectedResource is not in the list. A reload of the current tab is started
        // here.
        if (ErrorFactory.isSameError(ErrorFactory.success(), errorInfo)) {
            // The loading indicator shown here is cleared by LoadCallback.hideLoading when the
            // first-page fetch that turnPage starts has finished.
            view.showLoading();
            turnPage(PAGE_SERIAL.PAGE_FIRST);
            List<CameraResource> resources;
            boolean hasMoreData = false;
            // Type 3 has no case here. Its list is shown when the load task above finishes,
            // through LoadCallback.
            switch (resourceType) {
                case 0:
                    resources = new ArrayList<>();
                    List<DOCamera> cameras = cameraBehavior.getAll();
                    for (DOCamera doCamera : cameras) {
                        resources.add((CameraResource) doCamera);
                    }
                    resources.remove(selectedResource);
                    hasMoreData = cameraBehavior.hasMoreData();
                    view.showResourceList(resources, hasMoreData);
                    break;
                case 1:
                    resources = new ArrayList<>();
                    List<DODoor> doors = doorBehavior.getAll();
                    for (DODoor doDoor : doors) {
                        resources.add((CameraResource) doDoor);
                    }
                    resources.remove(selectedResource);
                    hasMoreData = doorBehavior.hasMoreData();
                    view.showResourceList(resources, hasMoreData);
                    break;
                case 2:
                    resources = new ArrayList<>();
                    List<DOCarCheckUnit> carCheckUnits = carCheckUnitBehavior.getAll();
                    for (DOCarCheckUnit checkUnit : carCheckUnits) {
                        resources.add((CameraResource) checkUnit);
                    }
                    resources.remove(selectedResource);
                    hasMoreData = carCheckUnitBehavior.hasMoreData();
                    view.showResourceList(resources, hasMoreData);
                    break;
                default:
                    break;
            }
            // Drops the toggled resource from the shared selection, which redraws the selection,
            // recomputes the select-all flag and notifies ResourceObservable.
            deselectResource(selectedResource);
        } else {
            // On failure the list is only refreshed, and the error goes to handleError in
            // BasePresenter.
            view.refreshView();
            handleError(errorInfo);
        }
    }

    @Override
    public void turnPage(PAGE_SERIAL pageSerial) {
        // Values outside 0 to 3 do nothing.
        switch (resourceType) {
            case 0:
                loadCameras(pageSerial);
                break;
            case 1:
                loadDoors(pageSerial);
                break;
            case 2:
                loadCarCheckUnits(pageSerial);
                break;
            case 3:
                // For the logical resource tab, a PAGE_CACHE request is turned into PAGE_FIRST, so
                // a call from here makes that tab fetch its first page from the server.
                loadLogicalResources(pageSerial == PAGE_SERIAL.PAGE_CACHE ? PAGE_SERIAL.PAGE_FIRST : pageSerial);
                break;
            default:
                break;
        }
    }

    @Override
    public void addResource(CameraResource resource) {
        // Kept so onFavoriteFinish knows which item to take out of the list after the task reports
        // back.
        selectedResource = resource;
        new TaskExecutor(new FavoriteToggleTask(resource, this)).start();
    }

    @Override
    public void playResource(CameraResource resource, PLAY_MODE playMode) {
        // The selected list holds only the tapped resource, while the full list of the current tab
        // is passed as cameras. The hard-decode flag comes from FeatureSwitches.
        PlayData.LiveViewData liveViewData = new PlayData.LiveViewData();
        liveViewData.setPlayMode(playMode);
        List<CameraResource> cameras = new ArrayList<>();
        cameras.add(resource);
        liveViewData.setSelectedCameras(cameras);
        liveViewData.setCameras(getCurrentResources());
        liveViewData.setHardDecode(FeatureSwitches.getInstance().isHardDecode());

        // The play data is placed in the hub under "play_param" before VideoActivity is started.
        ComponentHub.getInstance().put("play_param", liveViewData);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), VideoActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    /**
     * Builds a new list from the behavior of the current tab each time it is called. The matching
     * loader must have set that behavior first, and an unknown type gives an empty list.
     */
    private List<CameraResource> getCurrentResources() {
        List<CameraResource> resources = new ArrayList<>();
        switch (resourceType) {
            case 0:
                for (DOCamera doCamera : (List<DOCamera>) cameraBehavior.getAll()) {
                    resources.add((CameraResource) doCamera);
                }
                break;
            case 1:
                for (DODoor doDoor : (List<DODoor>) doorBehavior.getAll()) {
                    resources.add((CameraResource) doDoor);
                }
                break;
            case 2:
                for (DOCarCheckUnit carCheckUnit : (List<DOCarCheckUnit>) carCheckUnitBehavior.getAll()) {
                    resources.add((CameraResource) carCheckUnit);
                }
                break;
            case 3:
                // Type 3 is read through getAll, and each DOLogicalResource is cast to
                // CameraResource.
                for (DOLogicalResource logicalResource : (List<DOLogicalResource>) logicalResourceBehavior.getAll()) {
                    resources.add((CameraResource) logicalResource);
                }
                break;
            default:
                break;
        }
        return resources;
    }

    /**
     * Passing true turns auto-refresh on in the thumbnail control and clears the view's selection.
     * Passing false only turns auto-refresh off.
     */
    public void setLoading(boolean loading) {
        if (selectionModel != null) {
            selectionModel.setAutoRefresh(loading);
        }
        if (loading) {
            view.clearSelection();
        }
    }

    public void showContent() {
        view.finishView();
    }

    @Override
    public void showOnMap(CameraResource resource) {
        // 点击地图跳转
        ComponentHub.getInstance().put("logical_resource", resource);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MapActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    /**
     * The selection changes before isAllSelected runs, so the select-all state reflects this
     * addition. The resource is also flagged through setChecked(true).
     */
    @Override
    public void selectResource(CameraResource resource) {
        ResourceSelection.getInstance().addResource(resource);
        resource.setChecked(true);
        refreshSelection();
        view.setAllSelected(isAllSelected());
        ResourceObservable.getInstance().notifyObservers();
    }

    @Override
    public void deselectResource(CameraResource resource) {
        // Follows the same order as selectResource: change the shared selection, redraw it,
        // recompute select-all, then notify other observers.
        ResourceSelection.getInstance().removeResource(resource);
        refreshSelection();
        view.setAllSelected(isAllSelected());
        ResourceObservable.getInstance().notifyObservers();
    }

    @Override
    public void onDestroy() {
        unregisterObservers();
        if (selectionModel != null) {
            selectionModel.release();
        }
    }

    @Override
    public void update(Observable observable, Object object) {
        if (observable instanceof ResourceRefreshManager) {
            // ResourceRefreshManager must send a Boolean edit flag.
            boolean isEditable = (Boolean) object;
            view.setEditable(isEditable);
            if (!isEditable) {
                // Leaving edit mode empties the shared selection and redraws with the now empty
                // list.
                ResourceSelection.getInstance().clear();
                view.showResources(ResourceSelection.getInstance().getResources());
            }
        } else if (observable instanceof CameraObservable) {
            // CameraObservable must send a map that holds the loaded bitmap and its camera under
            // these two keys.
            Map<String, Object> map = (Map<String, Object>) object;
            final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            final DOCamera camera = (DOCamera) map.get("image_load_camera");
            if (view != null) {
                view.showThumbnail((CameraResource) camera, bitmap);
            }
        }
    }

    private void refreshSelection() {
        view.showResources(ResourceSelection.getInstance().getResources());
    }

    /**
     * Example: current [A, B] and selected [A] gives false; selected [A, B, C] gives true, because
     * extra items from other tabs do not matter. An empty tab always gives false.
     */
    private boolean isAllSelected() {
        List<CameraResource> selectedResources = ResourceSelection.getInstance().getResources();
        List<CameraResource> currentResources = this.getCurrentResources();
        if (CollectionUtil.isEmpty(currentResources)) {
            return false;
        }
        for (CameraResource currentResource : currentResources) {
            if (!selectedResources.contains(currentResource)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the end of every ResourceListPageTask started by the loaders, whatever the tab.
     */
    private class LoadCallback implements ResourceListPageTask.ResourceListPageCallback {
        @Override
        public void onListPageFinish(ErrorInfo errorInfo) {
            // The loading indicator is hidden and the empty state shown before the result is
            // checked. On success, showResourceList then draws the actual list.
            view.hideLoading();
            view.showEmpty();
            // A no-data result is handled like success, so the list is redrawn, possibly empty,
            // with hasMoreData taken from the behavior.
            if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())
                    || ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())) {
                List<CameraResource> resources = new ArrayList<>();
                boolean hasMoreData = false;
                switch (resourceType) {
                    case 0:
                        List<DOCamera> cameras = cameraBehavior.getAll();
                        for (DOCamera doCamera : cameras) {
                            resources.add((CameraResource) doCamera);
                        }
                        hasMoreData = cameraBehavior.hasMoreData();
                        break;
                    case 1:
                        List<DODoor> doors = doorBehavior.getAll();
                        for (DODoor doDoor : doors) {
                            resources.add((CameraResource) doDoor);
                        }
                        hasMoreData = doorBehavior.hasMoreData();
                        break;
                    case 2:
                        List<DOCarCheckUnit> carCheckUnits = carCheckUnitBehavior.getAll();
                        for (DOCarCheckUnit carCheckUnit : carCheckUnits) {
                            resources.add((CameraResource) carCheckUnit);
                        }
                        hasMoreData = carCheckUnitBehavior.hasMoreData();
                        break;
                    case 3:
                        // For type 3, the list built above is replaced by the one that getCameras
                        // returns.
                        resources = logicalResourceBehavior.getCameras();
                        hasMoreData = logicalResourceBehavior.hasMoreData();
                        break;
                    default:
                        break;
                }
                // The select-all flag is worked out from the behavior's current contents before
                // the list is drawn.
                view.setAllSelected(isAllSelected());
                view.showResourceList(resources, hasMoreData);
            } else {
                // Any other error goes to handleError, and the list is not redrawn.
                handleError(errorInfo);
            }
        }
    }
}
