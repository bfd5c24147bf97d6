/*
 * Shows a filterable, paged grid of logical resources and forwards the user's taps to a list
 * presenter and, in access projects, to a door presenter. The project type from ProjectManager
 * picks one of two adapters at setup: LogicalResourceAdapter in a four-column grid, or
 * AccessResourceAdapter in a three-column grid with a DoorOperatePresenter. Nearly every later
 * method repeats that check, so only the matching adapter is ever touched. Views are looked up in
 * initView, adapters are built in initData, and initListener binds listeners that use both, so
 * that order must hold. The shared field currentType picks which presenter page method the type
 * list and the pull-to-refresh listeners call.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import com.milanix.sdk.constant.ServerType;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.access.adapter.AccessResourceAdapter;
import hik.business.os.MilanixHD.access.door.DoorOperatePresenter;
import hik.business.os.MilanixHD.logicalresource.contract.LogicalResourceListContract;
import hik.business.os.MilanixHD.map.contract.DoorOperateContract;
import hik.business.os.MilanixHD.thumbnail.ThumbnailContract;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

public class LogicalResourceTab extends BaseView implements View.OnClickListener,
        LogicalResourceListContract.ResourceListView, DoorOperateContract.IView {

    private LinearLayout filterAreaItem;
    private TextView areaNameText;
    private ImageView areaMoreImage;
    private FrameLayout areaSelectLayout;
    private View areaList;

    private LinearLayout filterTypeItem;
    private TextView typeText;
    private ImageView typeMoreImage;
    private FrameLayout typeListLayout;
    private ListView typeList;
    private LogicalResourceTypeAdapter typeAdapter;

    private RelativeLayout selectLayout;
    private TextView selectAllText;

    private XRecyclerView resourceList;
    /**
     * Set only when the project is not ACCESS; stays null otherwise.
     */
    private LogicalResourceAdapter resourceAdapter;
    /**
     * Set only in ACCESS projects; stays null otherwise.
     */
    private AccessResourceAdapter doorAdapter;
    private ImageView preloadImage;
    private LinearLayout emptyLayout;

    /**
     * Resource type now shown. It is written by setResourceTypes and type-list taps, and read by
     * the loading listeners and getResourceType.
     */
    private LOGICAL_RESOURCE_TYPE currentType = LOGICAL_RESOURCE_TYPE.ALL;
    /**
     * Value passed to presenter.setAllChecked on the next select-all tap. It is true when that tap
     * should check everything and false when it should clear.
     */
    private boolean allSelected = true;
    /**
     * Resource whose favorite button was tapped last; setLoadingVisible reads it to choose its
     * message.
     */
    private CameraResource favoriteResource;

    private LogicalResourceListContract.ResourceListCallback presenter;
    /**
     * Created in initData only for ACCESS projects, with this view as its IView.
     */
    private DoorOperatePresenter doorPresenter;

    private GridLayoutManager layoutManager;
    /**
     * May stay null; setResources passes data to it only when it has been set.
     */
    private ThumbnailContract.View2 thumbnailCallback;

    /**
     * Private, so instances come only from create(), which also runs onCreateView.
     */
    private LogicalResourceTab(View contentView) {
        super(contentView);
    }

    public static LogicalResourceTab create(View view) {
        LogicalResourceTab tab = new LogicalResourceTab(view);
        tab.onCreateView();
        return tab;
    }

    /**
     * Resets the door item for a resource that failed to load, but only when the connected
     * server's type is SERVER_TYPE_ACW.
     */
    @Override
    public void LoadFailedFinish(CameraResource res) {
        if (ServerSession.getInstance().getServer().getServerType() == ServerType.SERVER_TYPE_ACW) {
            doorAdapter.resetItem(res);
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators, whichever one started the
     * request.
     */
    @Override
    public void refreshList() {
        resourceList.refreshComplete();
        resourceList.loadMoreComplete();
    }

    @Override
    public void setThumbnailCallback(ThumbnailContract.View2 callback) {
        this.thumbnailCallback = callback;
    }

    @Override
    public void setCallback(LogicalResourceListContract.ResourceListCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * Only ACCESS projects react, passing the resource to the door adapter as a status change; a
     * null resource is ignored.
     */
    @Override
    public void addResource(CameraResource resource) {
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS && resource != null) {
            doorAdapter.onDoorStatusChanged(resource);
        }
    }

    /**
     * Door tiles take no icons, so ACCESS projects return at once; a null resource or bitmap is
     * also skipped.
     */
    @Override
    public void showResourceIcon(CameraResource cameraResource, Bitmap icon) {
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            return;
        }
        if (icon != null && cameraResource != null)
            resourceAdapter.setItemImage(cameraResource, icon);
    }

    /**
     * Turns the type dropdown on or off and picks the starting type. Example: [CAMERA] gives one
     * entry, so the item is not clickable, the arrow is removed, and the label becomes Camera. In
     * non-ACCESS projects the first entry is selected, so the list needs at least one element;
     * ACCESS projects always select DOOR.
     */
    @Override
    public void setResourceTypes(List<LOGICAL_RESOURCE_TYPE> types) {
        if (types.size() <= 1) {
            filterTypeItem.setClickable(false);
            typeText.setCompoundDrawables(null, null, null, null);
        } else {
            filterTypeItem.setClickable(true);
            // The arrow is drawn at its own size on the right of the label, which signals that the
            // type list can open.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.os_hchd_pulldown_selector);
            typeText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        }
        typeAdapter.setTypes(types);
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            typeAdapter.setSelectedType(types.get(0));
            currentType = types.get(0);
        } else {
            typeAdapter.setSelectedType(LOGICAL_RESOURCE_TYPE.DOOR);
            currentType = LOGICAL_RESOURCE_TYPE.DOOR;
        }
        // Sets the label to match the type just chosen; types outside these four cases leave the
        // text unchanged.
        switch (currentType) {
            case ALL:
                typeText.setText(R.string.os_hcm_Type);
                break;
            case DOOR:
                typeText.setText(R.string.os_hcm_AccessPoint);
                break;
            case UVSS:
                typeText.setText(R.string.os_hcm_CarCheckUnit);
                break;
            case CAMERA:
                typeText.setText(R.string.os_hcm_Camera);
                break;
        }
    }

    /**
     * Replaces the grid's contents with one page of data; hasMore tells the list whether load-more
     * may fire again.
     */
    @Override
    public void setResources(List<CameraResource> data, boolean hasMore) {
        // The thumbnail callback gets the recycler and the data before the adapter is refilled.
        if (thumbnailCallback != null) {
            thumbnailCallback.setRecyclerView(resourceList);
            thumbnailCallback.setLogicalResources(data);
        }
        // The preload placeholder is hidden on the first data delivery, even when that delivery is
        // empty.
        if (preloadImage.getVisibility() == View.VISIBLE) {
            preloadImage.setVisibility(View.GONE);
        }
        resourceList.setHasMore(hasMore);
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            resourceAdapter.setItems(data);
        } else {
            doorAdapter.setItems(data);
        }
        Logger.debug("LogicalResourceTabControl", "updateLogicalResourceList "
                + " data.size():" + data.size());
        // An empty list shows the empty-state layout instead of a blank grid.
        if (data.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a toast with the result of a favorite toggle. It reads favoriteResource, which
     * onFavoriteClick sets, so that tap must come first. Example: the resource now reports
     * isFavorite() true and success is true, so FavoriteSuccess is shown; with success false,
     * CancelFavorityFailed is shown.
     */
    @Override
    public void setLoadingVisible(boolean success) {
        int stringId;
        if (favoriteResource.isFavorite()) {
            stringId = success ? R.string.os_hcm_FavoriteSuccess : R.string.os_hcm_CancelFavorityFailed;
        } else {
            stringId = success ? R.string.os_hcm_CancelFavoritySuccess : R.string.os_hcm_FavoriteFail;
        }
        showToast(getContext().getString(stringId));
    }

    /**
     * When isAll is true, the label shows the generic Area string and areaInfo is not read.
     */
    @Override
    public void setResourceState(boolean isAll, TreeItem areaInfo) {
        if (isAll) {
            areaNameText.setText(R.string.os_hcm_Area);
        } else {
            areaNameText.setText(areaInfo.getName());
        }
    }

    /**
     * Only tells the active adapter that its data changed; the items themselves are not cleared
     * here.
     */
    @Override
    public void clearResources() {
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            resourceAdapter.notifyDataSetChanged();
        } else {
            doorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-ACCESS projects hand the list to setFilteredItems, and ACCESS projects hand it to
     * refreshItems on the door adapter.
     */
    @Override
    public void removeResources(List<CameraResource> items) {
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS)
            resourceAdapter.setFilteredItems(items);
        else
            doorAdapter.refreshItems(items);
    }

    /**
     * Stores the opposite of selected. When everything is selected the button reads Deselect All,
     * and the next tap passes false to setAllChecked.
     */
    @Override
    public void setSelectable(boolean selected) {
        allSelected = !selected;
        selectAllText.setText(selected ? R.string.os_hcm_DeselectAll : R.string.os_hcm_SelectAll);
    }

    /**
     * Returns the area list view, not the tab's root view.
     */
    @Override
    public View getContentView() {
        return areaList;
    }

    /**
     * Opens or closes the area dropdown, and keeps the filter item's selected state in step with
     * it.
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            filterAreaItem.setSelected(true);
            areaSelectLayout.setVisibility(View.VISIBLE);
        } else {
            filterAreaItem.setSelected(false);
            areaSelectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideDoorInView(boolean show) {
    }

    @Override
    public void showOrHideDoorOutView(boolean show) {
    }

    @Override
    public void setControl(DoorOperateContract.IControl control) {

    }

    /**
     * Returns whichever type was set last by setResourceTypes or by a tap in the type list.
     */
    @Override
    public LOGICAL_RESOURCE_TYPE getResourceType() {
        return currentType;
    }

    /**
     * Opens or closes the type dropdown, and keeps the filter item's selected state in step with
     * it.
     */
    @Override
    public void setShowIcon(boolean showIcon) {
        if (showIcon) {
            filterTypeItem.setSelected(true);
            typeListLayout.setVisibility(View.VISIBLE);
        } else {
            filterTypeItem.setSelected(false);
            typeListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Connects grid-item actions to the presenter. Playback goes to onResourceLongClick, favorite
     * to onResourceDelete, and map to onResourceExpand.
     */
    public void bindAdapterListener() {
        resourceAdapter.setListener(new LogicalResourceAdapter.ItemActionListener() {
            @Override
            public void onLiveViewClick(CameraResource cameraResource) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_TOUCHCELLBUTTON_LIVEVIEW);
                presenter.onResourceClick(cameraResource);
            }

            @Override
            public void onSelectChanged(boolean checked, CameraResource resource) {
                // Only checking a box is limited; unchecking always reaches the presenter.
                if (checked) {
                    // at most 64 resources can be selected
                    if (resourceAdapter.getFilteredCount() >= 64) {
                        showToast(getString(R.string.os_hcm_NoMoreSelected));
                        return;
                    }
                }
                presenter.setResourceChecked(checked, resource);
            }

            @Override
            public void onPlaybackClick(CameraResource cameraResource) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_TOUCHCELLBUTTON_PLAYBACK);
                presenter.onResourceLongClick(cameraResource);
            }

            @Override
            public void onFavoriteClick(CameraResource resource) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_TOUCHCELLBUTTON_FAVORITE);
                // Stored before the presenter call so that setLoadingVisible can tell which
                // message to show when the result arrives.
                favoriteResource = resource;
                presenter.onResourceDelete(resource);
            }

            @Override
            public void onMapClick(CameraResource resource) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_TOUCHCELLBUTTON_MAP);
                presenter.onResourceExpand(resource);
            }
        });
    }

    /**
     * Enters or leaves select mode. It resets allSelected to show and the button text to Select
     * All, so the first select-all tap after entering checks everything.
     */
    @Override
    public void setShowDivider(boolean show) {
        selectLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        allSelected = show;
        selectAllText.setText(R.string.os_hcm_SelectAll);
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            resourceAdapter.setSelectMode(show);
        } else {
            doorAdapter.refresh(show);
        }
    }

    /**
     * Pull-to-refresh asks for PAGE_FIRST and load-more asks for PAGE_NEXT. The presenter method
     * is chosen by currentType when the event fires, not when the listener is bound.
     */
    public void initPageLoader() {
        resourceList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                switch (currentType) {
                    case ALL:
                        presenter.openPage(PAGE_SERIAL.PAGE_FIRST);
                        break;
                    case DOOR:
                        presenter.refreshPage(PAGE_SERIAL.PAGE_FIRST);
                        break;
                    case UVSS:
                        presenter.showPageMenu(PAGE_SERIAL.PAGE_FIRST);
                        break;
                    case CAMERA:
                        presenter.closePage(PAGE_SERIAL.PAGE_FIRST);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                switch (currentType) {
                    case ALL:
                        presenter.openPage(PAGE_SERIAL.PAGE_NEXT);
                        break;
                    case DOOR:
                        presenter.refreshPage(PAGE_SERIAL.PAGE_NEXT);
                        break;
                    case UVSS:
                        presenter.showPageMenu(PAGE_SERIAL.PAGE_NEXT);
                        break;
                    case CAMERA:
                        presenter.closePage(PAGE_SERIAL.PAGE_NEXT);
                        break;
                }
            }
        });
    }

    /**
     * Each door action first sets the door on doorPresenter and then operates it. Position 0
     * targets the in side; any other position targets the out side.
     */
    public void initDoorListener() {
        doorAdapter.setListener(new AccessResourceAdapter.OnItemClickListener() {
            @Override
            public void onMapClick(CameraResource data) {
                presenter.onResourceExpand(data);
            }

            @Override
            public void onOpenClick(int position, CameraResource data) {
                // setDoor must run before the operate call, since the operate call takes no
                // resource argument.
                doorPresenter.setDoor(data);
                if (position == 0) {
                    doorPresenter.operateDoorIn(DOOR_OPERATION.OPEN);
                } else {
                    doorPresenter.operateDoorOut(DOOR_OPERATION.OPEN);
                }
            }

            @Override
            public void onCloseClick(int position, CameraResource data) {
                doorPresenter.setDoor(data);
                if (position == 0) {
                    doorPresenter.operateDoorIn(DOOR_OPERATION.CLOSE);
                } else {
                    doorPresenter.operateDoorOut(DOOR_OPERATION.CLOSE);
                }
            }

            @Override
            public void onRemainOpenClick(int position, CameraResource data) {
                doorPresenter.setDoor(data);
                if (position == 0) {
                    doorPresenter.operateDoorIn(DOOR_OPERATION.KEEP_OPEN);
                } else {
                    doorPresenter.operateDoorOut(DOOR_OPERATION.KEEP_OPEN);
                }
            }

            @Override
            public void onRemainClosedClick(int position, CameraResource data) {
                doorPresenter.setDoor(data);
                if (position == 0) {
                    doorPresenter.operateDoorIn(DOOR_OPERATION.KEEP_CLOSED);
                } else {
                    doorPresenter.operateDoorOut(DOOR_OPERATION.KEEP_CLOSED);
                }
            }

        });
    }

    /**
     * Same page mapping as initPageLoader, except that a refresh first clears the door adapter's
     * timers before the first page is fetched again.
     */
    public void initAccessPageLoader() {
        resourceList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
                    doorAdapter.clearTimers();
                }
                switch (currentType) {
                    case ALL:
                        presenter.openPage(PAGE_SERIAL.PAGE_FIRST);
                        break;
                    case DOOR:
                        presenter.refreshPage(PAGE_SERIAL.PAGE_FIRST);
                        break;
                    case UVSS:
                        presenter.showPageMenu(PAGE_SERIAL.PAGE_FIRST);
                        break;
                    case CAMERA:
                        presenter.closePage(PAGE_SERIAL.PAGE_FIRST);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                switch (currentType) {
                    case ALL:
                        presenter.openPage(PAGE_SERIAL.PAGE_NEXT);
                        break;
                    case DOOR:
                        presenter.refreshPage(PAGE_SERIAL.PAGE_NEXT);
                        break;
                    case UVSS:
                        presenter.showPageMenu(PAGE_SERIAL.PAGE_NEXT);
                        break;
                    case CAMERA:
                        presenter.closePage(PAGE_SERIAL.PAGE_NEXT);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The type adapter is built for both project types, even though initView hides the type
        // filter in ACCESS projects.
        typeAdapter = new LogicalResourceTypeAdapter(getContext());
        typeList.setAdapter(typeAdapter);

        // Builds exactly one grid adapter; the other adapter and, outside ACCESS, doorPresenter
        // stay null.
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            resourceAdapter = new LogicalResourceAdapter(getContext());
            resourceList.setAdapter(resourceAdapter);
        } else {
            doorAdapter = new AccessResourceAdapter(getContext());
            resourceList.setAdapter(doorAdapter);
            doorPresenter = new DoorOperatePresenter(this);
        }
    }

    @Override
    protected void initListener() {
        filterAreaItem.setOnClickListener(this);
        filterTypeItem.setOnClickListener(this);
        // Choosing a type calls the presenter with PAGE_CACHE rather than PAGE_FIRST. Afterwards
        // it marks the new type in the adapter and closes the dropdown.
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentType = typeAdapter.getType(position);
                switch (currentType) {
                    case ALL:
                        FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_SELECTALL);
                        typeText.setText(R.string.os_hcm_Type);
                        presenter.openPage(PAGE_SERIAL.PAGE_CACHE);
                        break;
                    case DOOR:
                        FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_ACCESSPOINT);
                        typeText.setText(R.string.os_hcm_AccessPoint);
                        presenter.refreshPage(PAGE_SERIAL.PAGE_CACHE);
                        break;
                    case UVSS:
                        FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_SELECTUVSS);
                        typeText.setText(R.string.os_hcm_CarCheckUnit);
                        presenter.showPageMenu(PAGE_SERIAL.PAGE_CACHE);
                        break;
                    case CAMERA:
                        FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_SELECTCAMERA);
                        typeText.setText(R.string.os_hcm_Camera);
                        presenter.closePage(PAGE_SERIAL.PAGE_CACHE);
                        break;
                }
                typeAdapter.setSelectedType(currentType);
                filterTypeItem.setSelected(false);
                typeListLayout.setVisibility(View.GONE);
            }
        });
        // The translucent masks behind each dropdown close it when tapped outside the list.
        findViewById(R.id.logical_resource_type_list_mask).setOnClickListener(this);
        findViewById(R.id.logical_resource_area_list_mask).setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        // Must run after initData, because these methods set listeners on the adapter that
        // initData created for this project type.
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            bindAdapterListener();
            initPageLoader();
        } else {
            initDoorListener();
            initAccessPageLoader();
        }
    }

    @Override
    protected void initView() {
        filterAreaItem = (LinearLayout) findViewById(R.id.logical_resource_filter_area_item);
        areaNameText = (TextView) findViewById(R.id.logical_resource_area_name_text);
        areaMoreImage = (ImageView) findViewById(R.id.logical_resource_area_more_image);
        areaSelectLayout = (FrameLayout) findViewById(R.id.logical_resource_area_select_layout);
        areaList = findViewById(R.id.logical_resource_area_list);

        filterTypeItem = (LinearLayout) findViewById(R.id.logical_resource_filter_type_item);

        // ACCESS projects hide the type filter, since setResourceTypes always fixes them to DOOR.
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            filterTypeItem.setVisibility(View.GONE);
        } else {
            filterTypeItem.setVisibility(View.VISIBLE);
        }
        typeText = (TextView) findViewById(R.id.logical_resource_type_text);
        typeMoreImage = (ImageView) findViewById(R.id.logical_resource_type_more_image);
        typeListLayout = (FrameLayout) findViewById(R.id.logical_resource_type_list_layout);
        typeList = (ListView) findViewById(R.id.logical_resource_type_list);

        selectLayout = (RelativeLayout) findViewById(R.id.logical_resource_select_layout);
        selectAllText = (TextView) findViewById(R.id.logical_resource_select_all_text);

        resourceList = (XRecyclerView) findViewById(R.id.logical_resource_list);
        // ACCESS projects use three grid columns and all others use four.
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            layoutManager = new GridLayoutManager(getContext(), 3);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 4);
        }
        resourceList.setLayoutManager(layoutManager);
        // The same 10dp gap, converted to pixels for the screen density, is used for both spacing
        // arguments of the decoration.
        int space = DensityUtil.dp2px(getContext(), 10.0F);
        resourceList.addItemDecoration(new ItemSpacingDecoration(space, space));
        // A zero change duration makes per-item updates, such as icon or door-status changes,
        // redraw at once instead of cross-fading.
        resourceList.getItemAnimator().setChangeDuration(0L);

        preloadImage = (ImageView) findViewById(R.id.logical_resource_preload_image);
        emptyLayout = (LinearLayout) findViewById(R.id.logical_resource_empty_layout);
    }

    /**
     * Dispatches taps by view id. The area and type dropdowns are kept exclusive, so opening one
     * closes the other first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.logical_resource_filter_area_item) {
            if (typeListLayout.getVisibility() == View.VISIBLE) {
                setShowIcon(false);
            }
            FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_FILETERAREANAME);
            // Toggles the area panel: it opens when hidden and closes when shown.
            setRefreshEnabled(areaSelectLayout.getVisibility() != View.VISIBLE);
            // Runs after the toggle, so the presenter is told whether the area panel is now open.
            presenter.setLoading(areaSelectLayout.getVisibility() == View.VISIBLE);
        } else if (id == R.id.logical_resource_area_list_mask) {
            setRefreshEnabled(false);
        } else if (id == R.id.logical_resource_filter_type_item) {
            if (areaSelectLayout.getVisibility() == View.VISIBLE) {
                setRefreshEnabled(false);
            }
            FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_FILETERTYPE);
            setShowIcon(typeListLayout.getVisibility() != View.VISIBLE);
        } else if (id == R.id.logical_resource_type_list_mask) {
            setShowIcon(false);
        } else if (id == R.id.logical_resource_select_all_text) {
            // Blocks only a select-all that would check items, in non-ACCESS projects, once 64 or
            // more items are already counted. Example: with 64 filtered and allSelected true, the
            // toast is shown and the presenter is not called.
            if (allSelected && ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS
                    && resourceAdapter.getFilteredCount() >= 64) {
                showToast(getString(R.string.os_hcm_NoMoreSelected));
                return;
            }
            presenter.setAllChecked(allSelected);
        }
    }
}
