package hik.business.os.MilanixHD.video.callback;

/**
 * 视频放大控制接口
 */
public interface ZoomContract {
    /**
     * The x position on the time bar of the item at index.
     */
    float getSpeed(int index);

    /**
     * Marks the item at index selected on the time bar; -1 for none.
     */
    void setSpeed(int index);

    void stopPlay();

    void onRecordStopped();
}
