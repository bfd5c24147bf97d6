/*
 * Shows the searched logical resources in one of two modes chosen from the current project type.
 * Access projects get a three-column grid backed by an access adapter with door buttons, driven by
 * a door presenter; other projects get a single-column list backed by LogicalResourceAdapter2.
 * Pull-to-refresh and load-more ask the selection presenter for the first or next page. The
 * presenter answers through setSelectableResources, and clearSelection stops the loading
 * indicators. The presenter must be given through setSelectCallback before the user pulls, scrolls
 * or taps, because every listener here calls it directly.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import com.milanix.sdk.constant.ServerType;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.access.adapter.AccessResourceAdapter;
import hik.business.os.MilanixHD.access.door.DoorOperatePresenter;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceSelectContract;
import hik.business.os.MilanixHD.map.contract.DoorOperateContract;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

public class LogicalResourceFragment extends BaseView
        implements ResourceSelectContract.SelectView, DoorOperateContract.IView {
    private FrameLayout container;
    private LinearLayout emptyLayout;

    private XRecyclerView resourceList;
    private LogicalResourceAdapter2 adapter;
    private ResourceSelectContract.SelectCallback presenter;

    private DoorOperatePresenter doorController;//门禁控制
    private AccessResourceAdapter accessAdapter;//门禁Adapter

    /**
     * The constructor is private, so this is the way to build the view; onCreateView is run on the
     * new instance before it is returned.
     */
    public static LogicalResourceFragment create(View view) {
        LogicalResourceFragment fragment = new LogicalResourceFragment(view);
        fragment.onCreateView();
        return fragment;
    }

    private LogicalResourceFragment(View containerView) {
        super(containerView);
    }

    @Override
    protected void initView() {
        resourceList = (XRecyclerView) findViewById(R.id.searched_logical_resource_list);
        // The project type is read again in each method rather than stored; only the adapter for
        // the type seen in initData is created, so the type is expected to stay the same for this
        // view's life.
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            resourceList.setLayoutManager(gridLayoutManager);
            // Ten dp converted to pixels for this screen, passed as both spacing values of the
            // grid decoration.
            int spacing = DensityUtil.dip2px(getContext(), 10.0F);
            resourceList.addItemDecoration(new ItemSpacingDecoration(spacing,spacing));
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            resourceList.setLayoutManager(manager);
        }

        emptyLayout = (LinearLayout) findViewById(R.id.logical_resource_empty_layout);
        container = (FrameLayout) findViewById(R.id.fragment_searched_logcial_resource);
        // Access projects get primary_background; all other projects get
        // access_fragment_searched_logcial_resource_color.
        container.setBackgroundColor(getContext().getResources().getColor(
                ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS ?
                        R.color.primary_background : R.color.access_fragment_searched_logcial_resource_color));
    }

    @Override
    protected void initData() {
        resourceList.setPullRefreshEnabled(true);
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            adapter = new LogicalResourceAdapter2(getContext());
            resourceList.setAdapter(adapter);
        } else {
            accessAdapter = new AccessResourceAdapter(getContext());
            resourceList.setAdapter(accessAdapter);
            // The door presenter is given this view as its IView, but the IView callbacks at the
            // end of this class do nothing.
            doorController = new DoorOperatePresenter(this);
        }
    }

    @Override
    protected void initListener() {
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            bindItemListener();
        } else {
            bindAccessListener();
        }
        // Refresh restarts from the first page and load-more asks for the next one; both end when
        // the presenter calls clearSelection.
        resourceList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.onSelectPage(PAGE_SERIAL.PAGE_FIRST);
            }

            @Override
            public void onLoadMore() {
                presenter.onSelectPage(PAGE_SERIAL.PAGE_NEXT);
            }
        });
    }

    /**
     * 普通列表监听
     */
    public void bindItemListener() {
        adapter.setListener(new LogicalResourceAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(CameraResource cameraResource) {
                // In the plain list a tap selects the resource through the presenter.
                presenter.onSelectResource(cameraResource);
            }
        });
    }

    //门禁列表监听
    public void bindAccessListener() {
        accessAdapter.setListener(new AccessResourceAdapter.OnItemClickListener() {
            @Override
            public void onMapClick(CameraResource accessResource) {
                // In the access grid the map button sends the resource to onDeselectResource, not
                // onSelectResource.
                presenter.onDeselectResource(accessResource);
            }

            @Override
            public void onOpenClick(int direction, CameraResource doorResource) {
                // Every door action first points the shared door presenter at the tapped door and
                // then issues the operation. Direction 0 drives the in side and any other value
                // drives the out side; for example onOpenClick(1, door) ends in
                // operateDoorOut(OPEN).
                doorController.setDoor(doorResource);
                if (direction == 0) {
                    doorController.operateDoorIn(DOOR_OPERATION.OPEN);
                } else {
                    doorController.operateDoorOut(DOOR_OPERATION.OPEN);
                }
            }

            @Override
            public void onCloseClick(int direction, CameraResource doorResource) {
                doorController.setDoor(doorResource);
                if (direction == 0) {
                    doorController.operateDoorIn(DOOR_OPERATION.CLOSE);
                } else {
                    doorController.operateDoorOut(DOOR_OPERATION.CLOSE);
                }
            }

            @Override
            public void onRemainOpenClick(int direction, CameraResource doorResource) {
                doorController.setDoor(doorResource);
                if (direction == 0) {
                    doorController.operateDoorIn(DOOR_OPERATION.KEEP_OPEN);
                } else {
                    doorController.operateDoorOut(DOOR_OPERATION.KEEP_OPEN);
                }
            }

            @Override
            public void onRemainClosedClick(int direction, CameraResource doorResource) {
                doorController.setDoor(doorResource);
                if (direction == 0) {
                    doorController.operateDoorIn(DOOR_OPERATION.KEEP_CLOSED);
                } else {
                    doorController.operateDoorOut(DOOR_OPERATION.KEEP_CLOSED);
                }
            }
        });
    }

    @Override
    public void clearSelection() {
        // Ends whichever of refresh or load-more is running, so one call covers both kinds of page
        // request.
        resourceList.refreshComplete();
        resourceList.loadMoreComplete();
    }

    @Override
    public void setSelectCallback(ResourceSelectContract.SelectCallback callback) {
        // Needed before any page request or tap, since the listeners call it without a null check.
        presenter = callback;
    }

    @Override
    public void selectResource(CameraResource cameraResource) {
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            // Only the access grid reacts, by asking its adapter to update that door's status; the
            // plain list ignores the call.
            accessAdapter.onDoorStatusChanged(cameraResource);
        }
    }

    @Override
    public void setSelectableResources(List<CameraResource> cameraResources, boolean isMore) {
        // isMore decides whether scrolling to the end may start another load-more.
        resourceList.setHasMore(isMore);

        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            adapter.setItems(cameraResources);
        } else {
            accessAdapter.setItems(cameraResources);
        }
        // The empty notice is shown exactly when the page is empty; for example, a first page with
        // zero resources shows it over the list.
        emptyLayout.setVisibility(cameraResources.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void LoadFailedFinish(CameraResource mCurrentAction) {
        // Only for ACW servers, where the access adapter resets the entry for the resource whose
        // action failed.
        if (ServerSession.getInstance().getServer().getServerType() == ServerType.SERVER_TYPE_ACW) {
            accessAdapter.resetItem(mCurrentAction);
        }
    }

    /**
     * Left empty: this view neither keeps the door control nor shows separate in and out door
     * views.
     */
    @Override
    public void setControl(DoorOperateContract.IControl control) {

    }

    @Override
    public void showOrHideDoorInView(boolean show) {

    }

    @Override
    public void showOrHideDoorOutView(boolean show) {

    }
}
