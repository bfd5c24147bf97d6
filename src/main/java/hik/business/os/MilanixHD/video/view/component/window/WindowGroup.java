/*
 * Arranges child windows in pages of a square grid and turns touch gestures on them into
 * selection, page, fill, swap and remove actions. The first windowCount children are in use.
 * pageIndex, selectedIndex and the two single-window flags (doubleClicked, exclusive) together
 * decide, through isWindowShown, which children are visible. Each setter recomputes that with
 * updateShown and then requests a layout. The gesture detector is fed from both
 * onInterceptTouchEvent and onTouchEvent, and the WindowGroupCallback hears of each change only
 * after the internal state has been updated.
 */
package hik.business.os.MilanixHD.video.view.component.window;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import hik.common.os.hikcentral.widget.WindowGroupStatusListener;

/**
 * Lays the play windows out in pages of a square grid: the split mode gives the windows of a page
 * (1, 4 or 9). Only the windows of the current page are shown; with one window chosen (double tap
 * or exclusive mode) that window fills the group alone. A horizontal swipe turns the page, a tap
 * selects a window and tells it so (its status listener), a double tap toggles the chosen window
 * filling the group, and a long press drags a window onto another to swap them, or out above the
 * group to remove it.
 */
public class WindowGroup extends ViewGroup {
    /**
     * Each constant's count is the number of windows on a page, and its columns are the side of
     * that square: 1, 4, 9 and 16 give 1, 2, 3 and 4 columns.
     */
    public enum WINDOW_MODE {
        ONE(1),
        TWO(4),
        THREE(9),
        FOUR(16);

        private final int count;

        WINDOW_MODE(int count) {
            this.count = count;
        }

        /** Windows on a page. */
        public int getCount() {
            return count;
        }

        /** Windows on a row. */
        public int getColumns() {
            // Each count is a perfect square, so rounding its root gives the side exactly; for
            // example, 9 gives 3.0, which gives 3.
            return (int) Math.round(Math.sqrt(count));
        }

        /** Rows (and columns) the group is split into: 1, 2 or 3. */
        public int getSplit() {
            // The grid is square, so the split is the same number as the columns.
            return getColumns();
        }
    }

    public interface WindowGroupCallback {
        /**
         * Called only from setWindowCount, always with noPIP true; isNew is true when the
         * requested count is above the old one.
         */
        void onWindowStateChanged(boolean noPIP, boolean isNew);

        /**
         * exchangeWindows calls this with the lower index first, whichever way the drag went.
         */
        void onWindowExchanged(int oldPos, int newPos);

        void onWindowRemoved(int index, SubWindow window);

        void onPageSelected(int page);

        void onOrientationChange(boolean toLandscape);

        void onFullScreenChanged(boolean isFullScreen);
    }

    private WindowGroupCallback callback;
    /**
     * Besides the grid side, its count is the page size used in every page calculation.
     */
    private WINDOW_MODE maxWindowMode = WINDOW_MODE.ONE;
    /**
     * Clamped to the child count; children at or past it are never shown.
     */
    private int windowCount;
    /**
     * Only meaningful in grid mode; getPageIndex reports 0 while a single window fills the group.
     */
    private int pageIndex;
    /**
     * Kept in [0, windowCount - 1], or 0 when there are no windows.
     */
    private int selectedIndex;
    /**
     * Either this or exclusive being true puts the group in single mode (see isSingle).
     */
    private boolean doubleClicked;
    private boolean exclusive;
    /**
     * When false, both touch handlers return false without feeding the detector, so no gesture is
     * recognised.
     */
    private boolean touchable = true;
    private int spacingLeft;
    private int spacingTop;
    private int spacingRight;
    private int spacingBottom;
    /**
     * -1 when no drag is under way. A value of 0 or more makes onInterceptTouchEvent take the
     * touch stream and makes onFling ignore swipes.
     */
    private int dragIndex = -1;
    /**
     * The window under the finger that is highlighted as the drop spot; -1 when there is none or
     * the finger is over the dragged window itself.
     */
    private int dragTarget = -1;
    private final GestureDetector detector;

    public WindowGroup(Context context) {
        this(context, null);
    }

