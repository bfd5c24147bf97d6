// Stand-in for the widget library's pull-to-refresh list (hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView):
// a RecyclerView that asks its LoadingListener for more when scrolled to its end while more data is announced.
package hik.common.os.hikcentral.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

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

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
