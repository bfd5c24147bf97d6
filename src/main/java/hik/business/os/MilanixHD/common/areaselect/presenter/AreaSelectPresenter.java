/*
 * Drives a drill-down area picker. Each level the user opens is kept as an AreaSelection in a
 * working list, and a copy of that list is kept as a snapshot for rolling back. A page request
 * from the view starts a background task that asks the SDK area's list behavior for a page and
 * then reads the area's children. On the UI thread the result decides whether the area becomes the
 * selection (no children) or a new level. Selections trim the working list, snapshot it and notify
 * an optional SelectedAreaListener. setArea must be called before the first root request, since
 * position -1 loads the stored selection.
 */
package hik.business.os.MilanixHD.common.areaselect.presenter;

import android.os.AsyncTask;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOAreaListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.common.areaselect.contract.AreaSelectContract;
import hik.business.os.MilanixHD.common.areaselect.model.AreaSelection;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class AreaSelectPresenter extends BasePresenter implements AreaSelectContract.AreaSelectListener {
    /**
     * Snapshot of items taken by saveSnapshot; syncView reads it to find the last loaded level and
     * copies it back on rollback. It shares the AreaSelection objects with items, so
     * setPreviousArea on one shows in both.
     */
    private List<AreaSelection> pageItems = new ArrayList<>();
    private SelectedAreaListener listener;
    private TreeItem selectedItem;
    private AreaSelectContract.AreaSelectView view;
    /**
     * Working list with one AreaSelection per opened level, indexed by the view's list position.
     */
    private List<AreaSelection> items = new ArrayList<>();

    public AreaSelectPresenter(AreaSelectContract.AreaSelectView view) {
        super(view);
        this.view = view;
        view.setListener(this);
    }

    private void loadPage(int previousPosition, CameraTreeNode parent, PAGE_SERIAL page_serial) {
        // Each load runs on a new cached thread pool; parent must be a DOArea or the cast throws
        // ClassCastException.
        new LoadPageTask(previousPosition, (DOArea) parent, page_serial).executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void updateItem(int lastPageIndex, TreeItem selectedItem) {
        // Out-of-range indexes, including -1 for the root, are ignored, so no entry gets a
        // previous area.
        if (lastPageIndex >= 0 && lastPageIndex < this.items.size()) {
            (this.items.get(lastPageIndex)).setPreviousArea(selectedItem);
        }
    }

    private void addItem(TreeItem selectedItem) {
        AreaSelection item = new AreaSelection();
        item.setSelectedArea(selectedItem);
        this.items.add(item);
    }

    private TreeItem getItem(int previousPosition) {
        // Returns null for a position outside items, and that null is then passed to loadPage as
        // the parent.
        if (previousPosition >= 0 && previousPosition < this.items.size()) {
            return (this.items.get(previousPosition)).getSelectedArea();
        }
        return null;
    }

    // Returns -1 when nothing is stored, otherwise the last index with a previous area (at least 0)
    private int findLastLoadedIndex() {
        int currentIndex;
        // The loop stops above index 0, so a snapshot of three entries where only index 1 has a
        // previous area returns 1, and one where none has it returns 0.
        for (currentIndex = this.pageItems.size() - 1; currentIndex > 0; currentIndex--) {
            if ((this.pageItems.get(currentIndex)).getPreviousArea() != null) {
                return currentIndex;
            }
        }
        return currentIndex;
    }

    private void trimItemsAfter(int index) {
        if (index >= 0 && index < this.items.size()) {
            // Removes from the end backwards so lower indexes stay valid; an index outside items
            // leaves the list untouched, so -1 does not clear it.
            for (int i = this.items.size() - 1; i > index; i--) {
                this.items.remove(i);
            }
        }
    }

    private void saveSnapshot() {
        this.pageItems.clear();
        this.pageItems.addAll(this.items);
    }

    private void restoreSnapshot() {
        this.items.clear();
        this.items.addAll(this.pageItems);
    }

    public void syncView() {
        // If the view shows a page past the last loaded level, deeper working entries are dropped;
        // if it shows an earlier page, the working list is rolled back to the snapshot. Example:
        // last loaded 2 and view page 4 keeps items 0 to 2.
        if (this.view.getPageIndex() > findLastLoadedIndex()) {
            trimItemsAfter(findLastLoadedIndex());
        } else if (this.view.getPageIndex() < findLastLoadedIndex()) {
            restoreSnapshot();
        }
        this.view.setSelectedItem(this.selectedItem, findLastLoadedIndex());
    }

    @Override
    public void onNextPageRequested(int previousPosition) {
        loadPage(previousPosition, (CameraTreeNode) getItem(previousPosition), PAGE_SERIAL.PAGE_NEXT);
    }

    @Override
    public void onFirstPageRequested(int previousPosition, TreeItem previousArea) {
        TreeItem areaToLoad;
        // -1 means the root level, so the stored selection from setArea or an earlier pick is
        // loaded instead of the passed area.
        if (previousPosition == -1) {
            areaToLoad = this.selectedItem;
        } else {
            areaToLoad = previousArea;
        }
        loadPage(previousPosition, (CameraTreeNode) areaToLoad, PAGE_SERIAL.PAGE_FIRST);
    }

    public void setListener(SelectedAreaListener listener) {
        this.listener = listener;
    }

    public void setArea(TreeItem selectedItem) {
        this.selectedItem = selectedItem;
        // Clears both lists so the next root load starts a new path.
        this.pageItems.clear();
        this.items.clear();
    }

    public void refresh() {
        this.view.refreshList();
    }

    @Override
    public void onItemSelected(int position) {
        // position must be a valid index of items, otherwise get throws IndexOutOfBoundsException.
        // The listener is told before the path is trimmed, updated and snapshotted.
        this.selectedItem = (this.items.get(position)).getSelectedArea();
        if (this.listener != null) {
            this.listener.onAreaSelected(this.selectedItem);
        }
        if (position < findLastLoadedIndex()) {
            trimItemsAfter(position);
        }
        updateItem(position, this.selectedItem);
        saveSnapshot();
    }

    public TreeItem getSelectedItem() {
        return this.selectedItem;
    }

    public interface SelectedAreaListener {
        void onAreaSelected(TreeItem treeItem);
    }

    private class LoadPageTask extends AsyncTask<Void, Void, Boolean> {
        private List<TreeItem> result;
        private String errorText;
        private int previousPosition = -1;
        private ErrorInfo errorInfo = new ErrorInfo();
        private DOArea parent;
        private PAGE_SERIAL page_serial;

        LoadPageTask(int previousPosition, DOArea parent, PAGE_SERIAL page_serial) {
            this.previousPosition = previousPosition;
            this.parent = parent;
            this.page_serial = page_serial;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            DOAreaListBehavior behavior = this.parent._getAreaListBehavior();

            switch (page_serial) {
                case PAGE_FIRST:
                    behavior.getFirstPage(this.errorInfo);
                    break;
                case PAGE_PREVIOUS:
                    behavior.getPrevPage(this.errorInfo);
                    break;
                case PAGE_NEXT:
                    behavior.getNextPage(this.errorInfo);
                    break;
                default:
                    break;
            }

            // Success and no-data both count as success, so an area without children still reaches
            // onPostExecute with a null or empty result; any other error is turned into text and
            // false.
            if (ErrorFactory.isSameError(this.errorInfo, ErrorFactory.success()) ||
                    ErrorFactory.isSameError(this.errorInfo, ErrorFactory.noData())) {
                this.result = ((TreeItem) this.parent).getChildren();
                return true;
            }
            this.errorText = ErrorMessages.getErrorMessage(this.errorInfo);
            return false;
        }

        @Override
        protected void onPreExecute() {
            switch (page_serial) {
                case PAGE_FIRST:
                    break;
                case PAGE_PREVIOUS:
                    break;
                case PAGE_NEXT:
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            TreeItem area = (TreeItem) this.parent;
            // onPostExecute runs on the UI thread, so error handling and every list and view
            // change below happen there.
            if (!success) {
                handleError(this.errorInfo);
                return;
            }
            switch (page_serial) {
                case PAGE_FIRST:
                    // No children: the area is a leaf, becomes the selection and is recorded as
                    // the previous area at previousPosition. Deeper entries are dropped and the
                    // path snapshotted; a non-root position replaces the row and notifies the
                    // listener, while a root load appends the area as the first entry.
                    if (this.result == null || this.result.size() == 0) {
                        selectedItem = area;
                        if (previousPosition < items.size() - 1) {
                            trimItemsAfter(previousPosition);
                        }
                        updateItem(previousPosition, area);
                        saveSnapshot();
                        if (previousPosition != -1) {
                            view.replaceItemAt(previousPosition, area);
                            if (listener != null) {
                                listener.onAreaSelected(area);
                                return;
                            }
                            return;
                        }
                        addItem(area);
                        view.setItemAt(previousPosition, area);
                        return;
                    }
                    // Has children: the view shows the page, a root load snapshots before the list
                    // changes, deeper entries are dropped and the area is appended as a new level;
                    // only positions above 0 also record it as the previous area.
                    view.setItemAt(previousPosition, area);
                    if (previousPosition < 0) {
                        saveSnapshot();
                    }
                    if (previousPosition < items.size() - 1) {
                        trimItemsAfter(previousPosition);
                    }
                    addItem(area);
                    if (previousPosition > 0) {
                        updateItem(previousPosition, area);
                        return;
                    }
                    return;
                case PAGE_PREVIOUS:
                    break;
                case PAGE_NEXT:
                    // Next pages are appended at previousPosition without touching items or the
                    // snapshot.
                    view.appendItemAt(previousPosition, area);
                    return;
                default:
                    break;
            }
            // PAGE_PREVIOUS and any other value end up here and prepend the page.
            view.prependItemAt(previousPosition, area);
        }
    }
}
