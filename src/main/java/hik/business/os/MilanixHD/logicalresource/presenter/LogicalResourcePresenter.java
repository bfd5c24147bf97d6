/*
 * Drives a list of logical resources (cameras, doors and UVSS resources) for the area picked in an
 * embedded area selector, and keeps the shared SelectionManager selection in step with that list.
 * setArea must run first: it builds the type tabs from server licenses and shows the cached page
 * for the starting type. When that cache is empty, an AreaResourcePageTask fetches a page and
 * reports back through onResourcesFinish. Clicks put a PlayData.LiveViewData or the resource into
 * ComponentHub, then navigate through the Navigator. The presenter observes thumbnail, message and
 * door observables plus a door refresh subject, and onDestroy must run to unregister them and
 * clear the selection.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import android.graphics.Bitmap;
import android.os.Handler;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.common.areaselect.presenter.AreaSelectPresenter;
import hik.business.os.MilanixHD.common.areaselect.view.AreaSelectView;
import hik.business.os.MilanixHD.logicalresource.event.bus.LogicalResourceRefreshHelper;
import hik.business.os.MilanixHD.logicalresource.contract.LogicalResourceListContract;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixHD.map.MapActivity;
import hik.business.os.MilanixHD.thumbnail.ThumbnailContract;
import hik.business.os.MilanixHD.video.PlayData;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixHD.video.business.observable.DoorObservable;
import hik.business.os.MilanixHD.video.business.observable.MessageObservable;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.business.interaction.AreaResourcePageTask;
import hik.business.os.MilanixMobile.core.business.interaction.FavoriteToggleTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.Area;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraListPage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageHolder;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageResult;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraPageSource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class LogicalResourcePresenter extends BasePresenter implements LogicalResourceListContract.ResourceListCallback, FavoriteToggleTask.FavoriteCallback, AreaResourcePageTask.AreaResourceCallback, Observer {
   /**
    * A Handler made with no Looper argument binds to the looper of the thread that builds the
    * presenter, so thumbnail updates posted in update run on that thread.
    */
   private Handler handler = new Handler();
   private LogicalResourceListContract.ResourceListView view;
   /**
    * Root area passed to setArea; buildResourceTypes reads its site, and the area selector's root
    * selection is compared against it.
    */
   private DOArea area;
   /**
    * Tab types from buildResourceTypes; when there is more than one, ALL is at index 0, which
    * toTypeValues relies on. It is null until setArea runs, so page loads need setArea first.
    */
   private List<LOGICAL_RESOURCE_TYPE> resourceTypes;
   private AreaSelectPresenter areaSelectPresenter;
   private Navigator router;
   /**
    * Set by openMultiSelectLive so the next onResume leaves multi-select mode and clears the
    * selection once.
    */
   private boolean pendingSelectionRefresh = false;
   private ThumbnailContract.View2 listener;
   private Disposable subscription;
   /**
    * Holds the latest door reload, so a new refresh signal can dispose a reload still in progress.
    */
   private Disposable doorUpdateDisposable;
   private boolean refreshEnabled = true;


   public LogicalResourcePresenter(Navigator router, LogicalResourceListContract.ResourceListView view, ThumbnailContract.View2 listener) {
      super(view);
      this.listener = listener;
      this.router = router;
      this.view = view;
      // Registers for callbacks before initAreaSelect and setup. initAreaSelect must come before
      // setup because the refresh-subject callback registered in setup reads areaSelectPresenter.
      view.setCallback(this);
      if (listener != null) {
         view.setThumbnailCallback(listener);
      }
      initAreaSelect();
      setup();
      // Only ACCESS projects subscribe to every door here; update also ignores door and message
      // pushes for other project types.
      if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
         SubscribeManager.getInstance().subscribeAllDoors();
      }
   }

   /**
    * Shows the cached page for a type, or fetches the first page if nothing is cached. ALL goes
    * through openPage, CAMERA through closePage, DOOR through refreshPage and UVSS through
    * showPageMenu; any other type does nothing.
    */
   private void loadCachedByType(LOGICAL_RESOURCE_TYPE type) {

      switch (type) {
      case ALL:
         openPage(PAGE_SERIAL.PAGE_CACHE);
         break;
      case CAMERA:
         closePage(PAGE_SERIAL.PAGE_CACHE);
         break;
      case DOOR:
         refreshPage(PAGE_SERIAL.PAGE_CACHE);
         break;
      case UVSS:
         showPageMenu(PAGE_SERIAL.PAGE_CACHE);
         break;
      default:
         break;
      }
   }


   /**
    * Turns the tab types into the int values the page requests need, skipping index 0 when there
    * is more than one type because that slot holds ALL. For example, [ALL, CAMERA, DOOR] gives an
    * array of length 2 holding CAMERA's and DOOR's values. [CAMERA] gives one value, and an empty
    * list gives an empty array.
    */
   private int[] toTypeValues(List<LOGICAL_RESOURCE_TYPE> resourceTypes) {
      int[] types = new int[resourceTypes.size() > 1 ? resourceTypes.size() - 1 : resourceTypes.size()];
      int index = 0;
      int start = resourceTypes.size() > 1 ? 1 : 0;
      for (int i = start; i < resourceTypes.size(); i++) {
         types[index++] = resourceTypes.get(i).getValue();
      }
      return types;
   }

   // the selection holds at most 64 resources
   private void addSelectedResources(List<CameraResource> list) {
      int count = SelectionManager.getInstance().count();
      // If the whole list might push the selection past the cap, resources are added one at a time
      // until the count reaches 64. For example, with 60 selected and 10 offered, the loop stops
      // as soon as the count hits 64. Otherwise the whole list is added at once.
      if (list.size() > 64 - count) {
         for (CameraResource resource : list) {
            if (SelectionManager.getInstance().count() >= 64) {
               return;
            }
            SelectionManager.getInstance().add(resource);
         }
      } else {
         SelectionManager.getInstance().addAll(list);
      }
   }

   private void initAreaSelect() {
      areaSelectPresenter = new AreaSelectPresenter(AreaSelectView.create(view.getContentView()));
      areaSelectPresenter.setListener(new AreaSelectPresenter.SelectedAreaListener() {
         @Override
         public void onAreaSelected(TreeItem selectedTreeItem) {
            if (selectedTreeItem instanceof CameraTreeNode) {
               LogicalResourcePresenter.this.loadCachedByType(view.getResourceType());
            }
            view.setRefreshEnabled(false);
            view.setResourceState(selectedTreeItem == area, selectedTreeItem);

         }
      });
   }

   private void setup() {
      registerObservers();
   }

   private void registerObservers() {
      CameraObservable.getInstance().addObserver(LogicalResourcePresenter.this);
      MessageObservable.getInstance().addObserver(LogicalResourcePresenter.this);
      DoorObservable.getInstance().addObserver(LogicalResourcePresenter.this);
      // Each emission from the refresh subject disposes any door reload still running and reloads
      // the doors of the selected area. If nothing is selected, nothing happens. subscribeOn(io)
      // makes the flatMap, and so updateAll, run off the main thread, and the result is delivered
      // on the main thread.
      subscription = SubscribeManager.getInstance().getRefreshSubject().subscribe(new Consumer<Boolean>() {
         @Override
         public void accept(Boolean aBoolean) {
            Logger.debug("123", "UpdateAllDoors");
            if (doorUpdateDisposable != null && !doorUpdateDisposable.isDisposed()) {
               doorUpdateDisposable.dispose();
            }
            DOArea area = (DOArea) areaSelectPresenter.getSelectedItem();
            if (area != null) {
               doorUpdateDisposable = io.reactivex.Observable.just(area).flatMap(new Function<DOArea, ObservableSource<ArrayList<DODoor>>>() {
                  @Override
                  public ObservableSource<ArrayList<DODoor>> apply(DOArea area) {
                     return io.reactivex.Observable.just(area._getDoorListBehavior().updateAll());
                  }
               }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ArrayList<DODoor>>() {
                  @Override
                  public void accept(ArrayList<DODoor> doors) {
                     // The updated doors are cast to CameraResource and passed to
                     // view.removeResources; a null or empty result passes an empty list.
                     List<CameraResource> cameraResources = new ArrayList<>();
                     if (!CollectionUtil.isEmpty(doors)) {
                        for (DOLogicalResource doLogicalResource : doors) {
                           cameraResources.add((CameraResource) doLogicalResource);
                        }
                     }
                     view.removeResources(cameraResources);
                  }
               });
            }

         }
      });

   }

   /**
    * Removes all three observer registrations and disposes both subscriptions, so no callback
    * reaches the view after destroy.
    */
   private void unregisterObservers() {
      CameraObservable.getInstance().deleteObserver(this);
      MessageObservable.getInstance().deleteObserver(this);
      DoorObservable.getInstance().deleteObserver(this);
      if (subscription != null && !subscription.isDisposed()) {
         subscription.dispose();
      }
      if (doorUpdateDisposable != null && !doorUpdateDisposable.isDisposed()) {
         doorUpdateDisposable.dispose();
      }
   }

   private void reloadForArea() {
      // The order matters: the selector gets the root area, the view is reset to the root state,
      // and the tabs are rebuilt before the first load. ACCESS projects always start on DOOR;
      // other projects start on index 0, which is ALL when there are several types and CAMERA
      // otherwise.
      areaSelectPresenter.setArea((CameraTreeNode) area);
      view.setResourceState(true, null);
      resourceTypes = buildResourceTypes();
      view.setResourceTypes(resourceTypes);
      loadCachedByType(ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS ? LOGICAL_RESOURCE_TYPE.DOOR : resourceTypes.get(0));
   }

   /**
    * CAMERA is always present. DOOR needs license 2 and UVSS needs license 3, and both are left
    * out for a remote site. A site only counts as remote when license 1 is also supported; because
    * && short-circuits, area.getSite() is only read when license 1 is supported. For example,
    * licenses 2 and 3 on a local site give [ALL, CAMERA, DOOR, UVSS], while a remote site gives
    * only [CAMERA]. ALL is added only when there are two or more types.
    */
   private List<LOGICAL_RESOURCE_TYPE> buildResourceTypes() {
      List<LOGICAL_RESOURCE_TYPE> types = new ArrayList<>();
      types.add(LOGICAL_RESOURCE_TYPE.CAMERA);
      Server server = ServerSession.getInstance().getServer();
      boolean isRemoteSite = server.getLicenseSupport(1) && area.getSite().isRemoteSite();
      if (!isRemoteSite && server.getLicenseSupport(2)) {
         types.add(LOGICAL_RESOURCE_TYPE.DOOR);
      }
      if (!isRemoteSite && server.getLicenseSupport(3)) {
         types.add(LOGICAL_RESOURCE_TYPE.UVSS);
      }
      if (types.size() > 1) {
         types.add(0, LOGICAL_RESOURCE_TYPE.ALL);
      }
      return types;
   }

   /**
    * Reads the resources already loaded for the current tab from the selected area's cached pages,
    * without fetching. It needs a selected Area and returns null for any type outside the four
    * cases.
    */
   private List<CameraResource> getCurrentResources() {
      List<CameraResource> cameras = null;
      switch (view.getResourceType()) {
      case ALL:
         cameras = ((Area) areaSelectPresenter.getSelectedItem()).getCameras(toTypeValues(resourceTypes)).getCameras();
         break;
      case CAMERA:
         cameras = ((Area) areaSelectPresenter.getSelectedItem()).getCameraPage().getCameras();
         break;
      case DOOR:
         cameras = ((Area) areaSelectPresenter.getSelectedItem()).getDoorPage().getCameras();
         break;
      case UVSS:
         cameras = ((Area) areaSelectPresenter.getSelectedItem()).getCarCheckUnitPage().getCameras();
         break;
      default:
         break;
      }
      return cameras;
   }


   /**
    * Checks that every resource in the current tab is in the selection; an empty tab counts as all
    * selected.
    */
   private boolean isAllSelected() {
      List<CameraResource> selected = SelectionManager.getInstance().getSelected();
      List<CameraResource> cameras = getCurrentResources();
      for (CameraResource camera : cameras) {
         if (!selected.contains(camera)) {
            return false;
         }
      }
      return true;
   }

   public void release() {
      view.setRefreshEnabled(false);

      // setLoading(false) makes the area selector refresh.
      setLoading(false);
      view.setShowIcon(false);

   }

   public void setArea(DOArea area) {
      this.area = area;
      reloadForArea();
   }

   public void onMessage(DOBaseMsg data) {
   }

   public void onDoorMessage(DODoor door) {
      view.addResource((CameraResource) door);
   }

   @Override
   public void onFavoriteFinish(ErrorInfo error) {
      // A successful toggle shows the loading indicator and empties the list; any other result
      // just hides the indicator.
      if (ErrorFactory.isSameError(ErrorFactory.success(), error)) {
         view.setLoadingVisible(true);
         view.clearResources();
      } else {
         view.setLoadingVisible(false);
      }
   }

   @Override
   public void onResourcesFinish(ErrorInfo errorInfo, DOArea caller, LOGICAL_RESOURCE_TYPE type) {
      List<CameraResource> cameras;
      // The list is refreshed before the stale check so even ignored results update it. The result
      // is dropped when either the area or the type differs from the current ones.
      view.refreshList();
      if (caller != areaSelectPresenter.getSelectedItem() || type != view.getResourceType()) {
         return;
      }
      // Results are read back from the selected node's cached pages rather than from the task.
      // hasMore tells the view whether more pages can be requested.
      boolean hasMore = false;
      // No data counts as a valid result, so the view gets the empty or partial page instead of an
      // error.
      if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success()) || ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())) {

         switch (view.getResourceType()) {
         case ALL:
            CameraPageResult result = ((CameraTreeNode) areaSelectPresenter.getSelectedItem()).getCameras(toTypeValues(resourceTypes));
            cameras = result.getCameras();
            hasMore = result.hasMoreData();
            view.setResources(cameras, hasMore);
            break;
         case CAMERA:
            CameraListPage page = ((CameraTreeNode) areaSelectPresenter.getSelectedItem()).getCameraPage();
            cameras = page.getCameras();
            hasMore = page.hasMoreData();
            view.setResources(cameras, hasMore);
            break;
         case DOOR:
            CameraPageHolder pageHolder = ((CameraTreeNode) areaSelectPresenter.getSelectedItem()).getDoorPage();
            cameras = pageHolder.getCameras();
            hasMore = pageHolder.hasMoreData();
            view.setResources(cameras, hasMore);
            break;
         case UVSS:
            CameraPageSource pageSource = ((CameraTreeNode) areaSelectPresenter.getSelectedItem()).getCarCheckUnitPage();
            cameras = pageSource.getCameras();
            hasMore = pageSource.hasMoreData();
            view.setResources(cameras, hasMore);
            break;
         default:
            break;
         }
         // Keeps the select-all control in step with the page just shown.
         view.setSelectable(isAllSelected());
      } else {
         // Any other error goes to handleError.
         handleError(errorInfo);
      }
   }

   @Override
   public void openPage(PAGE_SERIAL serialSignal) {
      int[] types = toTypeValues(resourceTypes);
      if (serialSignal == PAGE_SERIAL.PAGE_CACHE) {
         if (areaSelectPresenter.getSelectedItem() != null) {
            CameraPageResult pageResult = ((CameraTreeNode) areaSelectPresenter.getSelectedItem()).getCameras(types);
            List<CameraResource> cameras = pageResult.getCameras();
            if (!CollectionUtil.isEmpty(cameras)) {
               view.setResources(cameras, pageResult.hasMoreData());
               view.setSelectable(isAllSelected());
               return;
            }
         }
         serialSignal = PAGE_SERIAL.PAGE_FIRST;
      }
      AreaResourcePageTask task = new AreaResourcePageTask((DOArea) areaSelectPresenter.getSelectedItem(), serialSignal, types, this);
      TaskExecutor executor = new TaskExecutor(task);
      executor.start();
   }

   @Override
   public void onResourceClick(CameraResource resource) {
      // Starts live view on the clicked resource, with the whole current tab as the camera list.
      // The data is put into ComponentHub under play_param before navigating.
      PlayData.LiveViewData data = new PlayData.LiveViewData();

      data.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);
      List<CameraResource> selected = new ArrayList<>();
      selected.add(resource);
      data.setSelectedCameras(selected);
      data.setCameras(getCurrentResources());
      data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
      ComponentHub.getInstance().put("play_param", data);
      router.goForward(VideoActivity.class);
   }

   @Override
   public void setLoading(boolean show) {
      if (show) {
         areaSelectPresenter.syncView();
      } else {
         areaSelectPresenter.refresh();
      }
   }

   @Override
   public void setResourceChecked(boolean checked, CameraResource resource) {
      if (checked) {
         SelectionManager.getInstance().add(resource);
      } else {
         SelectionManager.getInstance().remove(resource);
      }
      LogicalResourceRefreshHelper.getInstance().refresh();
      List<CameraResource> selected = SelectionManager.getInstance().getSelected();
      view.removeResources(selected);
      view.setSelectable(isAllSelected());
   }

   public void openMultiSelectLive() {
      List<CameraResource> cameras = SelectionManager.getInstance().getSelected();
      // An empty selection opens nothing.
      if (cameras.size() == 0) {
         return;
      }
      FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_MULTISELECTBUTTONTOUCH);
      PlayData.LiveViewData data = new PlayData.LiveViewData();
      data.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);
      // A copy of the selection is handed over, so later changes to the selection do not alter it.
      // The camera list is always the combined all-types page, whichever tab is showing.
      data.setSelectedCameras(new ArrayList<>(cameras));
      data.setCameras(((Area) areaSelectPresenter.getSelectedItem()).getCameras(toTypeValues(resourceTypes)).getCameras());
      data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
      ComponentHub.getInstance().put("play_param", data);
      router.goForward(VideoActivity.class);
      // Set after navigating so the next onResume leaves multi-select mode.
      pendingSelectionRefresh = true;
   }

   @Override
   public void closePage(PAGE_SERIAL serialSignal) {
      if (serialSignal == PAGE_SERIAL.PAGE_CACHE) {
         if (areaSelectPresenter.getSelectedItem() != null) {
            CameraListPage cameraPage = ((CameraTreeNode) areaSelectPresenter.getSelectedItem()).getCameraPage();
            List<CameraResource> cameras = cameraPage.getCameras();
            if (!CollectionUtil.isEmpty(cameras)) {
               view.setResources(cameras, cameraPage.hasMoreData());
               view.setSelectable(isAllSelected());
               return;
            }
         }
         serialSignal = PAGE_SERIAL.PAGE_FIRST;
      }
      AreaResourcePageTask task = new AreaResourcePageTask((DOArea) areaSelectPresenter.getSelectedItem(), serialSignal, LOGICAL_RESOURCE_TYPE.CAMERA, this);
      TaskExecutor executor = new TaskExecutor(task);
      executor.start();
   }

   @Override
   public void onResourceLongClick(CameraResource resource) {
      PlayData.LiveViewData data = new PlayData.LiveViewData();
      data.setPlayMode(PLAY_MODE.PLAY_MODE_PLAYBACK);
      List<CameraResource> selected = new ArrayList<>();
      selected.add(resource);
      data.setSelectedCameras(selected);
      data.setCameras(getCurrentResources());
      data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
      ComponentHub.getInstance().put("play_param", data);
      router.goForward(VideoActivity.class);
   }

   @Override
   public void setAllChecked(boolean isEditMode) {
      if (isEditMode) {
         addSelectedResources(getCurrentResources());
      } else {
         SelectionManager.getInstance().removeAll(getCurrentResources());
      }
      LogicalResourceRefreshHelper.getInstance().refresh();
      List<CameraResource> selected = SelectionManager.getInstance().getSelected();
      view.removeResources(selected);
      view.setSelectable(isAllSelected());
   }

   @Override
   public void refreshPage(PAGE_SERIAL serialSignal) {
      if (serialSignal == PAGE_SERIAL.PAGE_CACHE) {
         if (areaSelectPresenter.getSelectedItem() != null) {
            CameraPageHolder pageHolder = ((CameraTreeNode) areaSelectPresenter.getSelectedItem()).getDoorPage();
            List<CameraResource> personList = pageHolder.getCameras();
            if (!CollectionUtil.isEmpty(personList)) {
               view.setResources(personList, pageHolder.hasMoreData());
               view.setSelectable(isAllSelected());
               return;
            }
         }
         serialSignal = PAGE_SERIAL.PAGE_FIRST;
      }
      AreaResourcePageTask task = new AreaResourcePageTask((DOArea) areaSelectPresenter.getSelectedItem(), serialSignal, LOGICAL_RESOURCE_TYPE.DOOR, this);
      TaskExecutor executor = new TaskExecutor(task);
      executor.start();
   }

   @Override
   public void onResourceDelete(CameraResource resource) {
      FavoriteToggleTask task = new FavoriteToggleTask(resource, this);
      TaskExecutor executor = new TaskExecutor(task);
      executor.start();
   }

   public void setMultiSelectMode(boolean isMultiSelectMode) {
      // The divider is shown only in multi-select mode. Both branches clear the selection;
      // entering the mode also passes the now empty selection to the view.
      view.setShowDivider(isMultiSelectMode);
      if (!isMultiSelectMode) {
         SelectionManager.getInstance().clear();
      } else {
         SelectionManager.getInstance().clear();
         List<CameraResource> selected = SelectionManager.getInstance().getSelected();
         view.removeResources(selected);
      }
   }

   @Override
   public void showPageMenu(PAGE_SERIAL serialSignal) {
      if (serialSignal == PAGE_SERIAL.PAGE_CACHE) {
         if (areaSelectPresenter.getSelectedItem() != null) {
            CameraPageSource page = ((CameraTreeNode) areaSelectPresenter.getSelectedItem()).getCarCheckUnitPage();
            List<CameraResource> vehicles = page.getCameras();
            if (!CollectionUtil.isEmpty(vehicles)) {
               view.setResources(vehicles, page.hasMoreData());
               view.setSelectable(isAllSelected());
               return;
            }
         }
         serialSignal = PAGE_SERIAL.PAGE_FIRST;
      }
      AreaResourcePageTask task = new AreaResourcePageTask((DOArea) areaSelectPresenter.getSelectedItem(), serialSignal, LOGICAL_RESOURCE_TYPE.UVSS, this);
      TaskExecutor executor = new TaskExecutor(task);
      executor.start();
   }

   @Override
   public void onResourceExpand(CameraResource resource) {
      // The resource is put into ComponentHub under logical_resource before the map screen opens.
      ComponentHub.getInstance().put("logical_resource", resource);
      router.goForward(MapActivity.class);
   }

   public void reloadView(boolean refreshEnabled) {
      view.clearResources();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The selection is a shared singleton, so it is cleared here before observers are removed.
      SelectionManager.getInstance().clear();
      unregisterObservers();
   }

   @Override
   public void onPause() {
      super.onPause();
      view.setRefreshEnabled(false);
      view.setShowIcon(false);
   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs once after openMultiSelectLive, so returning from the video screen leaves
      // multi-select mode with an empty selection.
      if (pendingSelectionRefresh) {
         setMultiSelectMode(false);
         pendingSelectionRefresh = false;
      }
      view.clearResources();
   }

   @Override
   public void update(Observable o, Object arg) {
      if (o instanceof CameraObservable) {
         Map map = (Map) arg;
         final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
         final DOCamera camera = (DOCamera) map.get("image_load_camera");
         handler.post(new Runnable() {
            @Override
            public void run() {
               if (view != null) {
                  LogicalResourcePresenter.this.view.showResourceIcon((CameraResource) camera, bitmap);
               }
            }
         });
      } else if (o instanceof MessageObservable) {
         if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) return;
         Logger.info("onSubscribeMessageReceivedEvent", "长连接接收到推000送的消息");
         onMessage((DOBaseMsg) arg);
      }
      if (o instanceof DoorObservable) {
         if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) return;
         Logger.info("onSubscribeMessageReceivedEvent", "长连接接收到门消息");
         onDoorMessage((DODoor) arg);
      }
   }
}
