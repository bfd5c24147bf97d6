/*
 * Adds the same left and right gap to every RecyclerView item. Top and bottom gaps are added to
 * every item except the one at adapter position 0.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * The first argument fills both left and right offsets, and the second fills both top and
     * bottom offsets.
     */
    public ItemSpacingDecoration(int left, int top) {
        this.horizontalSpacing = left;
        this.verticalSpacing = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = this.horizontalSpacing;
        outRect.right = this.horizontalSpacing;

        // Top and bottom spacing are skipped when parent.getChildAdapterPosition(view) is 0.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = this.verticalSpacing;
            outRect.bottom = this.verticalSpacing;
        }
    }
}
