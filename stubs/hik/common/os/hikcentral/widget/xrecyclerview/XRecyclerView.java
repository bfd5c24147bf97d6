// Stand-in for the widget library's pull-to-refresh list (hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView):
// a RecyclerView that asks its LoadingListener for more when scrolled to its end while more data is announced.
// As the library does, it shows the adapter behind a refresh header row, so the adapter's rows stand one
// position lower in the list (layout position 1 is the adapter's row 0).
package hik.common.os.hikcentral.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class XRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean hasMore = true;
    private boolean loadingMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private boolean loading;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Adapter adapter;

    @Override
    public void setAdapter(Adapter adapter) {
        if (super.getAdapter() != null) {
            ((HeaderAdapter) super.getAdapter()).release();
        }
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    /** In a grid the header row spans all columns, as the library's header does. */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /** The adapter the app set, not the one holding the header. */
    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /** Pull-to-refresh: asks the listener for the first page. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !loading) {
            loading = true;
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        loading = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1) && loadingMoreEnabled && hasMore
                && loadingListener != null && !loading) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }

    private final RefreshHeader refreshHeader = new RefreshHeader();

    public RefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    /** The pull-to-refresh header; the stand-in draws none and keeps its colour. */
    public static class RefreshHeader {
        private int headerBackgroundColor;

        public void setHeaderBackgroundColor(int color) {
            this.headerBackgroundColor = color;
        }
    }

    /**
     * The app's adapter behind an empty header row. As in the library, the adapter's change
     * notifications are passed on at the positions given: callers add the header's 1 themselves.
     * Everything else the list asks of an adapter is passed to the app's adapter for its rows.
     */
    private static class HeaderAdapter extends Adapter<ViewHolder> {
        private static final int HEADER = Integer.MIN_VALUE;
        private final Adapter<ViewHolder> inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer);
        }

        /** Stops passing on the app's notifications once another adapter is shown. */
        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private static boolean isHeader(ViewHolder holder) {
            return holder.getItemViewType() == HEADER;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER : inner.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? NO_ID : inner.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isHeader(holder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return !isHeader(holder) && inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isHeader(holder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isHeader(holder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
