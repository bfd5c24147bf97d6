/*
 * Immutable holder of four edge coordinates. They are set once in the constructor and only read
 * afterwards, and they are stored as given, with no check on their order.
 */
package hik.business.os.MilanixHD.video.view.component;

/**
 * The screen rectangle of the view a popup is anchored to.
 */
public class AnchorInfo {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public AnchorInfo(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
