/*
 * Draws thin dividers between list rows. getItemOffsets reserves a gap of half a dp above every
 * row after the first. onDraw paints that gap white over a left inset and light gray for the rest,
 * so each divider appears indented from the left.
 */
package hik.business.os.MilanixHD.me.setting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hik.business.os.MilanixMobile.core.util.ApplicationUtils;
import hik.business.os.MilanixMobile.core.util.DensityUtil;

public class SettingDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint whitePaint;
    private Paint grayPaint;
    private int dividerHeight;
    private int leftInset;

    public SettingDividerDecoration() {
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.parseColor("#FFFFFF"));

        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setColor(Color.parseColor("#F0F0F0"));

        // 0.5 dp converted to pixels by DensityUtil, and 20 dp likewise for the inset.
        dividerHeight = DensityUtil.dip2px(ApplicationUtils.getApplication(), 0.5f);
        leftInset = DensityUtil.dip2px(ApplicationUtils.getApplication(), 20f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The first row gets no gap. A view with no adapter position (-1) is also left without
        // one.
        if (position > 0)
            outRect.set(0, dividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the first row and views without a valid position, matching the offsets so
            // paint only lands in reserved gaps.
            if (position <= 0 || position >= state.getItemCount())
                continue;
            float left = 0;
            // The gap sits directly above the child's top edge, exactly where getItemOffsets
            // reserved it.
            float top = child.getTop() - dividerHeight;
            // The white part runs from x = 0 to the left padding plus the inset. With zero padding
            // and a 20 dp inset, white covers 0 to 20 dp and gray covers 20 dp to the width minus
            // the right padding.
            float right = parent.getPaddingLeft() + leftInset;
            float bottom = child.getTop();
            c.drawRect(left, top, right, bottom, whitePaint);

            left = parent.getPaddingLeft() + leftInset;
            top = child.getTop() - dividerHeight;
            right = parent.getWidth() - parent.getPaddingRight();
            bottom = child.getTop();
            c.drawRect(left, top, right, bottom, grayPaint);
        }
    }
}
