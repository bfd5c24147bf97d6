package hik.business.os.MilanixHD.video.callback;

/**
 * Drag on the time bar: scroll offsets first, then time changes, then onEnd.
 */
public interface GestureContract {
    /**
     * 滚动
     *
     * @param offset 偏移量
     */
    void onScroll(int offset);

    /**
     * 时间改变
     *
     * @param time 改变后的时间
     * @param offset 偏移量
     */
    void onTimeChanged(long time, float offset);

    /**
     * 滚动结束
     */
    void onEnd();
}
