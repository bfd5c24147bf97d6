package hik.business.os.MilanixHD.video.callback;

/**
 * 视频放大控制接口
 */
public interface ZoomContract {
    /**
     * The x position on the time bar of the item at index.
     */
    float getPositionX(int index);

    /**
     * Marks the item at index selected on the time bar; -1 for none.
     */
    void scrollTo(int index);

    void stopPlay();

    void onRecordStopped();
}
