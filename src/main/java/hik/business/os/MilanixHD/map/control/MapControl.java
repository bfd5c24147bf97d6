/*
 * Presenter for a map screen whose map is loaded from a URL. It returns JSON strings to the view
 * (language, license, map URL, session, site, map ID and resource) and turns the view's calls into
 * detail dialogs, label edits, resource filtering and video playback. Construction registers it
 * with six singleton observables, reads the starting logical resource from ComponentHub and starts
 * LocationRequestTask, which picks the map ID and map type and then runs MapListInitTask and
 * GISMapAPITask. Dialog results come back through update() and are forwarded to the view as Gson
 * JSON. Network work runs in AsyncTask subclasses whose onPostExecute dismisses loading and
 * reports failures through handleError, and mCurSite, mCurMapType and mCurResourceTypeList are
 * shared by every later request.
 */
package hik.business.os.MilanixHD.map.control;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.milanix.sdk.constant.AccessType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOEmapListBehavior;
import com.milanix.sdk.domain.DOGISInfo;
import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.domain.DOHotZone;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOMapBehavior;
import com.milanix.sdk.domain.DOMapLabel;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.ElementLocation;
import com.milanix.sdk.param.SessionInfo;

import hik.business.hi.portal.utils.LogUtil;
import hik.business.os.MilanixHD.map.business.observable.AddToPlayObservable;
import hik.business.os.MilanixHD.map.business.observable.ChangeSiteObservable;
import hik.business.os.MilanixHD.map.business.observable.DeleteLabelObservable;
import hik.business.os.MilanixHD.map.business.observable.EditLabelObservable;
import hik.business.os.MilanixHD.map.business.observable.LoadEmapObservable;
import hik.business.os.MilanixHD.map.business.observable.ResourceFilterObservable;
import hik.business.os.MilanixHD.map.constant.JS_RESOURCE_TYPE;
import hik.business.os.MilanixHD.map.contract.MapContract;
import hik.business.os.MilanixHD.map.entity.JSError;
import hik.business.os.MilanixHD.map.entity.JSLabelAdd;
import hik.business.os.MilanixHD.map.entity.JSLabelEdit;
import hik.business.os.MilanixHD.map.entity.JSLanguage;
import hik.business.os.MilanixHD.map.entity.JSLicense;
import hik.business.os.MilanixHD.map.entity.JSMap;
import hik.business.os.MilanixHD.map.entity.JSMapID;
import hik.business.os.MilanixHD.map.entity.JSResource;
import hik.business.os.MilanixHD.map.entity.JSResourceId;
import hik.business.os.MilanixHD.map.entity.JSResourceTypes;
import hik.business.os.MilanixHD.map.entity.JSSessionInfo;
import hik.business.os.MilanixHD.map.entity.JSSiteId;
import hik.business.os.MilanixHD.map.view.AlarmInputDetailDialogFragment;
import hik.business.os.MilanixHD.map.view.CameraDetailDialogFragment;
import hik.business.os.MilanixHD.map.view.DoorDetailDialogFragment;
import hik.business.os.MilanixHD.map.view.EmapListDialogFragment;
import hik.business.os.MilanixHD.map.view.HotZoneDetailDialogFragment;
import hik.business.os.MilanixHD.map.view.LabelDetailDialogFragment;
import hik.business.os.MilanixHD.map.view.LabelEditDialogFragment;
import hik.business.os.MilanixHD.map.view.MapVideoViewModule;
import hik.business.os.MilanixHD.map.view.ResourceDetailDialogFragment;
import hik.business.os.MilanixHD.map.view.ResourceFilterDialogFragment;
import hik.business.os.MilanixHD.map.view.SiteDetailDialogFragment;
import hik.business.os.MilanixHD.map.view.UVSSDetailDialogFragment;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.base.BaseDialogFragment;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.GsonUtil;
import hik.business.os.MilanixMobile.core.util.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MapControl extends BasePresenter implements MapContract.IControl, Observer
{

    /**
     * Router used to show every dialog opened here and to leave the screen in goBack.
     */
    private Navigator mRouter;

    private MapContract.IView mViewModule;

    /**
     * Stays null in ACCESS projects because initSubControl returns before creating it, so onResume
     * and onStop check the project type before using it.
     */
    private MapVideoControl mMapVideoControl;

    /**
     * Site passed to every _getMapBehavior call. It is null when there is no starting resource or
     * license index 1 is unsupported. onChangeSite replaces it.
     */
    private DOSite mCurSite;

    /**
     * Assigned only in initData, so it keeps the starting resource's site after onChangeSite moves
     * mCurSite. getSessionInfo compares against it.
     */
    private DOSite mLastSite;

    /**
     * Map ID kept as a string. "0" goes with map type 1. LocationRequestTask and goBack assign it,
     * and getMapID parses it with Integer.parseInt.
     */
    private String mCurMapID;

    /**
     * Resource whose details were requested last, or the starting resource built in initData. Its
     * id is the target of label edits and deletes.
     */
    private JSResource mCurJSResource = new JSResource();

    /**
     * Resources selected for playback. canSelectMore reports whether fewer than 64 are held,
     * cancelSelect empties it, and HotSpotsRequestTask clears it once playback starts.
     */
    private List<JSResource> mJSResourceList = new ArrayList<>();

    /**
     * Type values of the active filter. initData, onChangeSite, onLoadEmap and goBack rebuild it
     * with the same project rules, and onResourceFilter replaces it. The filter dialog is opened
     * with it.
     */
    private ArrayList<Integer> mCurResourceTypeList = new ArrayList<>();

    /**
     * 1 goes with map ID "0" and 0 with a static emap. The value is handed to createHotSpot,
     * createHotZone and createMapLabel.
     */
    private int mCurMapType = 1;

    /**
     * Written on a worker thread by GISMapAPITask and read by goBack. It stays false until that
     * task has finished.
     */
    private boolean mGISMapAPI = false;

    /**
     * Scheme used by getMapUrl when the server's access type is ACCESS_TYPE_HTTP. Every other
     * access type uses HTTPS.
     */
    private final static String HTTP = "http";

    private final static String HTTPS = "https";

    public MapControl(Navigator router, MapContract.IView module)
    {
        // The view gets this control before initData runs, because initData calls showLoading and
        // starts tasks whose callbacks use the view. Observers are registered before any dialog
        // can report back.
        super(module);
        mRouter = router;
        mViewModule = module;
        mViewModule.setControl(this);
        addObservable();
        initData();
        initSubControl();
    }

    /**
     * Each observable is a singleton that keeps a reference to this instance until
     * deleteObservable runs in onDestroy.
     */
    private void addObservable()
    {
        EditLabelObservable.getInstance().addObserver(this);
        ResourceFilterObservable.getInstance().addObserver(this);
        LoadEmapObservable.getInstance().addObserver(this);
        AddToPlayObservable.getInstance().addObserver(this);
        ChangeSiteObservable.getInstance().addObserver(this);
        DeleteLabelObservable.getInstance().addObserver(this);
    }

    private void deleteObservable()
    {
        EditLabelObservable.getInstance().deleteObserver(this);
        ResourceFilterObservable.getInstance().deleteObserver(this);
        LoadEmapObservable.getInstance().deleteObserver(this);
        AddToPlayObservable.getInstance().deleteObserver(this);
        ChangeSiteObservable.getInstance().deleteObserver(this);
        DeleteLabelObservable.getInstance().deleteObserver(this);
    }

    /**
     * Builds the first resource-type filter, then loads the resource stored under
     * "logical_resource". Without that resource it returns before showLoading, so no location or
     * map-list task starts.
     */
    private void initData()
    {
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS)
        {
            // 门禁项目只保留部分资源类型
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                if (type.getValue() == 4
                        || type.getValue() == 7
                        || type.getValue() == 8
                        || type.getValue() == 1)
                {
                    mCurResourceTypeList.add(type.getValue());
                }
            }
        }
        else if (ProjectManager.getInstance().getMode() == 2)
        {
            // 该模式下排除类型6
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                if (type.getValue() == 6)
                {
                    continue;
                }
                mCurResourceTypeList.add(type.getValue());
            }
        }
        else
        {
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                mCurResourceTypeList.add(type.getValue());
            }
        }

        DOLogicalResource prevResource = (DOLogicalResource) ComponentHub.getInstance().get("logical_resource");
        if (prevResource == null)
        {
            return;
        }
        // The site comes from the resource's area only when getLicenseSupport(1) is true.
        // Otherwise the map behaviors are requested with a null site.
        mCurSite = ServerSession.getInstance().getServer().getLicenseSupport(1) ?
                prevResource.getFatherArea().getSite() : null;
        mLastSite = mCurSite;
        // Integer.parseInt throws NumberFormatException when the resource ID string is not a plain
        // integer.
        mCurJSResource.id = Integer.parseInt(prevResource.getID());
        mCurJSResource.type = transfer2JSType(prevResource);
        mViewModule.showLoading();
        // Loading stays visible until MapListInitTask finishes, or until LocationRequestTask
        // fails.
        new LocationRequestTask(prevResource).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initSubControl()
    {
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS)
        {
            return;
        }
        // Video control is built only outside ACCESS projects. Its view is the one
        // MapContract.IView exposes through getVideoView.
        MapVideoViewModule videoModule = MapVideoViewModule.newInstance(mViewModule.getVideoView());
        mMapVideoControl = new MapVideoControl(mRouter, videoModule);
    }

    /**
     * The argument is read as a list of DOCamera, and each element is cast to CameraLink. An empty
     * list prompts that nothing can be played and starts no playback.
     */
    private void onAddToPlay(Object arg)
    {
        List<CameraLink> cameraList = new ArrayList<>();
        for (DOCamera camera : (List<DOCamera>) arg)
        {
            cameraList.add((CameraLink) camera);
        }
        if (cameraList.size() == 0)
        {
            mViewModule.promptNoPlayResource();
            return;
        }
        mMapVideoControl.startPlay(cameraList);
        mViewModule.showPlayListHandleImage();
    }

    /**
     * Switches the page to the new site, restores the default filter for the project and reloads
     * the site's emap list. mCurMapType and mCurMapID are left as they were.
     */
    private void onChangeSite(Object arg)
    {
        mCurSite = (DOSite) arg;
        JSSiteId siteId = new JSSiteId();
        siteId.siteid = Integer.parseInt(mCurSite.getID());
        Gson gson = GsonUtil.getGson();
        mViewModule.changeSite(gson.toJson(siteId));

        // 重置回初始的过滤条件
        mCurResourceTypeList.clear();
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS)
        {
            // 门禁项目只保留部分资源类型
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                if (type.getValue() == 4
                        || type.getValue() == 7
                        || type.getValue() == 8
                        || type.getValue() == 1)
                {
                    mCurResourceTypeList.add(type.getValue());
                }
            }
        }
        else if (ProjectManager.getInstance().getMode() == 2)
        {
            // 该模式下排除类型6
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                if (type.getValue() == 6)
                {
                    continue;
                }
                mCurResourceTypeList.add(type.getValue());
            }
        }
        else
        {
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                mCurResourceTypeList.add(type.getValue());
            }
        }
        // Passing true makes MapListInitTask update only the emap button, without loading the map
        // URL again.
        new MapListInitTask(mCurSite, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The observable's argument is not read. The label removed is the one whose id was stored by
     * the last showResourceDetail.
     */
    private void onDeleteLabel(Object arg)
    {
        JSResourceId resource = new JSResourceId();
        resource.id = mCurJSResource.id;
        Gson gson = GsonUtil.getGson();
        mViewModule.deleteLabel(gson.toJson(resource));
    }

    /**
     * Reads "type" (true adds, false edits), "name" and "content" from the map. An empty name
     * cancels the edit and sends nothing to the page.
     */
    private void onEditLabel(Object arg)
    {
        Map<String, Object> data = (Map<String, Object>) arg;
        boolean isAdd = (boolean) data.get("type");
        String labelName = (String) data.get("name");
        if (ListUtil.isEmpty(labelName))
        {
            mViewModule.cancelEditLabel();
            return;
        }
        String labelContent = (String) data.get("content");
        Gson gson = GsonUtil.getGson();
        if (isAdd)
        {
            JSLabelAdd label = new JSLabelAdd();
            label.name = labelName;
            label.description = labelContent;
            mViewModule.addLabel(gson.toJson(label));
        }
        else
        {
            // An edit carries mCurJSResource.id, while an add sends only name and description.
            JSLabelEdit label = new JSLabelEdit();
            label.id = mCurJSResource.id;
            label.name = labelName;
            label.description = labelContent;
            mViewModule.editLabel(gson.toJson(label));
        }
    }

    private void onLoadEmap(Object arg)
    {
        // Copies the emap's ID, name, view position and file path into a JSMap. The ID string is
        // parsed as an integer.
        DOEmap emap = (DOEmap) arg;
        JSMap jsMap = new JSMap();
        jsMap.ID = Integer.parseInt(emap.getID());
        jsMap.Name = emap.getName();
        jsMap.ViewXPos = emap.getViewXPos();
        jsMap.ViewYPos = emap.getViewYPos();
        jsMap.FilePath = emap.getFilePath();
        Gson gson = GsonUtil.getGson();
        mViewModule.changeMap(gson.toJson(jsMap));
        // Type 0 makes later hotspot, zone and label lookups use the static-map form. mCurMapID is
        // not changed here.
        mCurMapType = 0;

        mCurResourceTypeList.clear();
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS)
        {
            // 门禁项目只保留部分资源类型
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                if (type.getValue() == 4
                        || type.getValue() == 7
                        || type.getValue() == 8
                        || type.getValue() == 1)
                {
                    mCurResourceTypeList.add(type.getValue());
                }
            }
        }
        else if (ProjectManager.getInstance().getMode() == 2)
        {
            // 该模式下排除类型6
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                if (type.getValue() == 6)
                {
                    continue;
                }
                mCurResourceTypeList.add(type.getValue());
            }
        }
        else
        {
            for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
            {
                mCurResourceTypeList.add(type.getValue());
            }
        }
    }

    /**
     * Replaces the filter with the chosen type values and sends them to the page. For example, a
     * choice of [1, 4] leaves exactly 1 and 4 in mCurResourceTypeList.
     */
    private void onResourceFilter(Object arg)
    {
        List<Integer> fileterList = (List<Integer>) arg;
        mCurResourceTypeList.clear();
        mCurResourceTypeList.addAll(fileterList);
        JSResourceTypes resourceTypes = new JSResourceTypes();
        // The JSON holds the same list object, serialized right away, so later changes to the
        // filter do not affect the string already sent.
        resourceTypes.list = mCurResourceTypeList;
        Gson gson = GsonUtil.getGson();
        mViewModule.filterResource(gson.toJson(resourceTypes));
    }

    /**
     * Picks the fragment and tag for a resource type. The switch covers seven types; any other
     * type returns without showing anything.
     */
    private void showDetailDialog(JS_RESOURCE_TYPE type, Object object)
    {
        ResourceDetailDialogFragment fragment;
        String tag;
        switch (type)
        {
            case CAMERA:
                fragment = CameraDetailDialogFragment.newInstance();
                tag = "fragment_camera_detail";
                break;
            case ALARM_INPUT:
                fragment = AlarmInputDetailDialogFragment.newInstance();
                tag = "fragment_alarminput_detail";
                break;
            case DOOR:
                fragment = DoorDetailDialogFragment.newInstance();
                tag = "fragment_door_detail";
                break;
            case UVSS:
                fragment = UVSSDetailDialogFragment.newInstance();
                tag = "fragment_uvss_detail";
                break;
            case HOT_REGION:
                fragment = HotZoneDetailDialogFragment.newInstance();
                tag = "fragment_hotzone_detail";
                break;
            case SITE:
                fragment = SiteDetailDialogFragment.newInstance();
                tag = "fragment_site_detail";
                break;
            case LABEL:
                fragment = LabelDetailDialogFragment.newInstance();
                tag = "fragment_label_detail";
                // A label dialog also gets is_remote_site, which is false when there is no current
                // site.
                ComponentHub.getInstance().put("is_remote_site", mCurSite == null ? false : mCurSite.isRemoteSite());
                break;
            default:
                return;
        }
        // The detail object is stored before showDialog, so it is already in ComponentHub when the
        // dialog appears.
        ComponentHub.getInstance().put("detail_data", object);
        mRouter.showDialog(fragment, tag);
    }

    /**
     * Maps the SDK's logical resource type to a page type: 1 becomes ALARM_INPUT, 2 DOOR, 3 UVSS,
     * and any other value, 0 for example, becomes CAMERA.
     */
    private int transfer2JSType(DOLogicalResource prevResource)
    {
        JS_RESOURCE_TYPE type;
        switch (prevResource.getLogicalResourceType())
        {
            case 1:
                type = JS_RESOURCE_TYPE.ALARM_INPUT;
                break;
            case 2:
                type = JS_RESOURCE_TYPE.DOOR;
                break;
            case 3:
                type = JS_RESOURCE_TYPE.UVSS;
                break;
            default:
                type = JS_RESOURCE_TYPE.CAMERA;
                break;
        }
        return type.getValue();
    }


    /**
     * With 63 resources selected this returns true, and with 64 it returns false.
     */
    @Override
    public boolean canSelectMore()
    {
        return mJSResourceList.size() < 64;
    }

    @Override
    public void cancelSelect()
    {
        mJSResourceList.clear();
    }

    /**
     * When inOrOut is true the parsed resource is appended without a duplicate check. When it is
     * false only the first entry with the same id is removed. A JSON string that parses to null
     * leaves the list and count unchanged.
     */
    @Override
    public void editSelectResource(String jsonSelectInfo, boolean inOrOut)
    {
        Gson gson = GsonUtil.getGson();
        JSResource resource = gson.fromJson(jsonSelectInfo, JSResource.class);
        if (resource == null)
        {
            return;
        }
        if (!inOrOut)
        {
            Iterator<JSResource> iterator = mJSResourceList.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().id == resource.id)
                {
                    iterator.remove();
                    break;
                }
            }
        }
        else
        {
            mJSResourceList.add(resource);
        }
        mViewModule.updateSelectNum(mJSResourceList.size());
    }

    @Override
    public String getLanguage()
    {
        JSLanguage language = new JSLanguage();
        // Chinese locales keep their country, so zh-CN gives "zh_CN", while en-US gives just "en".
        language.language = Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()) ? Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() : Locale.getDefault().getLanguage();
        Gson gson = GsonUtil.getGson();
        return gson.toJson(language);
    }

    @Override
    public String getLicense()
    {
        Server server = ServerSession.getInstance().getServer();
        JSLicense license = new JSLicense();
        // Each license flag comes from getLicenseSupport with a fixed index (2, 3, 4 and 1). Live
        // view and playback are always reported as supported.
        license.ACSSupport = server.getLicenseSupport(2);
        license.CarCheckUnitSupport = server.getLicenseSupport(3);
        license.GISSupport = server.getLicenseSupport(4);
        license.RsmSupport = server.getLicenseSupport(1);
        license.LiveviewSupport = true;
        license.PlaybackSupport = true;
        return GsonUtil.getGson().toJson(license);
    }

    @Override
    public String getMapID()
    {
        JSMapID mapID = new JSMapID();
        // Parses the stored map ID string, so "0" becomes 0 and "12" becomes 12.
        mapID.mapID = Integer.parseInt(mCurMapID);
        return GsonUtil.getGson().toJson(mapID);
    }

    @Override
    public String getMapUrl()
    {
        DOServer server = ServerSession.getInstance().getServer();
        return String.format("%s://%s:%s/#/mobile/map", server.getAccessType() == AccessType.ACCESS_TYPE_HTTP ? HTTP : HTTPS, server.getAddress(), server.getPort());
    }

    @Override
    public String getResource()
    {
        // Serializes whichever resource showResourceDetail or initData stored last.
        return GsonUtil.getGson().toJson(mCurJSResource);
    }

    @Override
    public String getSessionInfo(String paramMap)
    {
        // Every "ID" in the input becomes "id" before parsing, so a key "siteID" with value 5
        // becomes "siteid": 5 and fills JSSiteId.siteid. Values containing "ID" are rewritten too.
        String jsonStr = paramMap.replace("ID", "id");
        Gson gson = GsonUtil.getGson();
        JSSiteId temp = gson.fromJson(jsonStr, JSSiteId.class);
        DOServer server = ServerSession.getInstance().getServer();
        DOSite lastSite = null;
        ErrorInfo error = null;
        // If mLastSite has ID "3", a request for 3 uses mLastSite and a request for 7 uses
        // mCurSite. A request for 0 uses mLastSite only when mLastSite is null.
        if ((mLastSite != null && mLastSite.getID().equals(String.valueOf(temp.siteid)))
                ||
                (temp.siteid == 0 && mLastSite == null))
        {
            lastSite = mLastSite;
            error = new ErrorInfo();
        }
        else
        {
            lastSite = mCurSite;
            error = new ErrorInfo();
        }
        SessionInfo session = server.requestSessionInfo(lastSite, error);
        if (!ErrorFactory.isSuccess(error))
        {
            // The page gets no session; the error is handled on the main thread.
            final ErrorInfo failure = error;
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    handleError(failure);
                }
            });
            return null;
        }
        // On success only the session and token fields are copied into the JSON.
        JSSessionInfo sessionInfo = new JSSessionInfo();
        sessionInfo.session = session.session;
        sessionInfo.token = session.token;
        return gson.toJson(sessionInfo);
    }

    @Override
    public String getSiteID()
    {
        JSSiteId siteInfo = new JSSiteId();
        // A null site is reported as siteid 0.
        siteInfo.siteid = mCurSite != null ? Integer.parseInt(mCurSite.getID()) : 0;
        return GsonUtil.getGson().toJson(siteInfo);
    }

    /**
     * Either leaves the screen or steps back from a static emap to map 0, depending on map type
     * and GIS API support.
     */
    @Override
    public void goBack()
    {
        // With map type 0 and mGISMapAPI true, the first back goes to map "0" and sets type 1, and
        // the next back leaves the screen. If the GIS API is unsupported, back always leaves the
        // screen.
        if (mCurMapType == 1 || !mGISMapAPI)
        {
            mRouter.goBack();
        }
        else
        {
            JSMap map = new JSMap();
            map.ID = 0;
            Gson gson = GsonUtil.getGson();
            mViewModule.changeMap(gson.toJson(map));
            mCurMapID = "0";
            mCurMapType = 1;

            // Back on GIS, the filter returns to the full set (without type 6 in mode 2), or to the
            // access subset for access projects.
            mCurResourceTypeList.clear();
            // The checks run in the opposite order from initData, but the result is the same: four
            // types for ACCESS, all but 6 in mode 2, and all otherwise.
            if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS)
            {
                for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
                {
                    if (ProjectManager.getInstance().getMode() == 2 && type.getValue() == 6)
                    {
                        continue;
                    }
                    mCurResourceTypeList.add(type.getValue());
                }
            }
            else
            {
                // 门禁项目只保留部分资源类型
                for (JS_RESOURCE_TYPE type : JS_RESOURCE_TYPE.values())
                {
                    if (type.getValue() == 4
                            || type.getValue() == 7
                            || type.getValue() == 8
                            || type.getValue() == 1)
                    {
                        mCurResourceTypeList.add(type.getValue());
                    }
                }
            }
        }
    }

    @Override
    public void handleMapError(String error)
    {
        // A JSON string that parses to null is ignored.
        JSError jsError = GsonUtil.getGson().fromJson(error, JSError.class);
        if (jsError == null)
        {
            return;
        }
        // These five codes are handled as an invalid session through ErrorFactory.sessionInvalid.
        // Codes 731 and 498 show the no-GIS view instead.
        if (200 == jsError.errorCode
                || 216 == jsError.errorCode
                || 223 == jsError.errorCode
                || 220 == jsError.errorCode
                || 222 == jsError.errorCode)
        {
            handleError(ErrorFactory.sessionInvalid());
        }
        else if (731 == jsError.errorCode
                || 498 == jsError.errorCode)
        {
            mViewModule.showNoGIS();
        }
        else
        {
            // Any other code shows the page's own message when there is one. Otherwise the message
            // is looked up from the code through ErrorMessages.
            if (!ListUtil.isEmpty(jsError.message))
            {
                mViewModule.showToast(jsError.message);
            }
            else
            {
                ErrorInfo error_info = new ErrorInfo(jsError.errorCode, "");
                mViewModule.showToast(ErrorMessages.getErrorMessage(error_info));
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Observers are removed here. Otherwise the singleton observables would keep this
        // presenter and keep calling update() after the screen is gone.
        super.onDestroy();
        deleteObservable();
        mViewModule.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mViewModule.onResume();
        // In ACCESS projects there is no video control to resume.
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS)
        {
            mMapVideoControl.onResume();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Same ACCESS guard as onResume, since mMapVideoControl is null there.
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS)
        {
            mMapVideoControl.onStop();
        }
    }

    @Override
    public void showDialog(String tag)
    {
        BaseDialogFragment fragment = null;
        // Maps a tag from the view to a dialog. Unknown tags return without showing anything.
        switch (tag)
        {
            case "fragment_resource_filter":
                // The filter dialog is opened with the live filter list.
                fragment = ResourceFilterDialogFragment.newInstance(mCurResourceTypeList);
                break;
            case "fragment_label_edit":
                // true with null name and content opens the dialog in add mode. Its result comes
                // back through EditLabelObservable.
                fragment = LabelEditDialogFragment.newInstance(true, null, null);
                break;
            case "fragment_static_map":
                // The static-map list dialog gets the current site through ComponentHub under
                // "site".
                ComponentHub.getInstance().put("site", mCurSite);
                fragment = EmapListDialogFragment.newInstance();
                break;
            default:
                return;
        }
        mRouter.showDialog(fragment, tag);
    }

    @Override
    public void showOrHideVideoView()
    {
        mMapVideoControl.showOrHideView();
    }

    /**
     * Builds the SDK object for the tapped resource. When the object already has its name, or a
     * site for SITE, the dialog opens at once. Otherwise a request task fetches the details and
     * opens the dialog from onPostExecute.
     */
    @Override
    public void showResourceDetail(String info)
    {
        Gson gson = GsonUtil.getGson();
        JSResource jsResource = gson.fromJson(info, JSResource.class);
        if (jsResource == null)
        {
            return;
        }
        // A type that JS_RESOURCE_TYPE.valueOf returns as null ends the call before loading is
        // shown.
        JS_RESOURCE_TYPE type = JS_RESOURCE_TYPE.valueOf(jsResource.type);
        if (type == null)
        {
            return;
        }
        mViewModule.showLoading();
        // The resource is stored before any request, so a later label edit or delete targets it
        // even while details are still loading.
        mCurJSResource = jsResource;
        DOMapBehavior mapBehavior = ServerSession.getInstance().getUser()._getMapBehavior(mCurSite);
        Object object = null;
        switch (type)
        {
            case CAMERA:
                DOHotSpot camera = mapBehavior.createHotSpot(mCurMapType, String.valueOf(jsResource.id));
                object = camera;
                if (ListUtil.isEmpty(camera.getName()))
                {
                    // execute() uses AsyncTask's serial executor, unlike the THREAD_POOL_EXECUTOR
                    // launches elsewhere in this class. The task dismisses loading itself.
                    new HotSpotInfoRequestTask(type, camera).execute();
                    return;
                }
                break;
            case ALARM_INPUT:
                DOHotSpot alarmInput = mapBehavior.createHotSpot(mCurMapType, String.valueOf(jsResource.id));
                object = alarmInput;
                if (ListUtil.isEmpty(alarmInput.getName()))
                {
                    new HotSpotInfoRequestTask(type, alarmInput).execute();
                    return;
                }
                break;
            case DOOR:
                DOHotSpot door = mapBehavior.createHotSpot(mCurMapType, String.valueOf(jsResource.id));
                object = door;
                if (ListUtil.isEmpty(door.getName()))
                {
                    new HotSpotInfoRequestTask(type, door).execute();
                    return;
                }
                break;
            case UVSS:
                DOHotSpot uvss = mapBehavior.createHotSpot(mCurMapType, String.valueOf(jsResource.id));
                object = uvss;
                if (ListUtil.isEmpty(uvss.getName()))
                {
                    new HotSpotInfoRequestTask(type, uvss).execute();
                    return;
                }
                break;
            case HOT_REGION:
                DOHotZone hotZone = mapBehavior.createHotZone(mCurMapType, String.valueOf(jsResource.id));
                object = hotZone;
                if (ListUtil.isEmpty(hotZone.getName()))
                {
                    new HotZoneInfoRequestTask(type, hotZone).execute();
                    return;
                }
                break;
            case SITE:
                DOGISInfo gisInfo = mapBehavior.createGISInfo(String.valueOf(jsResource.id));
                object = gisInfo;
                // A site marker is complete once its DOSite is set, so that is checked instead of
                // a name.
                if (gisInfo.getSite() == null)
                {
                    new GISInfoRequestTask(type, gisInfo).execute();
                    return;
                }
                break;
            case LABEL:
                DOMapLabel mapLabel = mapBehavior.createMapLabel(mCurMapType, String.valueOf(jsResource.id));
                object = mapLabel;
                if (ListUtil.isEmpty(mapLabel.getName()))
                {
                    new MapLabelInfoRequestTask(type, mapLabel).execute();
                    return;
                }
                break;
            default:
                return;
        }
        // This point is reached only when no request was needed, so loading is dismissed here
        // instead of in a task.
        mViewModule.dismissLoading();
        showDetailDialog(type, object);

    }

    @Override
    public void startPlay()
    {
        // A hotspot is created for every selected resource using the current site and map type,
        // whatever type the resource was selected with.
        List<DOHotSpot> hotSpotList = new ArrayList<>();
        DOMapBehavior mapBehavior = ServerSession.getInstance().getUser()._getMapBehavior(mCurSite);
        for (JSResource resource : mJSResourceList)
        {
            hotSpotList.add(mapBehavior.createHotSpot(mCurMapType, String.valueOf(resource.id)));
        }
        mViewModule.showLoading();
        new HotSpotsRequestTask(hotSpotList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // Sends each observable's argument to its handler. Notifications from any other observable
        // are ignored.
        if (o instanceof EditLabelObservable)
        {
            onEditLabel(arg);
        }
        else if (o instanceof ResourceFilterObservable)
        {
            onResourceFilter(arg);
        }
        else if (o instanceof LoadEmapObservable)
        {
            onLoadEmap(arg);
        }
        else if (o instanceof AddToPlayObservable)
        {
            onAddToPlay(arg);
        }
        else if (o instanceof ChangeSiteObservable)
        {
            onChangeSite(arg);
        }
        else if (o instanceof DeleteLabelObservable)
        {
            onDeleteLabel(arg);
        }
    }

    /**
     * 逻辑资源定位任务，主要用于获取对应的EmapList，判断UI展现方式
     */
    private class LocationRequestTask extends AsyncTask<Void, Void, Boolean>
    {
        private DOLogicalResource mLogicalResource;

        private ErrorInfo mError = new ErrorInfo();

        private ElementLocation mLocation;

        LocationRequestTask(DOLogicalResource resource)
        {
            mLogicalResource = resource;
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            // Runs on a worker thread. Success means the error equals ErrorFactory.success().
            mLocation = mLogicalResource.requestElementLocation(mError);
            return ErrorFactory.isSameError(mError, ErrorFactory.success());
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            if (!result)
            {
                // On failure loading is dismissed here, because no map-list task will run to
                // dismiss it.
                mViewModule.dismissLoading();
                handleError(mError);
                return;
            }
            // A resource not added to GIS that has emaps opens the first emap. For example,
            // mIsAddedToGIS false with an emap of ID "12" gives "12" and type 0. In every other
            // case the ID is "0" and the type is 1.
            mCurMapID = (!mLocation.mIsAddedToGIS && !ListUtil.isEmpty(mLocation.mEmapList)) ? mLocation.mEmapList.get(0).getID() : "0";
            if ("0".equals(mCurMapID))
            {
                mCurMapType = 1;
            }
            else
            {
                mCurMapType = 0;
            }
            // Both tasks start in parallel. Only MapListInitTask dismisses loading and loads the
            // map URL, so goBack may read mGISMapAPI before GISMapAPITask has set it.
            new MapListInitTask(mCurSite, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new GISMapAPITask(mCurSite).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 用于获取GIS地图接口支持
     */
    private class GISMapAPITask extends AsyncTask<Void, Void, Boolean>
    {
        private DOSite mSite;

        private ErrorInfo mError = new ErrorInfo();

        public GISMapAPITask(DOSite site)
        {
            mSite = site;
        }

        /**
         * The result is stored in mGISMapAPI on the worker thread and logged. There is no
         * onPostExecute, so a failure is not reported to the user.
         */
        @Override
        protected Boolean doInBackground(Void... params)
        {
            boolean result = ServerSession.getInstance().getUser()._getMapBehavior(mSite).requestGISAPI(mError);
            mGISMapAPI = result;
            LogUtil.d("MapControl", "requestGISAPI res===" + result);
            return result;
        }
    }

    /**
     * 用于获取EMAP地图列表或改变站点
     */
    private class MapListInitTask extends AsyncTask<Void, Void, Boolean>
    {
        private DOSite mSite;
        private ErrorInfo mError = new ErrorInfo();
        private boolean mIsChangeSite;

        public MapListInitTask(DOSite site, boolean isChangeSite)
        {
            mSite = site;
            mIsChangeSite = isChangeSite;
        }

        /**
         * Loads the first page of the site's emap list. Both success and noData count as success,
         * so a site without emaps still continues and its emap button is hidden.
         */
        @Override
        protected Boolean doInBackground(Void... params)
        {
            ServerSession.getInstance().getUser()._getMapBehavior(mSite)._getEmapListBehavior().getFirstPage(mError);
            return ErrorFactory.isSameError(mError, ErrorFactory.success())
                    || ErrorFactory.isSameError(mError, ErrorFactory.noData());
        }

        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            mViewModule.dismissLoading();
            if (!aBoolean)
            {
                handleError(mError);
                return;
            }
            DOEmapListBehavior behavior = ServerSession.getInstance().getUser()._getMapBehavior(mSite)._getEmapListBehavior();
            // The button is shown only when at least one emap was loaded.
            mViewModule.updateEmapBtnVisibility(behavior.getAll().size() > 0);
            // Only the initial load from LocationRequestTask loads the map URL. A site change
            // keeps the page already loaded.
            if (!mIsChangeSite)
            {
                mViewModule.loadGISMap(getMapUrl());
            }
        }
    }

    /**
     * 用于获取热点(摄像机、报警输入、门禁点、UVSS)详细信息
     */
    private class HotSpotInfoRequestTask extends AsyncTask<Void, Void, Boolean>
    {
        private JS_RESOURCE_TYPE mType;
        private DOHotSpot mHotSpot;

        private ErrorInfo mError = new ErrorInfo();

        HotSpotInfoRequestTask(JS_RESOURCE_TYPE type, DOHotSpot hotSpot)
        {
            mType = type;
            mHotSpot = hotSpot;
        }

        /**
         * Requests the hotspot's info first. The logical resource's info is requested only when
         * its name is still empty after that.
         */
        @Override
        protected Boolean doInBackground(Void... params)
        {
            if (!mHotSpot.requestHotSpotInfo(mError))
            {
                return false;
            }
            if (ListUtil.isEmpty(mHotSpot.getLogicalResource().getName()))
            {
                return mHotSpot.getLogicalResource().requestResourceInfo(mError);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            mViewModule.dismissLoading();
            if (!result)
            {
                handleError(mError);
                return;
            }
            showDetailDialog(mType, mHotSpot);
        }
    }

    /**
     * 用于播放选择的热点(摄像机、报警输入、门禁点、UVSS)
     */
    private class HotSpotsRequestTask extends AsyncTask<Void, Void, Boolean>
    {
        /**
         * The list is copied, so later changes to the caller's list do not affect this task.
         */
        private List<DOHotSpot> mHotSpotList = new ArrayList<>();

        private List<DOHotSpot> mSuccList = new ArrayList<>();

        /**
         * Holds the last failure only. Earlier failures are overwritten as the loop goes on.
         */
        private ErrorInfo mError = new ErrorInfo();

        HotSpotsRequestTask(List<DOHotSpot> hotSpotList)
        {
            mHotSpotList.addAll(hotSpotList);
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            for (DOHotSpot hotSpot : mHotSpotList)
            {
                // A hotspot whose info or resource request fails is skipped instead of ending the
                // loop. For example, with three hotspots where one fails, two are kept and the
                // result is true.
                if (ListUtil.isEmpty(hotSpot.getName()) && !hotSpot.requestHotSpotInfo(mError))
                {
                    continue;
                }
                if (ListUtil.isEmpty(hotSpot.getLogicalResource().getName()) && !hotSpot.getLogicalResource().requestResourceInfo(mError))
                {
                    continue;
                }
                mSuccList.add(hotSpot);
            }
            // The result is false only when no hotspot succeeded. Then handleError reports the
            // last error and the selection is kept.
            return mSuccList.size() > 0;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            mViewModule.dismissLoading();
            if (!result)
            {
                handleError(mError);
                return;
            }
            List<CameraLink> cameraLinks = new ArrayList<>();
            for (DOHotSpot hotSpot : mSuccList)
            {
                // Each logical resource is cast to CameraResource. Resources whose video info is
                // null are left out of playback.
                CameraLink link = ((CameraResource) hotSpot.getLogicalResource()).getVideoInfo();
                if (link != null)
                {
                    cameraLinks.add(link);
                }
            }
            if (cameraLinks.size() == 0)
            {
                mViewModule.promptNoPlayResource();
                return;
            }
            mMapVideoControl.startPlay(cameraLinks);
            mViewModule.showPlayListHandleImage();
            // The selection is cleared only after playback has started, so the no-resource prompt
            // and error paths keep it.
            mJSResourceList.clear();
        }
    }

    /**
     * 用于获取站点详细信息
     */
    private class GISInfoRequestTask extends AsyncTask<Void, Void, Boolean>
    {
        private JS_RESOURCE_TYPE mType;
        private DOGISInfo mGISInfo;

        private ErrorInfo mError = new ErrorInfo();

        GISInfoRequestTask(JS_RESOURCE_TYPE type, DOGISInfo gisInfo)
        {
            mType = type;
            mGISInfo = gisInfo;
        }

        /**
         * A single request fills the site details, and the dialog opens only when it succeeds.
         */
        @Override
        protected Boolean doInBackground(Void... params)
        {
            return mGISInfo.requestGISInfo(mError);
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            mViewModule.dismissLoading();
            if (!result)
            {
                handleError(mError);
                return;
            }
            showDetailDialog(mType, mGISInfo);
        }
    }

    /**
     * 用于获取热区详细信息
     */
    private class HotZoneInfoRequestTask extends AsyncTask<Void, Void, Boolean>
    {
        private JS_RESOURCE_TYPE mType;
        private DOHotZone mHotZone;

        private ErrorInfo mError = new ErrorInfo();


        HotZoneInfoRequestTask(JS_RESOURCE_TYPE type, DOHotZone hotZone)
        {
            mType = type;
            mHotZone = hotZone;
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            // After the zone loads, its associated emap's info is requested when the emap has no
            // name. Only the zone request decides the result, so the dialog opens even if the emap
            // request fails.
            boolean result = mHotZone.requestHotZoneInfo(mError);
            if (result)
            {
                DOEmap emap = mHotZone.getAssociatedEmap();
                if (ListUtil.isEmpty(emap.getName()))
                {
                    emap.requestEmapInfo(mError);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            mViewModule.dismissLoading();
            if (!result)
            {
                handleError(mError);
                return;
            }
            showDetailDialog(mType, mHotZone);
        }
    }

    /**
     * 用于获取地图标签详细信息
     */
    private class MapLabelInfoRequestTask extends AsyncTask<Void, Void, Boolean>
    {
        private JS_RESOURCE_TYPE mType;
        private DOMapLabel mMapLabel;

        private ErrorInfo mError = new ErrorInfo();


        MapLabelInfoRequestTask(JS_RESOURCE_TYPE type, DOMapLabel mapLabel)
        {
            mType = type;
            mMapLabel = mapLabel;
        }

        /**
         * A single request fills the label, and its result decides whether the label dialog opens.
         */
        @Override
        protected Boolean doInBackground(Void... params)
        {
            return mMapLabel.requestMapLabelInfo(mError);
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            mViewModule.dismissLoading();
            if (!result)
            {
                handleError(mError);
                return;
            }
            // The dialog type is the one the task was started with.
            showDetailDialog(mType, mMapLabel);
        }
    }

}
