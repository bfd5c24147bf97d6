/*
 * Lists the areas found by a search in a paged list and passes a tapped area, or a request for the
 * next page, to a LogicalResourceAreaControl. The search type travels in the fragment arguments
 * from newInstance to initData, where the control is built with an AreaTreeView over the root
 * view. AreaTreeView keeps the area items and their names in two parallel lists, with the names
 * backing the list's adapter. setTreeNodes refills both together, so a row's position points at
 * the same area in each.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.areaselect.view.AutoListView;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceTreeContract;
import hik.business.os.MilanixHD.logicalresource.presenter.LogicalResourceAreaControl;
import hik.business.os.MilanixMobile.core.base.BaseFragment;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas found by a search; an area opens its resources (SearchedAreaDetailActivity).
 */
public class SearchedAreaFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and initData.
     */
    private static final String KEY_TYPE = "search_type";
    private LogicalResourceAreaControl presenter;

    /**
     * The fragment must be made here, because initData reads the type from the arguments, which a
     * plain constructor leaves unset.
     */
    public static SearchedAreaFragment newInstance(int type) {
        SearchedAreaFragment fragment = new SearchedAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_searched_area;
    }

    @Override
    protected void initData() {
        presenter = new LogicalResourceAreaControl(this, new AreaTreeView(getRootView()),
                getArguments().getInt(KEY_TYPE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The control is told only when initData has built it.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    static class AreaTreeView extends BaseView implements ResourceTreeContract.TreeView {
        private AutoListView areaList;
        private View emptyLayout;
        /**
         * areas and names keep the same length and order; names is the list the adapter shows
         * directly.
         */
        private final List<TreeItem> areas = new ArrayList<>();
        private final List<String> names = new ArrayList<>();
        private ArrayAdapter<String> adapter;
        private ResourceTreeContract.TreeCallback callback;

        AreaTreeView(View view) {
            super(view);
            onCreateView();
        }

        @Override
        protected void initView() {
            areaList = findViewById(R.id.searched_area_list);
            emptyLayout = findViewById(R.id.searched_area_empty_layout);
        }

        @Override
        protected void initData() {
            // ArrayAdapter reads the names list itself, so changing names and then calling
            // notifyDataSetChanged is enough to redraw.
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
            areaList.setAdapter(adapter);
        }

        @Override
        protected void initListener() {
            areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header rows take the first positions; with one header, a tap at position 3
                    // selects areas.get(2).
                    callback.onTreeNodeSelected(areas.get(position - areaList.getHeaderViewsCount()));
                }
            });
            areaList.setOnLoadListener(new AutoListView.OnLoadListener() {
                @Override
                public void onLoadMore() {
                    // Reaching the end of the list asks the control for the next page.
                    callback.onTreePageChanged(PAGE_SERIAL.PAGE_NEXT);
                }
            });
        }

        @Override
        public void setTreeCallback(ResourceTreeContract.TreeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setTreeNodes(List<TreeItem> nodes, boolean hasMore) {
            // The whole list is replaced, not appended to, so a next page must arrive together
            // with the earlier ones for those to stay shown.
            areas.clear();
            areas.addAll(nodes);
            names.clear();
            for (TreeItem item : nodes) {
                names.add(item.getName());
            }
            adapter.notifyDataSetChanged();
            // hasMore tells the list whether to offer loading another page.
            areaList.setHasMore(hasMore);
            emptyLayout.setVisibility(nodes.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void expandAll() {
            // Ends the list's pending load-more state.
            areaList.onLoadMoreComplete();
        }
    }
}
