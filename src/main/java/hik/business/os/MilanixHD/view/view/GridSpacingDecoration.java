/*
 * Adds the horizontal spacing to both sides of every item and the vertical spacing above and below
 * every item except adapter position 0, which gets no top or bottom offset. With 10 px for each,
 * item 0 gets only 10 px left and right.
 */
package hik.business.os.MilanixHD.view.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为RecyclerView加入item之间的间隔
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    // 水平间距
    private int spacing;
    // 垂直间距
    private int verticalSpacing;

    public GridSpacingDecoration(int spacing, int verticalSpacing) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }
}
