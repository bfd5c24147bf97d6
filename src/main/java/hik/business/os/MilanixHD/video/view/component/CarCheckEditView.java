/*
 * Turns single-finger drags into rectangle marks. ACTION_DOWN fixes the start point, each move
 * rebuilds the in-progress rectangle from the start point and the current point, and ACTION_UP
 * stores it as a MarkItem if it has area. onDraw paints the stored marks, each in its own colour
 * and weight, then the live rectangle in the current settings. A change of colour or weight
 * affects only marks drawn afterwards, and getDrawInfoList hands out a copy of the list.
 */
package hik.business.os.MilanixHD.video.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lies over the vehicle-check picture; a drag draws a rectangle mark in the chosen colour and
 * line weight. The marks are handed out to be sent to the platform.
 */
public class CarCheckEditView extends View {
    /**
     * These widths are passed straight to Paint.setStrokeWidth; BOLD is four times as thick as
     * LIGHT.
     */
    public enum PaintType {
        LIGHT(2),
        REGULAR(4),
        BOLD(8);

        private final int width;

        PaintType(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * One drawn rectangle, with the size of the view it was drawn on.
     */
    public static class MarkItem {
        private final Rect rect;
        private final int color;
        private final PaintType stroke;
        /**
         * The view size at the moment the mark was stored; the rectangle's coordinates are in this
         * view's pixels and mean something only against this size.
         */
        private final int viewWidth;
        private final int viewHeight;

        MarkItem(Rect rect, int color, PaintType stroke, int viewWidth, int viewHeight) {
            this.rect = rect;
            this.color = color;
            this.stroke = stroke;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }

        public Rect getRect() {
            return rect;
        }

        public int getColor() {
            return color;
        }

        public PaintType getStroke() {
            return stroke;
        }

        public int getViewWidth() {
            return viewWidth;
        }

        public int getViewHeight() {
            return viewHeight;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<MarkItem> items = new ArrayList<>();
    private int color = 0xFFFF0000;
    private PaintType paintType = PaintType.LIGHT;
    private float startX;
    private float startY;
    /**
     * The rectangle being dragged, or null when no drag is in progress.
     */
    private Rect drawing;

    public CarCheckEditView(Context context) {
        this(context, null);
    }

    public CarCheckEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPaintType(PaintType paintType) {
        this.paintType = paintType;
    }

    public void clearDrawing() {
        items.clear();
        drawing = null;
        invalidate();
    }

    /**
     * A new list is returned, so callers that add or remove entries do not touch the stored marks;
     * the MarkItem objects themselves are shared.
     */
    public List<MarkItem> getDrawInfoList() {
        return new ArrayList<>(items);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // Starts as an empty rectangle at the touch point until the finger moves.
                drawing = new Rect((int) startX, (int) startY, (int) startX, (int) startY);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // min and max put the corners in order, so a drag up or to the left still gives a
                // proper rectangle; a drag from (100, 80) to (40, 120) yields left 40, top 80,
                // right 100, bottom 120.
                drawing = new Rect((int) Math.min(startX, event.getX()), (int) Math.min(startY, event.getY()),
                        (int) Math.max(startX, event.getX()), (int) Math.max(startY, event.getY()));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap, or a purely horizontal or vertical drag, has zero width or height and
                    // is dropped.
                    if (drawing.width() > 0 && drawing.height() > 0) {
                        items.add(new MarkItem(drawing, color, paintType, getWidth(), getHeight()));
                    }
                    drawing = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the move and up events after a down come to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (MarkItem item : items) {
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getStroke().getWidth());
            canvas.drawRect(item.getRect(), paint);
        }
        if (drawing != null) {
            paint.setColor(color);
            paint.setStrokeWidth(paintType.getWidth());
            canvas.drawRect(drawing, paint);
        }
    }
}
