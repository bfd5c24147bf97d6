package hik.business.os.MilanixHD.video.callback;

/**
 * Drag on the time bar: scroll offsets first, then time changes, then onEnd.
 */
public interface GestureContract {
    /**
     * The tag at the index was tapped on the time bar.
     */
    void onTagClick(int index);

    /**
     * The time under the time bar's cursor while it moves.
     */
    void onTimeChanged(long time, float offset);

    /**
     * A range was chosen on the time bar.
     */
    void onRangeChosen();
}
