// Stand-in for the widget library's PTZ direction pad (hik.common.os.hikcentral.widget, outside
// code): a round pad; touching it reports one of eight directions by the angle from its centre,
// and releasing it reports STOP.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DirectionView extends View {
    public enum Direction {
        RIGHT, RIGHT_UP, UP, LEFT_UP, LEFT, LEFT_DOWN, DOWN, RIGHT_DOWN, STOP
    }

    public interface OnDirectionListener {
        void onDirectionChanged(Direction direction);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDirectionListener listener;
    private Direction direction;

    public DirectionView(Context context) {
        this(context, null);
    }

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnDirectionListener listener) {
        this.listener = listener;
    }

    /** Shows the direction the camera moves in (STOP shows none). */
    public void setDirection(Direction direction) {
        this.direction = direction;
        invalidate();
    }

    public Direction getDirection() {
        return direction;
    }

    /** The direction of a point seen from the centre: eight sectors of 45 degrees, screen y down. */
    public static Direction directionOf(float dx, float dy) {
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        int sector = (int) Math.round(angle / 45) % 8;
        return Direction.values()[sector];
    }

    private void change(Direction newDirection) {
        if (newDirection != direction) {
            direction = newDirection;
            invalidate();
            if (listener != null) {
                listener.onDirectionChanged(newDirection);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // the middle of the pad is a dead zone
                if (dx * dx + dy * dy >= Math.pow(Math.min(getWidth(), getHeight()) / 8f, 2)) {
                    change(directionOf(dx, dy));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                change(Direction.STOP);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        if (direction != null && direction != Direction.STOP) {
            double a = Math.toRadians(direction.ordinal() * 45);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(a) * r * 0.7f,
                    getHeight() / 2f - (float) Math.sin(a) * r * 0.7f, r / 6, paint);
        }
    }
}
