/*
 * Spaces out RecyclerView rows by giving every item past adapter position 1 a 2-pixel top inset,
 * while the first two items keep whatever offsets the base decoration sets. The constructor
 * prepares two anti-aliased paints.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @describe:simple item decoration
 */

public class SimpleItemDecoration extends BaseDividerItemDecoration {
    private int mDividerHeight;
    public static final int DIVIDE_MARGIN = 40;
    private Paint mPaint  = new Paint();
    private Paint mNormalPaint;

    public SimpleItemDecoration() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#F0F0F0"));

        mNormalPaint = new Paint();
        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        recyclerView.getChildCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The base decoration fills outRect first and the branch below only overwrites it, so
        // position 2 yields (0, 2, 0, 0), while positions 0 and 1, and a detached view reporting
        // -1, keep the base result.
        super.getItemOffsets(outRect, view, parent, state);

        // items after the second get a 2px divider on top
        if (parent.getChildAdapterPosition(view) > 1) {
            outRect.set(0, 2, 0, 0);
            mDividerHeight = 2;
        }
    }
}
