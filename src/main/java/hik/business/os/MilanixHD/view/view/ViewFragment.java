/*
 * Builds the view tab's list of rows, where each row is an ItemIndexPair whose index is the row
 * type that ViewListAdapter2 renders. The list holds a favorites title and camera row, then a
 * public title and view group, and, when the server splits them, a private title and view group.
 * showResourceGroups rebuilds the whole list, while showResources and showViews swap one row at
 * fixed adapter positions 1, 3 and 5. Taps on title and retry rows come back through
 * itemClickListener, which reads the row type from the view tag. A tap on a view starts a
 * background resource-info load, and onResourceInfoFinish finishes it. initView, initData and
 * initListener must run in that order, because each uses what the previous one created.
 */
package hik.business.os.MilanixHD.view.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.thumbnail.ThumbnailContract;
import hik.business.os.MilanixHD.view.contract.ResourceContract;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.business.interaction.ViewResourceInfoAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewFragment extends BaseView implements ResourceContract.ResourceView,
        ViewResourceInfoAction.ResourceInfoListener {
    /**
     * Row types of the three title rows. They equal the tag that ViewListAdapter2 puts on each
     * title layout.
     */
    private static final int TITLE_FAVORITE = 1;
    private static final int TITLE_PUBLIC = 3;
    private static final int TITLE_PRIVATE = 9;

    private XRecyclerView recyclerView;
    private ViewListAdapter2 adapter;
    private ResourceContract.ResourcePresenter presenter;
    /**
     * Row list the fragment builds. The adapter copies it, so later replaceItem calls change only
     * the adapter's copy and not this list.
     */
    private ArrayList<ItemIndexPair> items = new ArrayList<>();
    /**
     * Favorite cameras for the row at position 1. Each full rebuild clears and refills it.
     */
    private List<CameraResource> cameras = new ArrayList<>();
    private LinearLayout meLayout;
    private LinearLayout loadingLayout;
    /**
     * Handles taps on title rows and retry rows. Both kinds read the row type from the tapped
     * view's tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            int itemType;
            // A tap on the favorites title reloads everything. A tap on the public or private
            // title opens that section's view page.
            if (id == R.id.title_layout) {
                itemType = (int) view.getTag();
                switch (itemType) {
                    case TITLE_FAVORITE:
                        FlurryHelper.logEvent(FlurryAnalysisEnum.VIEW_FAVORITEALL);
                        presenter.refresh();
                        break;
                    case TITLE_PUBLIC:
                        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
                            presenter.selectPage(0);
                            FlurryHelper.logEvent(FlurryAnalysisEnum.VIEW_VIEWPUBLICALL);
                        } else {
                            presenter.selectPage(-1);
                            FlurryHelper.logEvent(FlurryAnalysisEnum.VIEW_VIEWCELL);
                        }
                        break;
                    case TITLE_PRIVATE:
                        FlurryHelper.logEvent(FlurryAnalysisEnum.VIEW_VIEWPRIVATEALL);
                        presenter.selectPage(1);
                        break;
                    default:
                        break;
                }
            } else if (id == R.id.view_refresh_failed) {
                itemType = (int) view.getTag();
                switch (itemType) {
                    case 8:
                        presenter.turnPageWith(PAGE_SERIAL.PAGE_FIRST);
                        break;
                    case 6:
                        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
                            presenter.turnPageTo(PAGE_SERIAL.PAGE_FIRST, 0);
                        } else {
                            presenter.turnPageTo(PAGE_SERIAL.PAGE_FIRST, -1);
                        }
                        break;
                    case 12:
                        presenter.turnPageTo(PAGE_SERIAL.PAGE_FIRST, 1);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Camera whose favorite state was toggled last. hideLoading and refreshView read it to word
     * their toasts.
     */
    private CameraResource selectedCamera;
    /**
     * View tapped last. It is handed to the presenter once its resource info has loaded.
     */
    private IUIView selectedView;
    /**
     * Thumbnail helper that the adapter uses for the favorites camera row.
     */
    private ThumbnailContract.View2 cacheHelper;

    public ViewFragment(View view) {
        super(view);
    }

    /**
     * Calls onCreateView right after construction, so the view lookups and the adapter exist
     * before the presenter drives this fragment.
     */
    public static ViewFragment newInstance(View view) {
        ViewFragment fragment = new ViewFragment(view);
        fragment.onCreateView();

        return fragment;
    }

    /**
     * Appends the row for one view group. A missing map entry gives a failed row (12 for group 1,
     * else 6). A non-empty entry gives a grid of at most 15 views (10 or 4), and an empty entry
     * gives a no-data row (11 or 5). For example, a group of 20 views becomes one grid row holding
     * its first 15.
     */
    private void addGroupItems(Map<Integer, List<IUIView>> map, int type) {
        List<IUIView> uiViewList = map.get(type);
        ItemIndexPair itemIndexPair;
        List<IUIView> list = new ArrayList<>();
        if (uiViewList == null) {
            if (type == 1) {
                itemIndexPair = new ItemIndexPair(null, 12);
            } else {
                itemIndexPair = new ItemIndexPair(null, 6);
            }
            items.add(itemIndexPair);
            // Pushes the partial list to the adapter right away. showResourceGroups sets the list
            // again after the last group.
            adapter.setItems(items);
        } else if (!CollectionUtil.isEmpty(uiViewList)) {
            if (uiViewList.size() > 15) {
                list.addAll(uiViewList.subList(0, 15));
            } else {
                list.addAll(uiViewList);
            }
            if (type == 1) {
                itemIndexPair = new ItemIndexPair(list, 10);
            } else {
                itemIndexPair = new ItemIndexPair(list, 4);
            }
            items.add(itemIndexPair);

        } else if (type == 1) {
            itemIndexPair = new ItemIndexPair(map, 11);
            items.add(itemIndexPair);

        } else {
            itemIndexPair = new ItemIndexPair(map, 5);
            items.add(itemIndexPair);

        }
    }

    /**
     * true shows the first-load layout and hides the list; false does the reverse.
     */
    private void setLoadingState(boolean istrue) {
        recyclerView.setVisibility(istrue ? View.GONE : View.VISIBLE);
        loadingLayout.setVisibility(istrue ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators once the presenter has finished
     * a page.
     */
    @Override
    public void onLoadFinished() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Finishes the load started by a view tap: it hides the loading dialog, then passes the stored
     * selectedView to the presenter.
     */
    @Override
    public void onResourceInfoFinish(ErrorInfo error) {
        dismissLoading();

        presenter.selectView(selectedView);
    }

    @Override
    public void setQuery(ThumbnailContract.View2 query) {
        // The helper reaches the adapter only if the adapter already exists at this point.
        cacheHelper = query;
        if (adapter != null) {
            adapter.setFavoriteHelper(cacheHelper);
        }
    }

    @Override
    public void setPresenter(ResourceContract.ResourcePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Posts to the main looper, so the adapter is touched on the UI thread whatever thread
     * delivers the bitmap.
     */
    @Override
    public void showThumbnail(final CameraResource cameraResource, final Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.updateBitmap(cameraResource, bitmap);
            }
        });
    }

    /**
     * Replaces only the favorites row at position 1. A null list gives type 8, a non-empty list
     * gives type 2 with at most 16 cameras, and an empty list gives type 7. The local cameras list
     * shadows the field, so the field keeps what the last full rebuild stored.
     */
    @Override
    public void showResources(List<CameraResource> list) {
        ArrayList<CameraResource> cameras = new ArrayList<>();
        ItemIndexPair itemIndexPair;
        if (list == null) {
            itemIndexPair = new ItemIndexPair(null, 8);
        } else if (!CollectionUtil.isEmpty(list)) {
            if (list.size() > 16) {
                list = list.subList(0, 16);
            } else {
                cameras.clear();
            }
            cameras.addAll(list);
            itemIndexPair = new ItemIndexPair(cameras, 2);
        } else {
            itemIndexPair = new ItemIndexPair(null, 7);
        }
        adapter.replaceItem(2 - 1, itemIndexPair);
    }

    /**
     * Rebuilds every row from scratch. If the map has key -1, only that group follows the public
     * title. Otherwise group 0, the private title and group 1 follow, giving positions 0 to 5.
     */
    @Override
    public void showResourceGroups(List<CameraResource> list, Map<Integer, List<IUIView>> map) {
        setLoadingState(false);
        cameras.clear();
        items.clear();
        ItemIndexPair itemIndexPair = null;
        ItemIndexPair labPair = new ItemIndexPair(null, 1);
        items.add(labPair);
        // A null camera list marks a failed favorites load. The list is pushed to the adapter here
        // and again at the end.
        if (list == null) {
            itemIndexPair = new ItemIndexPair(null, 8);
            items.add(itemIndexPair);
            adapter.setItems(items);
        } else {
            if (!CollectionUtil.isEmpty(list)) {
                if (list.size() > 16) {
                    list = list.subList(0, 16);
                    cameras.addAll(list);
                } else {
                    cameras.addAll(list);
                }
                itemIndexPair = new ItemIndexPair(cameras, 2);
            } else {
                itemIndexPair = new ItemIndexPair(cameras, 7);
            }
            items.add(itemIndexPair);
        }
        itemIndexPair = new ItemIndexPair(null, 3);
        items.add(itemIndexPair);
        if (map.size() > 0) {
            if (map.containsKey(-1)) {
                addGroupItems(map, -1);
            } else {
                addGroupItems(map, 0);
                itemIndexPair = new ItemIndexPair(null, 9);
                items.add(itemIndexPair);
                addGroupItems(map, 1);
            }
        }

        adapter.setItems(items);
    }

    /**
     * Replaces one group row in place: position 5 for group 1, position 3 otherwise. It uses the
     * same failed, grid (first 15) and no-data types as addGroupItems.
     */
    @Override
    public void showViews(List<IUIView> list, boolean isCleared, int groupId) {
        ItemIndexPair itemIndexPair;
        List<IUIView> uiViewList = new ArrayList<>();
        if (list == null) {
            if (groupId == 1) {
                itemIndexPair = new ItemIndexPair(null, 12);
                adapter.replaceItem(6 - 1, itemIndexPair);
            } else {
                itemIndexPair = new ItemIndexPair(null, 6);
                adapter.replaceItem(4 - 1, itemIndexPair);
            }
            // Returns early so the failed row set above is not overwritten below.
            return;
        }
        if (!CollectionUtil.isEmpty(list)) {
            if (list.size() > 15) {
                list = list.subList(0, 15);
            } else {
                uiViewList.clear();
            }
            uiViewList.addAll(list);
            if (groupId == 1) {
                itemIndexPair = new ItemIndexPair(uiViewList, 10);

            } else {
                itemIndexPair = new ItemIndexPair(uiViewList, 4);
            }
        } else {
            if (groupId == 1) {
                itemIndexPair = new ItemIndexPair(null, 11);

            } else {
                itemIndexPair = new ItemIndexPair(null, 5);
            }

        }

        if (groupId == 1) {
            adapter.replaceItem(6 - 1, itemIndexPair);
        } else {
            adapter.replaceItem(4 - 1, itemIndexPair);
        }

    }

    /**
     * Toast for a successful favorite toggle. The current favorite state of selectedCamera picks
     * the added or removed wording.
     */
    @Override
    public void hideLoading() {
        showToast((selectedCamera.isFavorite() ? getContext().getString(R.string.os_hcm_FavoriteSuccess)
                : getContext().getString(R.string.os_hcm_CancelFavoritySuccess)));
    }

    /**
     * Matching failure toast for the last favorite toggle, worded by the same favorite state.
     */
    @Override
    public void refreshView() {
        showToast(
                selectedCamera.isFavorite() ? getContext().getString(R.string.os_hcm_FavoriteFail) : getContext().getString(R.string.os_hcm_CancelFavorityFailed));
    }

    @Override
    protected void initData() {
        // Needs recyclerView from initView. The adapter copies items, so later changes must go
        // through setItems or replaceItem.
        adapter = new ViewListAdapter2(items, getContext(),
                itemClickListener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh reloads the first page. initView disables load more, so onLoadMore has
        // nothing to do.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.turnPage(PAGE_SERIAL.PAGE_FIRST);
            }

            @Override
            public void onLoadMore() {
            }
        });

        adapter.setItemListener(new FavoriteAdapter.ItemListener() {
            @Override
            public void onFavoriteClick(CameraResource cameraResource) {
                if (presenter == null) {
                    return;
                }
                if (cameraResource != null) {
                    // The camera is stored before the call so that the result toasts can read its
                    // favorite state.
                    selectedCamera = cameraResource;
                    presenter.removeResource(cameraResource);
                }
            }

            @Override
            public void onItemClick(CameraResource cameraResource) {
                if (presenter == null) {
                    return;
                }

                if (cameraResource == null) {
                    return;
                }

                presenter.playResource(cameraResource, PLAY_MODE.PLAY_MODE_LIVEVIEW);
            }

            @Override
            public void onPlaybackClick(CameraResource cameraResource) {
                if (presenter == null) {
                    return;
                }

                if (cameraResource != null) {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.FAVORITE_ICONPLAYBACK);
                    presenter.playResource(cameraResource, PLAY_MODE.PLAY_MODE_PLAYBACK);
                }
            }

            @Override
            public void onMapClick(CameraResource cameraResource) {
                if (presenter == null) {
                    return;
                }

                if (cameraResource != null) {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.FAVORITE_ICONMAP);
                    presenter.selectResource(cameraResource);
                }
            }
        });

        adapter.setViewClickListener(new ViewListAdapter.OnViewItemClickListener() {
            @Override
            public void onItemClick(IUIView view) {
                if (ViewFragment.this.presenter == null) {
                    return;
                }
                if (CollectionUtil.isEmpty(view.getViewItemList())) {
                    showToast(R.string.os_hcm_NoResource);
                    return;
                }
                selectedView = view;
                showLoading();
                // load the view's resource info in the background; the result arrives in onResourceInfoFinish
                ViewResourceInfoAction resourceInfoAction = new ViewResourceInfoAction(view, ViewFragment.this);
                TaskExecutor task = new TaskExecutor(resourceInfoAction);
                task.start();
                FlurryHelper.logEvent(FlurryAnalysisEnum.VIEW_VIEWCELL);
            }
        });

        // The tab bar's me button plays every resource through the presenter.
        meLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.playAll();
                    FlurryHelper.logEvent(FlurryAnalysisEnum.APP_TITLEBAR_ME);
                }
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.view_recyclerview);
        recyclerView.setLoadingMoreEnabled(false);

        // meLayout lives in the cached tab view, not in this fragment's layout, so it is found
        // through TabViewCache.
        meLayout = (LinearLayout) TabViewCache.getInstance().getTabView("os_hcm_HDMenu_View").findViewById(R.id.view_title_me_layout);

        loadingLayout = (LinearLayout) findViewById(R.id.first_loading);
    }
}
