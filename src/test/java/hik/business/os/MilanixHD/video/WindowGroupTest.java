/*
 * Tests the grid that pages and places SubWindow children, using six windows in a 400 by 300 area.
 * Setup starts each test in the four split (WINDOW_MODE.TWO, a two-by-two grid). A test changes
 * selection, split mode, double-click state or window order, then calls layOut again so child
 * positions reflect the change before it asserts. Callback events are logged as strings in told,
 * so a test can check that a page turn, swap or removal was reported.
 */
package hik.business.os.MilanixHD.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import hik.business.os.MilanixHD.video.view.component.window.SubWindow;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The play windows' grid: pages of the split mode, selection, one window alone, swap and removal. */
@RunWith(RobolectricTestRunner.class)
public class WindowGroupTest {
    private WindowGroup group;
    private final List<String> told = new ArrayList<>();

    @Before
    public void sixWindowsInFourSplit() {
        group = new WindowGroup(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 6; i++) {
            group.addView(new SubWindow(RuntimeEnvironment.getApplication()));
        }
        group.setOnWindowGroupCallback(new WindowGroup.WindowGroupCallback() {
            public void onWindowStateChanged(boolean noPIP, boolean isNew) { told.add("state"); }
            public void onWindowExchanged(int oldPos, int newPos) { told.add("swap " + oldPos + " " + newPos); }
            public void onWindowRemoved(int index, SubWindow window) { told.add("removed " + index); }
            public void onPageSelected(int page) { told.add("page " + page); }
            public void onOrientationChange(boolean toLandscape) { }
            public void onFullScreenChanged(boolean isFullScreen) { }
        });
        group.setWindowCount(6);
        // With six windows the four split gives two pages: windows 0 to 3 on the first and windows
        // 4 and 5 on the second.
        group.setMaxWindowMode(WindowGroup.WINDOW_MODE.TWO);
        layOut();
    }

    /**
     * Measure and layout are forced at exactly 400 by 300, so a two-by-two cell is 200 by 150 and
     * a three-by-three cell is 133 wide (400 / 3 rounded down).
     */
    private void layOut() {
        group.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 400, 300);
    }

    private SubWindow window(int i) {
        return (SubWindow) group.getChildAt(i);
    }

    @Test
    public void fourSplitShowsTheFirstPageInATwoByTwoGrid() {
        assertEquals(2, group.getPageCount());
        assertEquals(0, group.getPageIndex());
        assertTrue(window(3).isShowing());
        assertFalse(window(4).isShowing());
        assertEquals(View.GONE, window(4).getVisibility());
        // Window 3 is the bottom-right cell: column 1 times 200 gives left 200, and row 1 times
        // 150 gives top 150.
        assertEquals(200, window(3).getLeft());
        assertEquals(150, window(3).getTop());
        assertEquals(200, window(3).getWidth());
        // Point (250, 200) falls in column 250 / 200 = 1 and row 200 / 150 = 1, which is cell 3 on
        // the first page.
        assertEquals(3, group.windowAt(250, 200));
    }

    @Test
    public void selectingAWindowOnAnotherPageTurnsToItsPage() {
        // Window 5 is the second window of page 1, so it sits in that page's top-right cell at
        // left 200, top 0.
        group.setSelectWindow(5);
        layOut();
        assertEquals(1, group.getPageIndex());
        assertTrue(told.contains("page 1"));
        assertTrue(window(5).isSelected());
        assertTrue(window(4).isShowing());
        assertFalse(window(0).isShowing());
        assertEquals(200, window(5).getLeft());
        assertEquals(0, window(5).getTop());
    }

    @Test
    public void aDoubleClickedWindowFillsTheGroupAlone() {
        group.setSelectWindow(2);
        // Double-click makes the displayed mode ONE while the page's own mode stays TWO, which is
        // why clearing it restores the grid.
        group.setDoubleClicked(true);
        layOut();
        assertEquals(WindowGroup.WINDOW_MODE.ONE, group.getDisplayedWindowMode());
        assertEquals(WindowGroup.WINDOW_MODE.TWO, group.getCurrentPageWindowMode());
        assertTrue(window(2).isShowing());
        assertFalse(window(0).isShowing());
        assertEquals(400, window(2).getWidth());
        assertEquals(300, window(2).getHeight());
        group.setDoubleClicked(false);
        layOut();
        assertTrue(window(0).isShowing());
        assertEquals(200, window(2).getWidth());
    }

    @Test
    public void nineSplitHoldsAllSixOnOnePage() {
        group.setMaxWindowMode(WindowGroup.WINDOW_MODE.THREE);
        layOut();
        assertEquals(1, group.getPageCount());
        assertTrue(window(5).isShowing());
        assertEquals(133, window(5).getWidth());
    }

    @Test
    public void swappedWindowsChangePlacesAndRemovedOnesLeaveTheCount() {
        SubWindow first = window(0);
        SubWindow third = window(2);
        // The callback is expected to name the lower position first ("swap 0 2"), although the
        // call passes 2 then 0.
        group.exchangeWindows(2, 0);
        layOut();
        assertEquals(third, window(0));
        assertEquals(first, window(2));
        assertEquals(0, third.getWindowSerial());
        assertTrue(told.contains("swap 0 2"));

        group.removeWindow(1);
        assertEquals(5, group.getWindowCount());
        assertEquals(5, group.getChildCount());
        assertTrue(told.contains("removed 1"));
        // After window 1 is removed, five remain, and index 4 is the fifth window, alone on page
        // 1.
        group.setSelectWindow(4);
        assertEquals(1, group.getPageIndex());
        // Removing it leaves four windows on one page, so the page index falls back to 0.
        group.removeWindow(4);
        assertEquals(1, group.getPageCount());
        assertEquals(0, group.getPageIndex());
    }

    @Test
    public void theSelectedWindowStaysSelectedWhenOthersMoveOrGo() {
        group.setSelectWindow(2);
        SubWindow chosen = window(2);
        // Removing index 0 shifts the chosen window from 2 to 1, and swapping 0 and 1 then moves
        // it to 0; getSelectedIndex must follow both moves.
        group.removeWindow(0);
        assertEquals(chosen, window(group.getSelectedIndex()));
        group.exchangeWindows(0, 1);
        assertEquals(chosen, window(group.getSelectedIndex()));
    }
}