    public WindowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // GestureDetector confirms a single tap only once no second tap follows, so this
                // does not run for a double tap; the mode is set to CLICK even when the tap misses
                // every window.
                GestureHandler.setGestureMode(GestureHandler.GestureMode.CLICK);
                int index = windowAt(e.getX(), e.getY());
                if (index >= 0) {
                    setSelectWindow(index);
                    // the tapped window (again or anew) tells its controller, which shows or hides the bars
                    View child = getChildAt(index);
                    // Only SubWindow children have a window callback; a tap on any other child is
                    // told nothing.
                    Object window = child instanceof SubWindow ? ((SubWindow) child).getWindowCallback() : null;
                    if (window instanceof WindowGroupStatusListener) {
                        ((WindowGroupStatusListener) window).onVisibilityChanged(true);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                int index = windowAt(e.getX(), e.getY());
                if (index >= 0) {
                    setSelectWindow(index);
                }
                // The toggle happens even when the double tap misses every window, and the
                // selection is then left unchanged.
                setDoubleClicked(!doubleClicked);
                if (callback != null) {
                    callback.onFullScreenChanged(doubleClicked);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Flings are ignored during a drag, in single mode, and when more vertical than
                // horizontal; for example, vx -800 with vy 300 turns the page, while vx 200 with
                // vy 900 does not.
                if (dragIndex >= 0 || isSingle() || Math.abs(vx) < Math.abs(vy)) {
                    return false;
                }
                GestureHandler.setGestureMode(GestureHandler.GestureMode.SCROLL);
                // A leftward swipe (negative vx) goes to the next page and a rightward one to the
                // previous page; turnPage ignores a step that leaves the page range.
                turnPage(vx < 0 ? 1 : -1);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = windowAt(e.getX(), e.getY());
                // A drag only starts while several windows are on screen, not while one fills the
                // group.
                if (index >= 0 && !isSingle()) {
                    GestureHandler.setGestureMode(GestureHandler.GestureMode.LONG_CLICK);
                    // From now on onInterceptTouchEvent returns true, so the rest of the gesture
                    // is delivered to onTouchEvent.
                    dragIndex = index;
                    setSelectWindow(index);
                }
            }
        });
    }

    public void setOnWindowGroupCallback(WindowGroupCallback callback) {
        this.callback = callback;
    }

    public void setSpacing(int left, int top, int right, int bottom) {
        spacingLeft = left;
        spacingTop = top;
        spacingRight = right;
        spacingBottom = bottom;
        // The insets shrink the area that onMeasure and onLayout divide into cells.
        requestLayout();
    }

    /** How many windows are in use; the children past it are hidden. */
    public void setWindowCount(int count) {
        // Compared with the old count before clamping, so a request above the child count still
        // counts as new.
        boolean isNew = count > windowCount;
        // For example, 12 with 9 children gives 9, and -1 gives 0.
        windowCount = Math.max(0, Math.min(count, getChildCount()));
        if (pageIndex >= getPageCount()) {
            // With no windows the page count is 0, so the page falls back to 0.
            pageIndex = Math.max(0, getPageCount() - 1);
        }
        if (selectedIndex >= windowCount) {
            selectedIndex = Math.max(0, windowCount - 1);
        }
        updateShown();
        requestLayout();
        if (callback != null) {
            callback.onWindowStateChanged(true, isNew);
        }
    }

    public int getWindowCount() {
        return windowCount;
    }

    public WINDOW_MODE getMaxWindowMode() {
        return maxWindowMode;
    }

    /** The split mode; the page changes to the one holding the selected window. */
    public void setMaxWindowMode(WINDOW_MODE mode) {
        maxWindowMode = mode;
        // For example, selected window 5 gives page 1 when switching to TWO (4 per page) and page
        // 0 when switching to THREE.
        pageIndex = selectedIndex / mode.getCount();
        updateShown();
        requestLayout();
    }

    public int getPageCount() {
        if (isSingle()) {
            // In single mode there is one page, or none when no window is in use.
            return windowCount == 0 ? 0 : 1;
        }
        // Ceiling division: 10 windows at 4 per page give (10 + 3) / 4 = 3 pages.
        return (windowCount + maxWindowMode.getCount() - 1) / maxWindowMode.getCount();
    }

    public int getPageIndex() {
        return isSingle() ? 0 : pageIndex;
    }

    public WINDOW_MODE getCurrentPageWindowMode() {
        // Returns the split mode even while one window fills the group; getDisplayedWindowMode is
        // the one that reports ONE then.
        return maxWindowMode;
    }

    /** The mode actually shown: one window while a window fills the group. */
    public WINDOW_MODE getDisplayedWindowMode() {
        return isSingle() ? WINDOW_MODE.ONE : maxWindowMode;
    }

    public void setDoubleClicked(boolean doubleClicked) {
        // Unlike the double-tap gesture, this does not call onFullScreenChanged.
        this.doubleClicked = doubleClicked;
        updateShown();
        requestLayout();
    }

    public boolean isDoubleClicked() {
        return doubleClicked;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
        updateShown();
        requestLayout();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the window and turns to its page. */
    public void setSelectWindow(int index) {
        // Out-of-range indexes are ignored; with windowCount 0 every index is ignored.
        if (index < 0 || index >= windowCount) {
            return;
        }
        selectedIndex = index;
        // For example, index 6 at 4 per page is on page 1.
        int page = index / maxWindowMode.getCount();
        boolean pageChanged = page != pageIndex;
        pageIndex = page;
        // Every child is updated, used or not, so that exactly one child is marked selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        updateShown();
        requestLayout();
        // The callback hears only of a real page change, not of a selection within the same page.
        if (pageChanged && callback != null) {
            callback.onPageSelected(pageIndex);
        }
    }

    /**
     * Tells each window whether it is on screen, as soon as a rule changes (before the next
     * layout pass).
     */
    private void updateShown() {
        // The serial is the child's current position, so serials follow windows after a swap or a
        // removal.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SubWindow) {
                ((SubWindow) child).setWindowSerial(i);
                ((SubWindow) child).setShowing(isWindowShown(i));
            }
        }
    }

    private boolean isSingle() {
        return doubleClicked || exclusive;
    }

    private void turnPage(int step) {
        int page = pageIndex + step;
        if (page < 0 || page >= getPageCount()) {
            return;
        }
        pageIndex = page;
        // Selects the first window of the new page; for example, page 2 at 4 per page selects
        // window 8.
        selectedIndex = Math.min(windowCount - 1, page * maxWindowMode.getCount());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }
        updateShown();
        requestLayout();
        if (callback != null) {
            callback.onPageSelected(page);
        }
    }

    /** Whether the window at index is on screen. */
    public boolean isWindowShown(int index) {
        if (index < 0 || index >= windowCount) {
            return false;
        }
        if (isSingle()) {
            // In single mode only the selected window is shown.
            return index == selectedIndex;
        }
        // In grid mode, a window is shown when it lies on the current page; for example, at 4 per
        // page, window 5 is shown only on page 1.
        return index / maxWindowMode.getCount() == pageIndex;
    }

    /** The index of the shown window under the point, or -1. */
    public int windowAt(float x, float y) {
        for (int i = 0; i < windowCount; i++) {
            View child = getChildAt(i);
            // isWindowShown is checked first because hidden children are skipped by onLayout and
            // keep the bounds of an earlier layout.
            if (isWindowShown(i) && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /** Swaps two windows; their places (and serials) change, the callback is told. */
    public void exchangeWindows(int from, int to) {
        // Equal, negative or unused indexes leave the group unchanged.
        if (from == to || from < 0 || to < 0 || from >= windowCount || to >= windowCount) {
            return;
        }
        int low = Math.min(from, to);
        int high = Math.max(from, to);
        View lowView = getChildAt(low);
        View highView = getChildAt(high);
        // The higher index is removed first so the lower index still points at its child. For
        // example, [A,B,C,D] swapping 1 and 3 becomes [A,C], then [A,D,C], then [A,D,C,B].
        removeViewAt(high);
        removeViewAt(low);
        addView(highView, low);
        addView(lowView, high);
        // The selection follows the moved window: if the selected window was dragged from `from`,
        // it is now at `to`.
        if (selectedIndex == from) {
            selectedIndex = to;
        } else if (selectedIndex == to) {
            selectedIndex = from;
        }
        updateShown();
        requestLayout();
        if (callback != null) {
            callback.onWindowExchanged(low, high);
        }
    }

    /** Takes a window out of the group; the callback is told. */
    public void removeWindow(int index) {
        if (index < 0 || index >= windowCount) {
            return;
        }
        // Kept so it can be handed to the callback after it has been removed.
        View child = getChildAt(index);
        removeViewAt(index);
        windowCount--;
        // A removal before the selection shifts the index down so the same window stays selected.
        // Removing the selected window itself hands its index to the next window, or to the last
        // one if there is none.
        if (index < selectedIndex) {
            selectedIndex--;
        }
        if (selectedIndex >= windowCount) {
            selectedIndex = Math.max(0, windowCount - 1);
        }
        // Removal can drop the last page; for example, 5 windows at 4 per page on page 1, minus
        // one, leaves only page 0.
        if (pageIndex >= getPageCount()) {
            pageIndex = Math.max(0, getPageCount() - 1);
        }
        updateShown();
        requestLayout();
        if (callback != null) {
            callback.onWindowRemoved(index, child instanceof SubWindow ? (SubWindow) child : null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchable) {
            return false;
        }
        // The detector also sees the down and moves that children receive; once a drag has
        // started, returning true takes over the rest of the stream.
        detector.onTouchEvent(ev);
        return dragIndex >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        detector.onTouchEvent(event);
        if (dragIndex >= 0) {
            // -1 when the finger is outside every shown window.
            int target = windowAt(event.getX(), event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The highlight moves only when the window under the finger changes, and
                    // hovering back over the dragged window clears it.
                    if (target != dragTarget) {
                        markTarget(dragTarget, false);
                        dragTarget = target == dragIndex ? -1 : target;
                        markTarget(dragTarget, true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    markTarget(dragTarget, false);
                    int from = dragIndex;
                    dragIndex = -1;
                    dragTarget = -1;
                    GestureHandler.setGestureMode(GestureHandler.GestureMode.NONE);
                    // Letting go above the group's top edge (a negative y in its own coordinates)
                    // removes the dragged window; letting go on another window swaps the two.
                    if (event.getY() < 0) {
                        removeWindow(from);
                    } else if (target >= 0 && target != from) {
                        exchangeWindows(from, target);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag clears the highlight and the drag and changes nothing else.
                    markTarget(dragTarget, false);
                    dragIndex = -1;
                    dragTarget = -1;
                    GestureHandler.setGestureMode(GestureHandler.GestureMode.NONE);
                    break;
                default:
                    break;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A plain gesture's end resets the shared gesture mode.
            GestureHandler.setGestureMode(GestureHandler.GestureMode.NONE);
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    private void markTarget(int index, boolean target) {
        // Ignores -1 and children that are not SubWindow.
        if (index >= 0 && getChildAt(index) instanceof SubWindow) {
            ((SubWindow) getChildAt(index)).setDragTarget(target);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (callback != null) {
            callback.onOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The group takes the sizes of its specs whatever their mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int columns = getDisplayedWindowMode().getColumns();
        // For example, width 1080 with no spacing and 3 columns gives cells 360 wide; max(0) keeps
        // the size non-negative when the insets exceed the size.
        int cellWidth = Math.max(0, (width - spacingLeft - spacingRight) / columns);
        int cellHeight = Math.max(0, (height - spacingTop - spacingBottom) / columns);
        // Every child is measured, shown or not.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        WINDOW_MODE mode = getDisplayedWindowMode();
        int columns = mode.getColumns();
        int cellWidth = Math.max(0, (r - l - spacingLeft - spacingRight) / columns);
        int cellHeight = Math.max(0, (b - t - spacingTop - spacingBottom) / columns);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Layout pushes the serials and showing flags again and sets visibility; hidden
            // children become GONE and are not placed.
            boolean shown = isWindowShown(i);
            if (child instanceof SubWindow) {
                ((SubWindow) child).setWindowSerial(i);
                ((SubWindow) child).setShowing(shown);
            }
            child.setVisibility(shown ? VISIBLE : GONE);
            if (!shown) {
                continue;
            }
            // In single mode the chosen window takes cell 0 of a one-column grid and so fills the
            // whole area. For example, in mode TWO, window 6 is cell 2: column 0, row 1.
            int cell = isSingle() ? 0 : i % mode.getCount();
            int left = spacingLeft + (cell % columns) * cellWidth;
            int top = spacingTop + (cell / columns) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
