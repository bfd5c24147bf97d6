package hik.business.os.MilanixHD.video.callback;

import java.util.List;

/**
 * Browser for captured snapshots.
 */
public interface TimelineContract {
    /**
     * Pictures are given as file paths.
     */
    interface CaptureBrowseView {
        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(CaptureBrowsePresenter presenter);

        /**
         * 设置视频截图列表
         *
         * @param files 截图文件路径列表
         */
        void setPictures(List<String> files);

        /**
         * 设置可见状态
         *
         * @param visible 可见状态
         */
        void setVisible(boolean visible);

        /**
         * 获取控件可见状态
         *
         * @return visibility可见状态
         */
        int getVisibility();
    }

    interface CaptureBrowsePresenter {
        /**
         * Called when the browser is closed.
         */
        void onClose();
    }
}
