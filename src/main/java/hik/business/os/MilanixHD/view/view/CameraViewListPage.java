/*
 * Shows a paged grid of camera resources, lets the user play, map or favorite each one, and in
 * edit mode keeps a multi-selection capped at 64 through the presenter. The presenter pushes pages
 * through showResourceList and the checked set through showResources. Pull-to-refresh and
 * load-more ask it for the first or next page, and hideLoading and showEmpty end those animations.
 * The allSelected flag and the select label are kept in step by selectAll, deselectAll,
 * setEditable and setAllSelected. Favorite results use currentItem, which onFavoriteClick stores
 * before asking the presenter, so showLoading and refreshView read the item last favorited.
 */
package hik.business.os.MilanixHD.view.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.view.contract.FavoriteDetailContract;
import hik.business.os.MilanixHD.view.resource.ResourceSelection;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CameraViewListPage extends BaseView implements FavoriteDetailContract.FavoriteDetailView {

    private XRecyclerView cameraList;
    private RelativeLayout selectLayout;
    private TextView selectText;
    private RelativeLayout noDataLayout;
    private FavoriteDetailContract.FavoriteDetailPresenter presenter;
    private LogicalResourceAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Holds the list last passed to showResourceList, by reference, and the same reference is
     * handed to the thumbnail binder and the adapter.
     */
    private List<CameraResource> items = new ArrayList<>();
    private hik.business.os.MilanixHD.thumbnail.ThumbnailContract.View2 itemBinder;
    /**
     * Only onFavoriteClick assigns this, and it stays null until a favorite is clicked.
     */
    private CameraResource currentItem;
    /**
     * Mirrors the select label: true means the label reads deselect all and the next tap clears
     * the page's selection.
     */
    private boolean allSelected = false;

    private CameraViewListPage(View rootView) {
        super(rootView);
    }

    /**
     * Runs onCreateView before the page is handed out.
     */
    public static CameraViewListPage create(View rootView) {
        CameraViewListPage view = new CameraViewListPage(rootView);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initView() {
        cameraList = (XRecyclerView) findViewById(R.id.camera_gridview);
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        selectText = (TextView) findViewById(R.id.select_txt);
        noDataLayout = (RelativeLayout) findViewById(R.id.view_no_data_layout);
    }

    @Override
    protected void initData() {
        adapter = new LogicalResourceAdapter(getContext());
        // Starts with one span, and showResourceList switches between one and four spans depending
        // on whether there are results.
        layoutManager = new GridLayoutManager(getContext(), 1);
        cameraList.setLayoutManager(layoutManager);

        // 10 dp converted to pixels is used for both the horizontal and the vertical item spacing.
        int margin = DensityUtil.dpToPx(getContext(), 10.0F);
        cameraList.addItemDecoration(new GridSpacingDecoration(margin, margin));
        cameraList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        cameraList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.turnPage(PAGE_SERIAL.PAGE_FIRST);
            }

            @Override
            public void onLoadMore() {
                presenter.turnPage(PAGE_SERIAL.PAGE_NEXT);
            }
        });

        adapter.setListener(selectListener);
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("----mSelectView--------", "---------------" + allSelected);
                if (!allSelected) {
                    selectAll();
                } else {
                    deselectAll();
                }
            }
        });
    }

    /**
     * Checks the unchecked items in list order and registers each one with the presenter until the
     * presenter's selection reaches 64. The size is checked again for each item, so with 60
     * already selected and 10 unchecked items only the first 4 get checked, provided each
     * selectResource call grows that list by one. The label switches to deselect all only when
     * every item on the page is in the selection, so a capped pass leaves it as select all.
     */
    private void selectAll() {
        // at most 64 resources can be selected
        if (presenter.getResources().size() >= 64) {
            showToast(getString(R.string.os_hcm_NoMoreSelected));
            return;
        }
        if (!CollectionUtil.isEmpty(items)) {
            for (CameraResource cameraInfo : items) {
                if (cameraInfo.isChecked()) {
                    continue;
                }
                if (presenter.getResources().size() >= 64) {
                    continue;
                }
                cameraInfo.setChecked(true);
                presenter.selectResource(cameraInfo);
            }
            adapter.notifyDataSetChanged();
        }
        if (presenter.getResources().containsAll(items)) {
            selectText.setText(getString(R.string.os_hcm_DeselectAll));
            allSelected = true;
        }
    }

    /**
     * Unchecks only the items that are checked on this page and removes them from the presenter's
     * selection. The label and flag are reset even when the list is empty.
     */
    private void deselectAll() {
        if (!CollectionUtil.isEmpty(items)) {
            for (CameraResource cameraInfo : items) {
                if (!cameraInfo.isChecked()) {
                    continue;
                }
                cameraInfo.setChecked(false);
                presenter.deselectResource(cameraInfo);
            }
            adapter.notifyDataSetChanged();
        }
        selectText.setText(getString(R.string.os_hcm_SelectAll));
        allSelected = false;
    }

    @Override
    public void setPresenter(final FavoriteDetailContract.FavoriteDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setQuery(hik.business.os.MilanixHD.thumbnail.ThumbnailContract.View2 fetchItemThread) {
        this.itemBinder = fetchItemThread;
    }

    /**
     * Showing or hiding the select bar also switches the adapter's selection mode. In either case
     * the page selection is first cleared through deselectAll, which already resets the label and
     * the flag.
     */
    @Override
    public void setEditable(final boolean editable) {
        selectLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
        adapter.setSelectionMode(editable);
        deselectAll();
        if (!editable) {
            if (allSelected) {
                allSelected = false;
            }
            selectText.setText(getString(R.string.os_hcm_SelectAll));
        }
    }

    @Override
    public void showResources(List<CameraResource> resources) {
        if (adapter != null) {
            adapter.setSelectedItems(resources);
        }
    }

    @Override
    public void showResourceList(List<CameraResource> resources, boolean hasMore) {
        // An empty result uses one span and a non-empty one uses four columns.
        if (CollectionUtil.isEmpty(resources)) {
            layoutManager.setSpanCount(1);
        } else {
            layoutManager.setSpanCount(4);
        }
        // The previous list is emptied before the field switches to the caller's list, and the new
        // list is then shared by reference.
        items.clear();
        items = resources;
        // The thumbnail binder is optional. When setQuery has supplied one, it gets the
        // RecyclerView and the current items.
        if (itemBinder != null) {
            itemBinder.setRecyclerView(cameraList);
            itemBinder.setLogicalResources(items);
        }
        adapter.setItems(items);
        cameraList.setHasMore(hasMore);
    }

    @Override
    public void showThumbnail(final CameraResource cameraInfo, final Bitmap bmp) {
        // The bitmap is applied through the main looper, so the adapter is updated on the UI
        // thread whichever thread delivered it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.updateImage(cameraInfo, bmp);
            }
        });
    }

    @Override
    public void finishView() {
        // Reloads the checked state from the shared ResourceSelection singleton, then forces a
        // full redraw.
        showResources(ResourceSelection.getInstance().getResources());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearSelection() {
        cameraList.refresh();
    }

    @Override
    public void showLoading() {
        // Chooses between the favorite and the unfavorite success text by
        // currentItem.isFavorite().
        if (currentItem.isFavorite()) {
            showToast(getContext().getString(R.string.os_hcm_FavoriteSuccess));
        } else {
            showToast(getContext().getString(R.string.os_hcm_CancelFavoritySuccess));
        }
    }

    /**
     * Like showLoading, this depends on currentItem set by onFavoriteClick.
     */
    @Override
    public void refreshView() {
        if (currentItem.isFavorite()) {
            showToast(getContext().getString(R.string.os_hcm_FavoriteFail));
        } else {
            showToast(getContext().getString(R.string.os_hcm_CancelFavorityFailed));
        }
    }

    @Override
    public void hideLoading() {
        cameraList.refreshComplete();
    }

    @Override
    public void showEmpty() {
        cameraList.loadMoreComplete();
    }

    /**
     * The flag sets the select-all toggle state and its label.
     */
    @Override
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        selectText.setText(
                allSelected ? R.string.os_hcm_DeselectAll : R.string.os_hcm_SelectAll);
    }

    /**
     * Item taps start live view and onLiveviewClick starts playback mode, while favorite and map
     * clicks go to the presenter.
     */
    public LogicalResourceAdapter.ResourceListener selectListener = new LogicalResourceAdapter.ResourceListener() {
        @Override
        public void onItemClick(CameraResource info) {
            if (presenter == null || info == null) {
                return;
            }

            presenter.playResource(info, PLAY_MODE.PLAY_MODE_LIVEVIEW);
        }

        @Override
        public void onItemSelect(boolean select, CameraResource info) {
            if (info == null || presenter == null) {
                return;
            }
            // Deselection always goes through and clears the item's checked flag. Selection is
            // refused with a toast once the presenter holds 64, and in that case nothing is added.
            if (!select) {
                presenter.deselectResource(info);
                info.setChecked(false);
            } else {
                if (presenter.getResources().size() >= 64) {
                    showToast(getString(R.string.os_hcm_NoMoreSelected));
                } else {
                    presenter.selectResource(info);
                }
            }
        }

        @Override
        public void onLiveviewClick(CameraResource info) {
            if (presenter == null || info == null) {
                return;
            }

            presenter.playResource(info, PLAY_MODE.PLAY_MODE_PLAYBACK);
        }

        @Override
        public void onFavoriteClick(CameraResource info) {
            if (presenter == null || info == null) {
                return;
            }
            // Stored so that showLoading or refreshView can word the result toast for this item.
            currentItem = info;
            presenter.addResource(info);
        }

        @Override
        public void onMapClick(CameraResource info) {
            presenter.showOnMap(info);
        }
    };
}
