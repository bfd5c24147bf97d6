/*
 * Drives the main menu grid and its edit mode. Visible tiles take positions 0 to
 * orderedItems.size()-1; in edit mode a title row and a row holding the nested hidden grid follow.
 * Taps and deletes move the same MenuItem object between orderedItems and hiddenItems, long-press
 * hands the tile to the drag listener, and drag moves reorder orderedItems. Neither list is ever
 * empty: a blank placeholder stands in, flagged by orderedEmpty or hiddenEmpty, and the getters
 * turn it back into an empty list.
 */
package hik.business.hi.portal.menu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hik.business.hi.portal.R;
import hik.business.hi.portal.main.MainActivity;
import hik.business.hi.portal.menu.MenuBackgrounds;
import hik.business.hi.portal.menu.presenter.MenuItem;
import hik.business.hi.portal.utils.DensityUtils;
import hik.business.hi.portal.utils.ScreenUtils;
import hik.business.hi.portal.widget.drag.ItemTouchCallback;
import hik.common.hi.framework.manager.HiMenuManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义菜单的 RecyclerView Adapter
 *
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchCallback.ItemTouchAdapter {

    private final List<MenuItem> orderedItems = new ArrayList<>(); // 已添加的对象
    private final List<MenuItem> hiddenItems = new ArrayList<>(); // 未添加的对象
    private boolean editMode = false;
    private Context context;
    private LayoutInflater inflater;
    /**
     * True while orderedItems holds only the blank placeholder; hiddenEmpty does the same for
     * hiddenItems.
     */
    private boolean orderedEmpty = true;
    private boolean hiddenEmpty = true;
    private OnStartDragListener dragListener;
    /**
     * Side of one square tile in pixels, e.g. a 1080 px wide screen over 3 spans gives 360.
     */
    private int itemSize = 0;
    /**
     * Parent height measured when the last holder was created; bindTitle uses it to place the
     * hidden section.
     */
    private int containerHeight = 0;
    private int spanCount = 0;
    public MenuAdapter(Context context, int spanCount) {
        this.context = context;
        if (this.context != null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        this.spanCount = spanCount;
        // spanCount must be positive, as it divides the screen width.
        this.itemSize = ScreenUtils.getScreenWidth(this.context) / this.spanCount;
    }

    private void moveToOrdered(final MenuItem data) {
        // The first real item replaces the placeholder instead of sitting next to it.
        if (orderedEmpty) {
            orderedEmpty = false;
            orderedItems.clear();
        }
        orderedItems.add(data);
        // Removal is by identity, as MenuItem does not override equals.
        hiddenItems.remove(data);
        if (hiddenItems.isEmpty()) {
            hiddenEmpty = true;
            // Keeps hiddenItems non-empty so the hidden grid still has a cell.
            hiddenItems.add(new MenuItem());
        }
        // A full refresh, since the move changes both the tile count and the hidden grid.
        notifyDataSetChanged();
    }

    private void bindHiddenList(HiddenListHolder holder, int position) {
        if (!editMode) {
            // Outside edit mode the hidden grid is emptied and collapsed.
            holder.bindItems(null);
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position comes from the nested grid's last bind and may be stale.
                    if (position >= hiddenItems.size()) {
                        return;
                    }
                    MenuItem data = hiddenItems.get(position);
                    // Taps on the placeholder do nothing.
                    if (TextUtils.isEmpty(data.packageName)) {
                        return;
                    }
                    data.hidden = false;
                    moveToOrdered(data);
                }
            });
            holder.bindItems(hiddenItems);
        }
    }

    private void bindTitle(TitleHolder holder, int position) {
        if (editMode) {
            holder.itemView.setVisibility(View.VISIBLE);
            // Rows are rounded up: 4 hidden items over 3 spans give 2 rows.
            int row = hiddenItems.size() % spanCount == 0 ? hiddenItems.size() / spanCount : hiddenItems.size() / spanCount + 1;
            int hmargin = DensityUtils.dpToPx(context, 32.0F);
            int actualHiddenViewHeight = containerHeight - hmargin - itemSize * row;
            int x = orderedItems.size() % spanCount == 0 ? orderedItems.size() / spanCount : orderedItems.size() / spanCount + 1;
            int orderedViewHeight = x * itemSize;
            int margin = 0;
            // The top margin pushes the title down so the hidden section sits at the bottom of the
            // container. Example: container 1600 px, 32 dp as 96 px, tile 360 px and 4 hidden
            // items (2 rows) give 1600-96-720 = 784 px; 5 visible tiles (2 rows) take 720 px, so
            // the margin is 64 px. If the visible grid is taller, the margin stays 0.
            if (orderedViewHeight < actualHiddenViewHeight) {
                margin = actualHiddenViewHeight - orderedViewHeight;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.titleLayout.getLayoutParams();
            lp.setMargins(0, margin, 0, 0);
            holder.titleLayout.setLayoutParams(lp);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.titleLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.titleLayout.setLayoutParams(lp);
            holder.itemView.setVisibility(View.GONE);
        }
    }

    private void bindItem(final ItemHolder holder, final int position) {
        final MenuItem data = orderedItems.get(position);
        if (data.iconResId == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(data.iconResId);
        }
        if (data.titleResId == 0) {
            holder.title.setText(data.packageName);
        } else {
            holder.title.setText(data.titleResId);
        }
        int backgroundResId;
        if (data.backgroundResId != 0) {
            backgroundResId = data.backgroundResId;
        } else {
            // Fallback colour by position, written back below so the tile keeps it after moves.
            backgroundResId = MenuBackgrounds.backgrounds[position % MenuBackgrounds.backgrounds.length];
        }
        data.backgroundResId = backgroundResId;
        holder.background.setBackgroundResource(backgroundResId);
        // The placeholder tile keeps its grid cell but is not shown.
        holder.itemView.setVisibility(orderedEmpty ? View.INVISIBLE : View.VISIBLE);
        holder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The placeholder shows no function: its word shows with it.
        holder.itemView.findViewById(R.id.item_delete_word).setVisibility(holder.deleteButton.getVisibility());
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a position bound before the list shrank.
                if (position >= orderedItems.size()) {
                    return;
                }
                // 拖动后位置可能已变化，直接标记被移动的菜单
                data.hidden = true;
                moveToHidden(data);
            }
        });

        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a menu is disabled while editing.
                if (isEditMode()) {
                    return;
                }

                if (TextUtils.isEmpty(data.packageName)) {
                    return;
                }
                // A module that starts no screen of its own shows its menu as the main screen's page.
                if (!HiMenuManager.getInstance().startMenuActivity(context, data.packageName)
                        && context instanceof MainActivity) {
                    ((MainActivity) context).showMenu(data.packageName);
                }
            }
        });

        holder.background.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dragListener != null) {
                    dragListener.onStartDrag(holder);
                }
                // Consumes the long press so no plain click follows.
                return true;
            }
        });

    }

    private void moveToHidden(MenuItem data) {
        // Same identity rule as moveToOrdered; an emptied visible list gets the placeholder back
        // and sets orderedEmpty.
        orderedItems.remove(data);
        if (orderedItems.isEmpty()) {
            orderedEmpty = true;
            orderedItems.add(new MenuItem());
        }
        if (hiddenEmpty) {
            hiddenEmpty = false;
            hiddenItems.clear();
        }
        hiddenItems.add(data);
        notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves onto the title or hidden rows are ignored.
        if (fromPosition >= orderedItems.size() || toPosition >= orderedItems.size()) {
            return;
        }
        if (fromPosition < toPosition) {
            // Adjacent swaps shift the items in between: moving 0 to 2 swaps (0,1) then (1,2), so
            // [A,B,C] becomes [B,C,A].
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(orderedItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(orderedItems, i, i - 1);
            }
        }
        // Only the moved tile animates; the list order is already updated above.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setDragListener(OnStartDragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Copies both lists; a null or empty one becomes the placeholder.
     */
    public void setMenus(List<MenuItem> ordered, List<MenuItem> hidden) {
        orderedItems.clear();
        if (ordered == null || ordered.isEmpty()) {
            orderedEmpty = true;
            orderedItems.add(new MenuItem());
        } else {
            orderedEmpty = false;
            orderedItems.addAll(ordered);
        }
        hiddenItems.clear();
        if (hidden == null || hidden.isEmpty()) {
            hiddenEmpty = true;
            hiddenItems.add(new MenuItem());
        } else {
            hiddenEmpty = false;
            hiddenItems.addAll(hidden);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full refresh is needed because edit mode changes the item count and every tile's
        // delete control.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isOrderedEmpty() {
        return orderedEmpty;
    }

    /**
     * Returns the adapter's own list while it holds real items, so changes to it change the grid.
     */
    public List<MenuItem> getOrderedItems() {
        if (orderedEmpty) {
            return new ArrayList<>();
        }
        return orderedItems;
    }

    public List<MenuItem> getHiddenItems() {
        if (hiddenEmpty) {
            return new ArrayList<>();
        }
        return hiddenItems;
    }

    /**
     * 当处于编辑模式下，需要增加 分割线item和显示不展示item
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Outside edit mode the positions stop before the title row, so types 2 and 3 are never
        // bound.
        if (isEditMode()) {
            return orderedItems.size() + 1 + 1;  // 1个标题 1个列表展示
        } else {
            return orderedItems.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a visible tile, 2 the title right after the last tile, 3 the hidden grid after
        // it; MenuFragment's span lookup relies on these numbers.
        if (position == orderedItems.size()) {
            return 2;
        } else if (position > orderedItems.size()) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            bindItem((ItemHolder) holder, position);
        } else if (holder instanceof TitleHolder) {
            bindTitle((TitleHolder) holder, position);
        } else if (holder instanceof HiddenListHolder) {
            bindHiddenList((HiddenListHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recorded on every creation, so the title's margin uses the latest parent height.
        containerHeight = parent.getMeasuredHeight();
        switch (viewType) {
            case 1: {
                View itemView = this.inflater.inflate(R.layout.hi_portal_menu_item_layout, parent, false);
                return new ItemHolder(itemView);
            }
            case 2: {
                View itemView = this.inflater.inflate(R.layout.hi_portal_hidden_menu_title_item_layout, parent, false);
                return new TitleHolder(itemView); // 标题
            }
            case 3: {
                View itemView = this.inflater.inflate(R.layout.hi_portal_hidden_menu_list_layout, parent, false);
                return new HiddenListHolder(itemView, itemSize);
            }
        }
        // Not reached for the three types getItemViewType returns.
        return null;
    }

    /**
     * Implemented by the screen that owns the ItemTouchHelper, which starts the drag.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
