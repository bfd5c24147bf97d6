package hik.business.os.MilanixHD.video.callback;

/**
 * 视频放大控制接口
 */
public interface ZoomContract {
    /**
     * Steps the zoom one level in.
     */
    void zoomIn();

    /**
     * Steps the zoom one level out.
     */
    void zoomOut();

    void setZoomLevel(int level);

    /**
     * Maps a zoom level to its scale factor.
     */
    float getZoomScale(int level);
}
