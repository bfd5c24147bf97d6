package hik.business.os.MilanixHD.view.favorite;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewListBehavior;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;

import hik.business.hi.portal.lifecycle.ReadyChecker;
import hik.business.os.MilanixHD.LogicalResourceTypes;
import hik.business.os.MilanixHD.map.MapActivity;
import hik.business.os.MilanixHD.thumbnail.ThumbnailControl;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.PlayData.LiveViewData;
import hik.business.os.MilanixHD.view.contract.ResourceContract;
import hik.business.os.MilanixHD.view.resource.ResourcePager;
import hik.business.os.MilanixHD.view.view.FavoriteDetailActivity;
import hik.business.os.MilanixHD.view.view.ViewDetailActivity;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.business.interaction.FavoriteToggleTask;
import hik.business.os.MilanixMobile.core.business.interaction.ViewListPageAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.LogicalResourceList;
import hik.business.os.MilanixMobile.core.model.control.ViewListWrapper;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraWrapper;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

/**
 * Acts as presenter for the view, as the callback for favorite toggles and as an observer of
 * thumbnail events, so one instance serves all three paths.
 */
public class ViewListPresenter extends BasePresenter implements ResourceContract.ResourcePresenter, FavoriteToggleTask.FavoriteCallback, Observer {

    private ResourceContract.ResourceView view;
    private ThumbnailControl playManager;
    private Navigator navigator;
    /**
     * Set by turnPageTo and read later by ViewLoadCallback, so a second turnPageTo before the
     * first callback arrives makes that callback show the newer list and type.
     */
    private DOViewListBehavior viewListBehavior;
    private int viewType;
    // false while a ViewLoadTask is running, so overlapping loads are skipped
    private boolean canLoad = true;
    /**
     * Read once in the constructor; a length above 1 makes getFavoriteCameras use the logical
     * resource list instead of the plain favorite camera list.
     */
    private int[] favoriteResIds;
    private DOCameraListBehavior cameraListBehavior;

    /**
     * Registers with CameraObservable at once, so onDestroy must run to remove the registration
     * and release the thumbnail control.
     */
    public ViewListPresenter(Navigator navigator, ResourceContract.ResourceView view) {
        super(view);
        CameraObservable.getInstance().addObserver(this);
        this.navigator = navigator;
        playManager = new ThumbnailControl();
        this.view = view;
        this.view.setPresenter(this);
        this.view.setQuery(playManager);
        loadFavoriteIds();
    }

    @Override
    public void refresh() {
        // Opens the favorite detail screen instead of reloading anything here.
        navigator.goForward(FavoriteDetailActivity.class);
    }

    @Override
    public void selectPage(int viewType) {
        // The chosen view type travels to the detail screen through ComponentHub under the key
        // "viewType".
        ComponentHub.getInstance().put("viewType", viewType);
        navigator.goForward(ViewDetailActivity.class);
    }

