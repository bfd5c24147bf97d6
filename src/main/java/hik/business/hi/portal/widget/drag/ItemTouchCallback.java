/*
 * Drag-to-reorder rules for a RecyclerView: items can be dragged but never swiped. Long-press
 * dragging is off, so a drag starts only when ItemTouchHelper.startDrag is called elsewhere.
 * onSelectedChanged then reports the dragged item's position, and onMove hands each swap to the
 * adapter.
 */
package hik.business.hi.portal.widget.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖动排序：拖动由长按手动开始，移动交给适配器
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grid layouts also allow sideways moves; a plain linear list moves only up and down,
        // whatever its orientation.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells the helper the move took place, so the adapter must reorder its
        // data and notify during onItemMove.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onItemSelected(viewHolder.getAdapterPosition());
        }
    }

    public interface ItemTouchAdapter {
        void onItemMove(int fromPosition, int toPosition);

        void onItemSelected(int position);
    }
}
