/*
 * Shows a drill-down of the area tree as pages of a ScrollViewPager, one page per level, each with
 * a back bar, the parent's name and an AutoListView whose list always starts with an "All"
 * AreaItem. levels stays in step with the pager pages, pairing each page's list view with its
 * adapter. Tapping a node row calls onFirstPageRequested, setItemAt pushes a page for a node's
 * children, and tapping an "All" row trims the deeper pages, reports onItemSelected and restores
 * the highlights. Instances come from create so onCreateView runs first, and setListener must be
 * called before any tap or setSelectedItem, since callback is used without a null check.
 */
package hik.business.os.MilanixHD.common.areaselect.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.areaselect.contract.AreaSelectContract;
import hik.business.os.MilanixHD.common.areaselect.model.AreaItem;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * select area view
 */
public class AreaSelectView extends BaseView implements View.OnClickListener,
        AreaSelectContract.AreaSelectView {
    private ScrollViewPager pager;
    /**
     * The index into this list equals the pager page index, so every removeLevels/addLevel is
     * paired with pager.removePages/addPage.
     */
    private List<AreaLevel> levels = new ArrayList<>();
    private AreaSelectContract.AreaSelectListener callback;
    /**
     * Scratch copy of selectedItems, rebuilt on each restoreSelection.
     */
    private Map<Integer, TreeItem> displayedItems = new HashMap<>();
    /**
     * Level to the row last tapped on that level; cleared when a level 0 row is tapped.
     */
    private Map<Integer, TreeItem> selectedItems = new HashMap<>();


    private AreaSelectView(View rootView) {
        super(rootView);
    }

    private AutoListView getListView(int level) {
        if (level >= 0 && level < levels.size()) {
            return levels.get(level).listView;
        }
        return null;
    }

    public static AreaSelectView create(View rootView) {
        AreaSelectView areaSelectView = new AreaSelectView(rootView);
        areaSelectView.onCreateView();
        return areaSelectView;
    }

    /**
     * Removes indices end down to start + 1 and keeps start: with 4 levels, (1, 3) removes 3 and
     * then 2. Removing from the top keeps lower indices from shifting. Out-of-range input does
     * nothing.
     */
    private void removeLevels(int start, int end) {
        if (start > end) {
            return;
        }
        if ((start < 0) || (end >= levels.size())) {
            return;
        }
        for (int i = end; i > start; --i) {
            levels.remove(i);
        }
    }

    private void addLevel(AutoListView listView, AreaListAdapter adapter) {
        AreaLevel areaLevel = new AreaLevel();
        areaLevel.listView = listView;
        areaLevel.adapter = adapter;
        levels.add(areaLevel);
    }

    private AreaListAdapter getAdapterAt(int level) {
        if (level >= 0 && level < levels.size()) {
            return levels.get(level).adapter;
        }
        return null;
    }

    @Override
    protected void initData() {
        pager.setOverlapWeight(10);
        pager.setSlideEnable(false);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // The root view must be the ScrollViewPager itself, or the cast throws; initData relies on
        // pager being set here.
        pager = (ScrollViewPager) getRootView();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void refreshList() {
        // Only hides the view; pages and levels are kept.
        setVisibility(View.GONE);
    }

    @Override
    public void setItemAt(int level, TreeItem item) {
        // The parent level marks this item without highlighting it, so only its sub-area icon
        // lights up.
        AreaListAdapter currAdapter = getAdapterAt(level);
        if (currAdapter != null) {
            currAdapter.setSelectedItem(item, false);
        }
        View layout = View.inflate(getContext(), R.layout.area_list_layout, null);
        LinearLayout backLayout = (LinearLayout) layout.findViewById(R.id.area_list_back_layout);
        TextView parentNameText = (TextView) layout.findViewById(R.id.area_list_parent_name_text);
        AutoListView listView = (AutoListView) layout.findViewById(R.id.area_list);

        ViewGroup.MarginLayoutParams params =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // Trims pages deeper than level so the new page lands right after it: with 4 pages and
        // level 1, levels 3 and 2 go and removePages(2, 2) drops the same pages.
        if (level >= 0 && level < pager.getChildCount() - 1) {
            removeLevels(level, pager.getChildCount() - 1);
            pager.removePages(level + 1, pager.getChildCount() - 1 - level);
        }

        pager.addPage(layout, params);
        // Read after addPage, so the listeners get the pager's level for the new page, not the
        // level argument.
        int currentLevel = pager.getCurrentLevel();
        backLayout.setOnClickListener(new BackClickListener(currentLevel));
        parentNameText.setText(item.getName());

        // item.getChildren must be non-null; the "All" row is put at index 0, so adapter positions
        // are shifted by one against the children.
        List<TreeItem> children = new ArrayList<>();
        children.clear();
        children.addAll(item.getChildren());
        AreaItem allItem = new AreaItem(getString(R.string.os_hcm_All));
        children.add(0, allItem);
        AreaListAdapter adapter = new AreaListAdapter(getContext(), children);
        listView.setAdapter(adapter);
        // Level -1 is the root page: no back bar, compact rows and "All" highlighted.
        if (level == -1) {
            backLayout.setVisibility(View.GONE);
            adapter.setSelectedItem(allItem, true);
            adapter.setCompact(true);
        }
        listView.setOnItemClickListener(new ItemClickListener(currentLevel));
        listView.setOnLoadListener(new LoadMoreListener(currentLevel));
        listView.setHasMore(item.hasMoreData());
        addLevel(listView, adapter);
        // Brings the view back after refreshList or replaceItemAt hid it.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener(AreaSelectContract.AreaSelectListener listener) {
        callback = listener;
    }

    @Override
    public void setSelectedItem(TreeItem item, int level) {
        setVisibility(View.VISIBLE);
        // A negative level resets everything and asks the callback for the root page with (-1,
        // null).
        if (level < 0) {
            if (levels.size() > 0) {
                levels.clear();
                pager.removeAllPages();
            }
            callback.onFirstPageRequested(-1, null);
        } else {
            int currentLevel = pager.getCurrentLevel();
            // Going back, e.g. from level 3 to 1, drops levels 3 and 2 and their pages; the row
            // stays highlighted only when the item has no children.
            if (level < currentLevel) {
                removeLevels(level, currentLevel);
                pager.removePages(level + 1, currentLevel - level);

                AreaListAdapter adapter = getAdapterAt(level);
                if (adapter != null) {
                    boolean hasChildren = item.getChildren().size() != 0;
                    if (hasChildren) {
                        adapter.setSelectedItem(null, true);
                    } else {
                        adapter.setSelectedItem(item, true);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (level > currentLevel) {
                // Going forward only moves the pager; no pages are added.
                pager.setCurrentItem(level);
            }
        }
    }

    @Override
    public int getPageIndex() {
        return pager != null ? pager.getCurrentLevel() : -1;
    }

    @Override
    public void replaceItemAt(int level, TreeItem item) {
        // Highlights the item, re-applies the stored highlights up to this level, trims deeper
        // pages and hides the view.
        AreaListAdapter adapter = getAdapterAt(level);
        if (adapter != null) {
            adapter.setSelectedItem(item, true);
        }
        restoreSelection(level);
        if (level >= 0 && level < pager.getChildCount() - 1) {
            removeLevels(level, pager.getChildCount() - 1);
            pager.removePages(level + 1, pager.getChildCount() - 1 - level);
        }

        setVisibility(View.GONE);
    }

    @Override
    public void appendItemAt(int level, TreeItem item) {
        // The adapter's list is replaced, not extended, by item's children with "All" in front, so
        // item must carry every child to show, not just the new page.
        boolean hasMoreData = item.hasMoreData();
        AutoListView listView = getListView(level);
        if (listView == null) {
            return;
        }
        listView.onLoadMoreComplete();
        listView.setHasMore(hasMoreData);
        AreaListAdapter adapter = getAdapterAt(level);
        List<TreeItem> list = new ArrayList<>();
        if (adapter != null) {
            list.clear();
            list.addAll(item.getChildren());
            AreaItem allItem = new AreaItem(getString(R.string.os_hcm_All));
            list.add(0, allItem);
            adapter.setItems(list);
        }
    }

    @Override
    public void prependItemAt(int level, TreeItem item) {
        AutoListView listView = getListView(level);
        if (listView == null) {
            return;
        }

        // Ends the pull refresh and rebuilds the list as appendItemAt does, but leaves the
        // has-more flag as it was.
        listView.onRefreshComplete();
        AreaListAdapter adapter = getAdapterAt(level);
        if (adapter != null) {
            List<TreeItem> list = new ArrayList<>();
            list.clear();
            list.addAll(item.getChildren());
            AreaItem allItem = new AreaItem(getString(R.string.os_hcm_All));
            list.add(0, allItem);
            adapter.setItems(list);
        }
    }

    // re-applies the stored selections up to the given level
    private void restoreSelection(int level) {
        // The copy is iterated, and iteration ends at the first key found above level, so only
        // keys met before it are applied.
        displayedItems.clear();
        for (Integer key : selectedItems.keySet()) {
            displayedItems.put(key, selectedItems.get(key));
        }
        for (Integer key : displayedItems.keySet()) {
            if (key > level) {
                return;
            }
            AreaListAdapter currAdapter = getAdapterAt(key);
            TreeItem item = displayedItems.get(key);
            // Skips levels whose page is gone or whose stored item is null.
            if (currAdapter == null || item == null) {
                continue;
            }
            currAdapter.setSelectedItem(item, true);
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Fixed when the page is built, so a listener always speaks for its own page.
         */
        private int level = -1;

        ItemClickListener(int level) {
            this.level = level;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TreeItem item = (TreeItem) parent.getAdapter().getItem(position);
            if (item == null) {
                return;
            }
            AreaListAdapter adapter = getAdapterAt(level);
            if (adapter == null) {
                return;
            }
            // A tap on the row at getSelectedPosition calls onLevelReselected and stops; that
            // value is compared with the raw click position.
            if (adapter.getSelectedPosition() == position) {
                pager.onLevelReselected(level);
                return;
            }
            // A new tap on the first level clears every deeper selection, so none carries over to
            // a different branch.
            if (level == 0) {
                selectedItems.clear();
            }
            selectedItems.put(level, item);
            // "All" rows are AreaItems; any other row is a node whose children are requested
            // instead.
            boolean isLeaf = item instanceof AreaItem;
            if (isLeaf) {
                adapter.setSelectedItem(item, true);
                if (level >= 0 && level < pager.getChildCount() - 1) {
                    removeLevels(level, pager.getChildCount() - 1);
                    pager.removePages(level + 1, pager.getChildCount() - 1 - level);
                }
                // Pages are trimmed before the callback runs; restoreSelection runs after it.
                callback.onItemSelected(level);
                restoreSelection(level);
            } else {
                callback.onFirstPageRequested(level, item);
            }
        }

    }

    class LoadMoreListener implements AutoListView.OnLoadListener {
        private int level = -1;

        LoadMoreListener(int level) {
            this.level = level;
        }

        @Override
        public void onLoadMore() {
            // Asks the callback for the next page of this level's list.
            callback.onNextPageRequested(level);
        }
    }

    class BackClickListener implements View.OnClickListener {

        private int level = -1;

        BackClickListener(int level) {
            this.level = level;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager one level back; deeper pages stay until a later call trims
            // them.
            pager.setCurrentItem(level - 1);
        }
    }

    /**
     * One page's list view and adapter, kept together at the page's index in levels.
     */
    class AreaLevel {
        AutoListView listView;
        AreaListAdapter adapter;
    }
}
