/*
 * Extends ListView so that, once scrolling stops with the last row visible, it asks the
 * OnLoadListener for more rows. Three conditions gate the request: a listener must be set,
 * setHasMore(true) must have been called, and no earlier load may still be pending. The owner
 * clears the pending flag with onLoadMoreComplete or onRefreshComplete.
 */
package hik.business.os.MilanixHD.common.areaselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its OnLoadListener for the next page when scrolled to its last row while more
 * rows are announced (setHasMore). Its refresh header stands first, so rows count from 1.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    private OnLoadListener loadListener;
    private boolean hasMore;
    private boolean loading;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adds an empty header that cannot be selected; from here on, getAdapter counts it as a
        // row too.
        addHeaderView(new View(context), null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    public void onRefreshComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getAdapter returns the list's adapter wrapped with the header. With 20 rows the count is
        // 21, so loading starts once the last visible position reaches 20.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (hasMore && !loading && loadListener != null) {
            // The flag is set before the call, so another idle scroll during the load starts no
            // second request.
            loading = true;
            loadListener.onLoadMore();
        }
    }
}