    @Override
    public void onFavoriteFinish(ErrorInfo error) {
        // The loading indicator is hidden only on success; on failure the view is refreshed and
        // the error goes to handleError.
        if (ErrorFactory.isSameError(ErrorFactory.success(), error)) {
            view.hideLoading();
            if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
                turnPageWith(PAGE_SERIAL.PAGE_FIRST);
            } else {
                DOUser doUser = ServerSession.getInstance().getUser();
                cameraListBehavior = doUser._getFavoriteCameraListBehavior();
                // With no favorite camera behavior the view keeps what it showed before.
                if (cameraListBehavior == null) {
                    return;
                }
                List<DOCamera> doCameraList = cameraListBehavior.getAll();
                List<CameraResource> cameraResourceList = new ArrayList<>();
                for (DOCamera camera : doCameraList) {
                    cameraResourceList.add((CameraResource) camera);
                }
                view.showResources(cameraResourceList);
            }
        } else {
            view.refreshView();
            handleError(error);
        }
    }

    @Override
    public void turnPage(PAGE_SERIAL serial) {
        // Skips the call while a ViewLoadTask started here or by turnPageWith is still running.
        if (!canLoad) {
            return;
        }
        List<CameraResource> cameras;
        Map<Integer, List<IUIView>> views;
        if (serial == PAGE_SERIAL.PAGE_CACHE) {
            // hasCachedData returns true when the view lists are empty, so held data is shown if
            // either the views or the favorite cameras are non-empty; only when both are empty
            // does the cache request become a first-page load.
            if (!hasCachedData() || !CollectionUtil.isEmpty(getFavoriteCameras())) {
                DOUser doUser = ServerSession.getInstance().getUser();
                cameras = getFavoriteCameras();
                views = getViewMap();
                view.showResourceGroups(cameras, views);
                return;
            } else {
                serial = PAGE_SERIAL.PAGE_FIRST;
            }
        }

        // Passing false makes the task load the view pages as well as favorites; each call creates
        // a new cached thread pool.
        new ViewLoadTask(serial, false)
                .executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Returns true when every view list for the server version is empty, e.g. on a newer server
     * when types 0 and 1 both hold no items.
     */
    private boolean hasCachedData() {
        Map<Integer, List<IUIView>> views = getViewMap();
        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
            return CollectionUtil.isEmpty(views.get(0)) &&
                    CollectionUtil.isEmpty(views.get(1));
        } else {
            return CollectionUtil.isEmpty(views.get(-1));
        }
    }

    private Map<Integer, List<IUIView>> getViewMap() {
        DOUser doUser = ServerSession.getInstance().getUser();
        Map<Integer, List<IUIView>> views = new HashMap<>();
        List<IUIView> private_views;
        List<IUIView> public_views;
        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
            public_views = ((ViewListWrapper) doUser._getViewListBehavior(0)).getViewItems();
            private_views = ((ViewListWrapper) doUser._getViewListBehavior(1)).getViewItems();
            views.put(0, public_views);
            views.put(1, private_views);
        } else {
            public_views = ((ViewListWrapper) doUser._getViewListBehavior(-1)).getViewItems();
            views.put(-1, public_views);
        }
        return views;
    }

    /**
     * Fetches the logical resource type values used when turning favorite pages and choosing the
     * favorite list source.
     */
    private void loadFavoriteIds() {
        favoriteResIds = LogicalResourceTypes.getInstance().getTypeValues();
    }

    /**
     * Returns an empty list when there is no user; otherwise the favorites come from the logical
     * resource list when more than one type id is set, or from the favorite camera list, where a
     * missing behavior or empty list also leaves the result empty.
     */
    private List<CameraResource> getFavoriteCameras() {
        List<CameraResource> cameras = new ArrayList<>();
        DOUser doUser = ServerSession.getInstance().getUser();
        if (doUser == null) {
            return cameras;
        }
        if (favoriteResIds.length > 1) {
            LogicalResourceList logicalResourceList = (LogicalResourceList) doUser._getFavoriteLogicalResourceListBehavior(favoriteResIds);
            cameras = logicalResourceList.getCameras();
        } else {
            DOCameraListBehavior favoriteBehavior = doUser._getFavoriteCameraListBehavior();
            List<DOCamera> doCameraList = favoriteBehavior == null ? null : favoriteBehavior.getAll();
            if (!CollectionUtil.isEmpty(doCameraList)) {
                for (DOCamera camera : doCameraList) {
                    cameras.add((CameraLink) camera);
                }
            }
        }
        return cameras;
    }

    /**
     * A null error stores the loaded items for the type; otherwise the type is still put in the
     * map, with a null value, and the error is reported.
     */
    private void putViewList(ErrorInfo error, int viewType, Map<Integer, List<IUIView>> views) {
        if (error == null) {
            ViewListWrapper list = (ViewListWrapper) ServerSession.getInstance().getUser()._getViewListBehavior(viewType);
            views.put(viewType, list.getViewItems());
        } else {
            views.put(viewType, null);
            handleError(error);
        }
    }

    @Override
    public void turnPageTo(PAGE_SERIAL serial, int viewType) {
        // Both fields are stored before the load starts because ViewLoadCallback reads them when
        // it finishes.
        this.viewType = viewType;
        viewListBehavior = ServerSession.getInstance().getUser()._getViewListBehavior(viewType);
        if (viewListBehavior == null) {
            return;
        }
        // Cache requests show the held items with the behavior's more-data flag; an empty list
        // falls back to loading the first page.
        if (serial == PAGE_SERIAL.PAGE_CACHE) {
            ViewListWrapper viewListWrapper = (ViewListWrapper) viewListBehavior;
            List<IUIView> viewList = viewListWrapper.getViewItems();
            if (!CollectionUtil.isEmpty(viewList)) {
                view.showViews(viewList, viewListBehavior.hasMoreData(), viewType);
                return;
            } else {
                serial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        new TaskExecutor(new ViewListPageAction(viewListBehavior, serial, new ViewLoadCallback()))
                .start();
    }

    @Override
    public void selectView(IUIView view1) {
        // Each camera is added once, checked with contains, keeping the order of first appearance;
        // the same list becomes both the selected and the full camera list.
        List<CameraResource> resources = new ArrayList<>();
        for (CameraWrapper cameraWrapper : view1.getViewItemList()) {
            if (!resources.contains(cameraWrapper.getCamera())) {
                resources.add(cameraWrapper.getCamera());
            }
        }
        LiveViewData data = new LiveViewData();
        data.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);
        data.setSelectedCameras(resources);
        data.setCameras(resources);
        data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        ComponentHub.getInstance().put("play_param", data);
        navigator.goForward(VideoActivity.class);
    }

    @Override
    public void selectResource(CameraResource res) {
        // The resource is handed to the map screen through ComponentHub under "logical_resource".
        ComponentHub.getInstance().put("logical_resource", res);
        navigator.goForward(MapActivity.class);
    }

    @Override
    public void playResource(CameraResource resource, PLAY_MODE mode) {
        // The chosen resource alone is selected, while the full camera list is the current
        // favorites.
        LiveViewData data = new LiveViewData();
        data.setPlayMode(mode);
        List<CameraResource> resourceList = new ArrayList<>();
        resourceList.add(resource);
        data.setSelectedCameras(resourceList);
        data.setCameras(getFavoriteCameras());
        data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        ComponentHub.getInstance().put("play_param", data);
        navigator.goForward(VideoActivity.class);
    }

    public void setCacheEnabled(boolean enabled) {
        // Forwards the flag to the thumbnail control's auto refresh.
        this.playManager.setAutoRefresh(enabled);
    }

    @Override
    public void playAll() {
        // Builds no play data here; the ReadyChecker from the module manager is given the current
        // activity.
        ReadyChecker readyChecker = HiModuleManager.getInstance().getNewObjectWithInterface(ReadyChecker.class);
        readyChecker.isReady(HiFrameworkApplication.getInstance().getCurrentActivity());
    }

    @Override
    public void turnPageWith(PAGE_SERIAL serial) {
        // Unlike turnPage, no canLoad check is made here, and the cache test looks only at
        // favorite cameras.
        if (serial == PAGE_SERIAL.PAGE_CACHE) {
            if (!CollectionUtil.isEmpty(getFavoriteCameras())) {
                DOUser doUser = ServerSession.getInstance().getUser();
                view.showResources(getFavoriteCameras());
                return;
            } else {
                serial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        // Passing true loads favorites only and shows them with showResources.
        new ViewLoadTask(serial, true)
                .executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void removeResource(CameraResource resource) {
        // The toggle runs on a TaskExecutor and reports back through onFavoriteFinish.
        new TaskExecutor(new FavoriteToggleTask(resource, this))
                .start();
    }

    public void reload() {
        turnPage(PAGE_SERIAL.PAGE_FIRST);
    }

    @Override
    public void onDestroy() {
        // The observer is removed before the thumbnail control is released, so no thumbnail update
        // reaches this presenter afterwards.
        super.onDestroy();
        CameraObservable.getInstance().deleteObserver(this);
        if (playManager != null) {
            playManager.release();
        }
    }

    @Override
    public void onResume() {
        // Every resume asks for the first page, which turnPage ignores while a load is still
        // running.
        turnPage(PAGE_SERIAL.PAGE_FIRST);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof CameraObservable) {
            // The argument is cast to a map holding the bitmap and camera under the two image_load
            // keys.
            Map<String, Object> map = (Map<String, Object>) arg;
            Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            DOCamera camera = (DOCamera) map.get("image_load_camera");
            if (view != null) {
                view.showThumbnail((CameraResource) camera, bitmap);
            }
        }
    }

    /**
     * Reads viewListBehavior and viewType as they stand when the action finishes; success and
     * no-data both show the list, and any other result shows nothing.
     */
    private class ViewLoadCallback implements ViewListPageAction.ViewListListener {

        @Override
        public void onViewListFinish(ErrorInfo error) {
            if (ErrorFactory.isSameError(error, ErrorFactory.success()) ||
                    ErrorFactory.isSameError(error, ErrorFactory.noData())) {
                List<IUIView> viewList = new ArrayList<>();
                List<DOView> list = viewListBehavior.getAll();
                for (DOView dov : list) {
                    viewList.add((IUIView) dov);
                }
                boolean hasMore = viewListBehavior.hasMoreData();
                view.showViews(viewList, hasMore, viewType);
            }
        }
    }

    /**
     * The result map holds an ErrorInfo only for each page that failed, keyed by list name, so an
     * empty map means every page loaded.
     */
    class ViewLoadTask extends AsyncTask<Void, Object, Map<String, Object>> {

        private PAGE_SERIAL serial;
        private boolean skipViews;
        private ErrorInfo lastError;

        ViewLoadTask(PAGE_SERIAL serial, boolean skipViews) {
            this.serial = serial;
            this.skipViews = skipViews;
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            Map<String, Object> result = new HashMap<>();
            // On failure the error is taken from ErrorManager right away, before later page turns
            // can replace it.
            if (!ResourcePager.getInstance().turnFavoritePage(serial, favoriteResIds)) {
                lastError = ErrorManager.getInstance().getLastError();
                result.put("favorite_list", lastError);
            }
            if (!skipViews) {
                // The server is checked for null here; without a server no view page is turned.
                if (ServerSession.getInstance().getServer() != null &&
                        VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
                    if (!ResourcePager.getInstance().turnViewPage(serial, 0)) {
                        lastError = ErrorManager.getInstance().getLastError();
                        result.put("view_public_list", lastError);
                    }
                    if (!ResourcePager.getInstance().turnViewPage(serial, 1)) {
                        lastError = ErrorManager.getInstance().getLastError();
                        result.put("view_private_list", lastError);
                    }
                } else {
                    if (!ResourcePager.getInstance().turnViewPage(serial, -1)) {
                        lastError = ErrorManager.getInstance().getLastError();
                        result.put("view_public_list", lastError);
                    }
                }

            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work, so turnPage sees the flag
            // cleared at once.
            canLoad = false;
        }

        @Override
        protected void onPostExecute(Map<String, Object> resultMap) {
            postResult(resultMap);
        }

        private void postResult(Map<String, Object> resultMap) {
            // With no user left, only the flag is reset; onLoadFinished is not called and nothing
            // is shown.
            if (ServerSession.getInstance().getUser() == null) {
                canLoad = true;
                return;
            }
            view.onLoadFinished();
            // A non-empty map means at least one page failed, so each list is checked on its own.
            if (resultMap.size() > 0) {
                ErrorInfo favoriteError = (ErrorInfo) resultMap.get("favorite_list");
                ErrorInfo viewPublicError = (ErrorInfo) resultMap.get("view_public_list");
                ErrorInfo viewPrivateError = (ErrorInfo) resultMap.get("view_private_list");
                List<CameraResource> cameras = null;
                Map<Integer, List<IUIView>> views = new HashMap<>();
                // A null favorite error means favorites loaded and only a view page failed; if
                // favorites failed, cameras stays null and is passed that way to
                // showResourceGroups.
                if (favoriteError == null || ErrorFactory.isSameError(favoriteError, ErrorFactory.success())) {
                    cameras = getFavoriteCameras();
                    if (skipViews) {
                        view.showResources(cameras);
                    }
                } else {
                    handleError(favoriteError);
                }
                if (!skipViews) {
                    if (ServerSession.getInstance().getServer() != null &&
                            VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
                        // The private list is put before the public one; each failing type gets a
                        // null entry and its own handleError call.
                        putViewList(viewPrivateError, 1, views);
                        putViewList(viewPublicError, 0, views);
                    } else {
                        putViewList(viewPublicError, -1, views);
                    }
                    view.showResourceGroups(cameras, views);
                }
            } else {
                // With every page loaded, the lists are rebuilt from the user's behaviors and
                // shown in the form the task was started for.
                if (skipViews) {
                    view.showResources(getFavoriteCameras());
                } else {
                    view.showResourceGroups(getFavoriteCameras(), getViewMap());
                }
            }
            // Reset only at the end, so a turnPage call made while the results were being shown is
            // still skipped.
            canLoad = true;
        }
    }
}
