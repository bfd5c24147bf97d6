package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixHD.video.control.PlayWindowController;

/**
 * Sets playback parameters on a play window.
 */
public interface PlaybackParamContract {
    /**
     * All parameters arrive in one call.
     */
    void setPlayParam(String cameraId, String name, long start, long end,
                      int streamType, long atMillis, long recordType);

    /**
     * Sets the title text.
     */
    void setTitle(String text);

    /**
     * 获取播放窗口控制器
     *
     * @return 界面播放器
     */
    PlayWindowController getWindowController();
}
