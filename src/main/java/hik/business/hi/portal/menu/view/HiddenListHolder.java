/*
 * Holds the hidden-menu section: a nested three-column grid that never scrolls and whose height is
 * set to fit all its rows.
 */
package hik.business.hi.portal.menu.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hik.business.hi.portal.R;
import hik.business.hi.portal.menu.presenter.MenuItem;

import java.util.List;

class HiddenListHolder extends RecyclerView.ViewHolder {
    RecyclerView hiddenList;
    private HiddenMenuAdapter adapter;
    private int rowHeight = 0;

    HiddenListHolder(View itemView, int rowHeight) {
        super(itemView);
        this.rowHeight = rowHeight;
        hiddenList = (RecyclerView) itemView.findViewById(R.id.menu_hidden_list);
        adapter = new HiddenMenuAdapter(hiddenList.getContext());
        hiddenList.setAdapter(adapter);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(hiddenList.getContext(), 3);
        // Scrolling is off and the height is set by hand, so the inner grid shows every hidden
        // tile and leaves scrolling to the outer list.
        layoutManager.setScrollEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        hiddenList.setNestedScrollingEnabled(false);
        hiddenList.setLayoutManager(layoutManager);
    }

    private void updateHeight(int num) {
        ViewGroup.LayoutParams lp = hiddenList.getLayoutParams();
        // Rounds up to whole rows: 4 items give 2 rows, so 2 * rowHeight; 0 items give height 0.
        lp.height = (num % 3 == 0) ? (num / 3) * rowHeight : (num / 3 + 1) * rowHeight;
        hiddenList.setLayoutParams(lp);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    void bindItems(List<MenuItem> list) {
        // A null list yields height 0 and an emptied adapter.
        updateHeight((list == null || list.size() <= 0) ? 0 : list.size());
        adapter.setItems(list);
    }
}
