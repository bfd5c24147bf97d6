/*
 * Renders the view tab's rows, using each ItemIndexPair's index as the RecyclerView view type.
 * Each type maps to one of five holder kinds: titles, a horizontal favorites camera row, three-row
 * horizontal view grids, no-data text and retry text. Nested rows reuse three long-lived inner
 * adapters, so binding a row only swaps its data in. Title and retry rows carry their type as a
 * tag and report taps to the click listener given to the constructor. Camera and view taps go to
 * the listeners set later.
 */
package hik.business.os.MilanixHD.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.thumbnail.ThumbnailContract;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types. The numbers must match those ViewFragment puts in each ItemIndexPair; for
     * example, 8 marks a failed favorites row and 12 a failed private group.
     */
    private static final int VIEW_FAVORITE_LIST = 2;
    private static final int VIEW_FAVORITE_GRID = 4;
    private static final int VIEW_PRIVATE_GRID = 10;
    private static final int VIEW_TITLE = 1;
    private static final int VIEW_PRIVATE = 9;
    private static final int VIEW_PUBLIC = 3;
    private static final int VIEW_MORE = 5;
    private static final int VIEW_PRIVATE_MORE = 11;
    private static final int VIEW_NODATA = 7;
    private static final int VIEW_FAILED = 6;
    private static final int VIEW_PRIVATE_NODATA = 12;
    private static final int VIEW_PRIVATE_FAILED = 8;
    /**
     * Servers newer than this version get the public-view title instead of the camera-views title.
     */
    private static final String NEWVERSION = "V1.4.0.0";
    private ArrayList<ItemIndexPair> items = new ArrayList<>();
    private Map<CameraResource, ImageView> imageViews = new HashMap<>();
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Inner adapters are created once and rebound on every bind: listAdapter for the favorites row
     * (2), gridAdapter for group 0 (4) and secondGridAdapter for group 1 (10).
     */
    private FavoriteAdapter listAdapter;
    private ViewListAdapter gridAdapter;
    private ViewListAdapter secondGridAdapter;
    private ViewListAdapter.OnViewItemClickListener viewClickListener;
    private FavoriteAdapter.ItemListener itemListener;
    private int screenHeight;
    private ThumbnailContract.View2 favoriteHelper;

    /**
     * Copies the given rows rather than keeping the caller's list. A null list gives an empty
     * list.
     */
    public ViewListAdapter2(ArrayList<ItemIndexPair> list, Context context,
                            View.OnClickListener listener) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items.addAll(list);
        }

        this.clickListener = listener;
        this.context = context;

        listAdapter = new FavoriteAdapter(this.context);
        gridAdapter = new ViewListAdapter(this.context, 1);
        secondGridAdapter = new ViewListAdapter(this.context, 1);

        WindowManager wm = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);

        int height = wm.getDefaultDisplay().getHeight();
        screenHeight = height;
    }

    /**
     * Swaps the row at the given position (the parameter is named type) and redraws the whole
     * list. A null pair or an empty list does nothing. A position not below the row count makes
     * remove throw IndexOutOfBoundsException. ViewFragment passes 1, 3 or 5.
     */
    public void replaceItem(int type, ItemIndexPair itemIndexPair) {
        if (itemIndexPair == null) {
            return;
        }

        if (items == null || CollectionUtil.isEmpty(items)) {
            return;
        }

        items.remove(type);
        items.add(type, itemIndexPair);
        notifyDataSetChanged();
    }

    public void setFavoriteHelper(ThumbnailContract.View2 helper) {
        favoriteHelper = helper;
    }

    public void setItemListener(FavoriteAdapter.ItemListener listener) {
        itemListener = listener;
    }

    public void setViewClickListener(ViewListAdapter.OnViewItemClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * Only the favorites camera row shows thumbnails, so the bitmap goes to listAdapter alone.
     */
    public void updateBitmap(CameraResource resource, Bitmap bitmap) {

        if (listAdapter != null) {
            listAdapter.updateImage(resource, bitmap);
        }
    }

    /**
     * Clears first and copies after, so the argument must not be this adapter's own list, or the
     * adapter would end up empty.
     */
    public void setItems(ArrayList<ItemIndexPair> items) {
        if (this.items != null) {
            this.items.clear();
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The pair's index doubles as the view type, which onCreateViewHolder maps to a layout.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getIndex();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof FavoriteListViewHolder) {
            FavoriteListViewHolder favList = (FavoriteListViewHolder) viewHolder;

            // Each bind makes a new horizontal LinearLayoutManager, and the shared listAdapter
            // gets this row's cameras and the item listener.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    context);
            layoutManager.setOrientation(
                    LinearLayoutManager.HORIZONTAL);
            favList.favoriteList.setLayoutManager(layoutManager);
            favList.favoriteList.setFocusable(false);

            listAdapter.setItems((List<CameraResource>) items.get(position).getItem());
            listAdapter.setListener(itemListener);
            favList.favoriteList.setAdapter(listAdapter);

            // Tells the thumbnail helper which RecyclerView and which cameras to load bitmaps for.
            if (favoriteHelper != null) {
                favoriteHelper.setRecyclerView(favList.favoriteList);
                favoriteHelper.setLogicalResources(
                        (List<CameraResource>) items.get(position).getItem());
            }
        } else if (viewHolder instanceof FavoriteGridViewHolder) {
            FavoriteGridViewHolder favoritesGrid = (FavoriteGridViewHolder) viewHolder;

            // Span count 3 with horizontal orientation lays views out in three rows that scroll
            // sideways. For example, a 15-view group fills five columns.
            GridLayoutManager layoutManager = new GridLayoutManager(context,
                    3);
            layoutManager.setOrientation(
                    LinearLayoutManager.HORIZONTAL);
            favoritesGrid.favoriteGrid.setLayoutManager(layoutManager);
            favoritesGrid.favoriteGrid.setFocusable(false);

            // Type 4 uses gridAdapter and type 10 uses secondGridAdapter, so both group grids can
            // be on screen at once without sharing data.
            if (getItemViewType(position) == VIEW_FAVORITE_GRID) {

                gridAdapter.setItems((List<IUIView>) items.get(position).getItem());
                gridAdapter.setOnItemClickListener(viewClickListener);
                favoritesGrid.favoriteGrid.setAdapter(gridAdapter);
            } else {

                secondGridAdapter.setItems((List<IUIView>) items.get(position).getItem());
                secondGridAdapter.setOnItemClickListener(viewClickListener);
                favoritesGrid.favoriteGrid.setAdapter(secondGridAdapter);

            }

        } else if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) viewHolder;
            // Title text depends on the row type. The favorites title hides its divider and
            // returns early, and any other type returns with no tag or listener set.
            if (getItemViewType(position) == VIEW_PUBLIC) {
                if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), NEWVERSION)) {
                    titleHolder.titleText.setText(context.getResources()
                            .getString(R.string.os_hcm_PublicView));
                } else {
                    titleHolder.titleText.setText(context.getResources()
                            .getString(R.string.os_hcm_CameraViews));
                }
            } else if (getItemViewType(position) == VIEW_PRIVATE) {
                titleHolder.titleText.setText(R.string.os_hcm_PrivateView);
            } else if (getItemViewType(position) == VIEW_TITLE) {
                titleHolder.titleText.setText(context.getResources().getString(
                        R.string.os_hcm_Favorites));
                // The tag is the row type that ViewFragment's click listener switches on.
                titleHolder.titleLayout.setTag(getItemViewType(position));
                titleHolder.titleLayout.setOnClickListener(clickListener);
                titleHolder.dividerView.setVisibility(View.GONE);
                return;
            } else {
                return;
            }

            titleHolder.titleLayout.setTag(getItemViewType(position));
            titleHolder.titleLayout.setOnClickListener(clickListener);
            titleHolder.dividerView.setVisibility(View.VISIBLE);

        } else if (viewHolder instanceof NoDataViewHolder) {
            NoDataViewHolder noDataHolder = (NoDataViewHolder) viewHolder;
            // Type 7 is the empty favorites row, and its text depends on ProjectManager mode 2.
            // Types 5 and 11 are empty view groups.
            if (getItemViewType(position) == VIEW_NODATA) {
                if (ProjectManager.getInstance().getMode() == 2) {
                    noDataHolder.noDataText.setText(R.string.os_hcm_NoCamerasPhone);
                } else {
                    noDataHolder.noDataText.setText(R.string.os_hcm_NoCameras);
                }
            } else {
                noDataHolder.noDataText.setText(R.string.os_hcm_NoViews);
            }

        } else if (viewHolder instanceof FailedViewHolder) {
            FailedViewHolder failedHolder = (FailedViewHolder) viewHolder;
            // A retry tap hands the row type (6, 8 or 12) to ViewFragment, which reloads the
            // matching section.
            failedHolder.failedText.setOnClickListener(clickListener);
            failedHolder.failedText.setTag(getItemViewType(position));
        }

    }

    /**
     * Types 1, 3 and 9 get a title, 2 the favorites row, 4 and 10 a grid, 5, 7 and 11 no-data
     * text, and 6, 8 and 12 a retry row. Any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == VIEW_FAVORITE_LIST) {
            view = inflater.inflate(R.layout.os_hchd_favorite_layout, parent,
                    false);
            itemHolder = new FavoriteListViewHolder(view);
        } else if (viewType == VIEW_PUBLIC || viewType == VIEW_TITLE || viewType == VIEW_PRIVATE) {
            view = inflater.inflate(R.layout.os_hchd_view_title_layout, parent, false);
            itemHolder = new TitleViewHolder(view);
        } else if (viewType == VIEW_FAVORITE_GRID || viewType == VIEW_PRIVATE_GRID) {

            view = inflater.inflate(R.layout.os_hchd_view_layout, parent, false);
            itemHolder = new FavoriteGridViewHolder(view);
        } else if (viewType == VIEW_NODATA || viewType == VIEW_MORE || viewType == VIEW_PRIVATE_MORE) {

            view = inflater.inflate(R.layout.os_hchd_view_nodata_layout, parent, false);
            itemHolder = new NoDataViewHolder(view);
        } else if (viewType == VIEW_FAILED || viewType == VIEW_PRIVATE_FAILED || viewType == VIEW_PRIVATE_NODATA) {
            view = inflater.inflate(R.layout.os_hchd_view_failed_layout, parent, false);
            itemHolder = new FailedViewHolder(view);
        }

        return itemHolder;
    }

    /**
     * Holder for the three title types. titleLayout is the tappable area and dividerView the line
     * shown above non-favorites titles.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RelativeLayout titleLayout;
        View dividerView;

        TitleViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_name);
            titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
            dividerView = view.findViewById(R.id.divide_view);
        }
    }

    /**
     * Holds the nested horizontal camera list for type 2.
     */
    class FavoriteListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView favoriteList;

        FavoriteListViewHolder(View view) {
            super(view);
            favoriteList = (RecyclerView) view.findViewById(R.id.favorite_view);
        }
    }

    /**
     * Holds the nested view grid for types 4 and 10.
     */
    class FavoriteGridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView favoriteGrid;

        FavoriteGridViewHolder(View view) {
            super(view);
            favoriteGrid = (RecyclerView) view.findViewById(R.id.favorite_view);
        }
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {
        TextView noDataText;

        NoDataViewHolder(View view) {
            super(view);
            noDataText = (TextView) view.findViewById(R.id.nodata_info);
        }
    }

    /**
     * failedText is both the message and the tap target. Its id matches the view_refresh_failed
     * branch in ViewFragment's listener.
     */
    class FailedViewHolder extends RecyclerView.ViewHolder {
        TextView failedText;

        FailedViewHolder(View view) {
            super(view);
            failedText = (TextView) view.findViewById(R.id.view_refresh_failed);
        }
    }
}
