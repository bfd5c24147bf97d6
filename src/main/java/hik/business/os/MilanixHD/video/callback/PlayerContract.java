package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.common.os.hikcentral.widget.EnlargeGestureView;
import hik.business.os.MilanixHD.video.view.component.window.FishEyeCorrectGestureView;
import hik.common.os.hikcentral.widget.PTZ3DZoomGestureView;

import java.util.List;

/**
 * Contracts between a single play window and whatever drives its playback.
 */
public interface PlayerContract {

    /**
     * One play window. It exposes its surfaces, gesture hooks, overlays and side layouts, and
     * reports play state through the PlayWindowCallback given to setCallback.
     */
    interface PlayWindowCallback2 extends ViewContract {
        /**
         * Get surface views.
         *
         * @return the result.
         */
        List<SurfaceView> getSurfaceViews();

        /**
         * Set surface view.
         *
         * @param surface the surface view.
         */
        void setSurfaceView(SurfaceView surface);

        /**
         * 设置播放窗口状态回调
         *
         * @param callback the window play state callback.
         */
        void setCallback(PlayWindowCallback callback);

        /**
         * Set error text.
         *
         * @param errorText the error text.
         */
        void setErrorText(String errorText);

        /**
         * Set erro info.
         *
         * @param info the error info.
         */
        void setInfo(String info);

        /**
         * Set window bitmap.
         *
         * @param bitmap the window bitmap.
         */
        void setBitmap(Bitmap bitmap);

        /**
         * Set tip text.
         *
         * @param tip the tip text.
         */
        void setTip(String tip);

        /**
         * Enables or disables user interaction with this window.
         */
        void setEnabled(boolean enabled);

        /**
         * Controls visible changed.
         *
         * @param visible the visible flag.
         */
        void setControlsVisible(boolean visible);

        /**
         * Enabled or disabled split window.
         *
         * @param enabled the enabled status.
         */
        void setSplitEnabled(boolean enabled);

        /**
         * Set mute visible.
         *
         * @param visible the visible flag.
         */
        void setMuted(boolean visible);

        /**
         * Enabled or disabled record.
         *
         * @param enabled the enabled status.
         */
        void setRecordEnabled(boolean enabled);

        /**
         * Is current window full screen.
         *
         * @return the result.
         */
        boolean isFullScreen();

        /**
         * Full screen changed.
         *
         * @param fullScreen the full screen flag.
         */
        void setFullScreen(boolean fullScreen);

        /**
         * Highlighted window.
         *
         * @param highlighted the highlighted flag.
         */
        void setHighlighted(boolean highlighted);

        /**
         * Is window ready for play.
         *
         * @return the result.
         */
        boolean isReady();

        /**
         * Set hint msg.
         *
         * @param hint the hint msg.
         */
        void setHint(String hint);

        /**
         * Set title text.
         *
         * @param title the title text.
         */
        void setTitle(String title);

        /**
         * 设置鱼眼校正手势
         *
         * @param gesture the gesture callback.
         */
        void setFishEyeGesture(FishEyeCorrectGestureView.CorrectListener gesture);

        /**
         * 设置数字放大手势控制回调
         *
         * @param gesture the gesture callback.
         */
        void setEnlargeGesture(EnlargeGestureView.OnEnlargeGestureListener gesture);

        /**
         * Set ptz gesture listener.
         *
         * @param listener the listener.
         */
        void setZoomGesture(PTZ3DZoomGestureView.On3DZoomGestureListener listener);

        /**
         * Show ptz view.
         *
         * @param visible the ptz visible flag.
         */
        void setPtzVisible(boolean visible);

        /**
         * Set play window visible.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * Display overlay.
         *
         * @param visible the visible flag.
         */
        void setOverlayVisible(boolean visible);

        /**
         * Show loading view.
         *
         * @param visible the loading flag.
         */
        void setLoadingVisible(boolean visible);

        /**
         * Show bitmap.
         *
         * @param bitmap the bitmap.
         */
        void showBitmap(Bitmap bitmap);

        /**
         * Get left layout.
         *
         * @return the result.
         */
        FrameLayout getLeftLayout();

        /**
         * Right-hand counterpart to getLeftLayout.
         */
        FrameLayout getRightLayout();

        /**
         * Get message list view.
         *
         * @return the result.
         */
        WindowListContract.AnprListView getAnprListView();

        /**
         * Get snapshot browse view.
         *
         * @return the result.
         */
        PlaybackWindowContract.DoorView getDoorView();

        /**
         * Get window view.
         *
         * @return the result.
         */
        VideoWindowContract.WindowView getWindowView();

        /**
         * Get window type.
         *
         * @return the result.
         */
        int getWindowType();

        /**
         * The window index and the split index are kept apart, so callers must not mix them.
         */
        int getWindowIndex();

        int[] getLocation();

        int getSplitIndex();

        /**
         * Returns the window to its initial state.
         */
        void reset();
    }

    /**
     * Play-state callbacks from a window back to its driver.
     */
    interface PlayWindowCallback {
        void onStart();

        void onStop();

        void onStateChanged(boolean isPlaying);

        /**
         * Lets the window ask whether it can play before it starts.
         */
        boolean isPlayable();
    }
}
