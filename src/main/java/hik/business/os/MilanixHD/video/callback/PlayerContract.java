package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import hik.business.os.MilanixHD.video.view.component.window.FishEyeCorrectGestureView;
import hik.common.os.hikcentral.widget.EnlargeGestureView;
import hik.common.os.hikcentral.widget.PTZ3DZoomGestureView;

import java.util.List;

/**
 * Contracts between a single play window and whatever drives its playback.
 */
public interface PlayerContract {
    /**
     * One play window's view: its surfaces, its overlays (loading, messages, refresh) and the
     * linkage panels beside it.
     */
    interface PlayWindowDisplay {
        View getRootView();

        void setPlayWindowCallback(PlayWindowCallback callback);

        VideoWindowContract.WindowView getAnprView();

        PlaybackWindowContract.DoorView getDoorView();

        WindowListContract.AnprListView getFaceView();

        void showToast(int id);

        void setSurfaceView(SurfaceView surfaceView);

        List<SurfaceView> getSurfaceViews();

        void setCurrentImage(Bitmap bitmap);

        void setOriginalImage(Bitmap bitmap);

        void setCarCheckImageVisible(boolean visible);

        void setCarCheckVisible(boolean visible);

        void setNoCameraVisible(boolean visible);

        void switchWindowParent(boolean inAnprWindow);

        void setDoorSwitchVisible(boolean visible);

        void showTempMessage(String message);

        void showLoading(String message);

        void showStopped(String message);

        void showDoorMessage(String message);

        void showNoDevice(String message);

        void setLoadingAndOsdVisible(boolean visible);

        void setTimeCounterVisible(boolean visible);

        void onPlayStateChanged(boolean isPlaying);

        void setWindowVisible(boolean visible);

        void setFishEyeVisible(boolean visible);

        boolean isWindowVisible();

        void toggleLeftPanel(boolean show);

        void setEnlargeGestureListener(EnlargeGestureView.OnEnlargeGestureListener listener);

        void setFishEyeGestureListener(FishEyeCorrectGestureView.OnFishEyeGestureListener listener);

        void set3DZoomGestureListener(PTZ3DZoomGestureView.On3DZoomGestureListener listener);

        boolean isVideoPlaying();

        boolean isSubWindowVisible();

        void resetViews();

        int[] getWindowLocation();

        int getWindowSerial();

        int getRootWidth();

        int getRootHeight();

        FrameLayout getLeftWrap();

        FrameLayout getFlowWrap();
    }

    /**
     * The window's presenter, told about taps on the window's buttons.
     */
    interface PlayWindowCallback {
        /**
         * The refresh button: play again.
         */
        void onStopLive();

        /**
         * The window was shown (true) or hidden.
         */
        void onControlChange(boolean change);

        /**
         * The door switch: move to the door's other camera.
         */
        void onSyncChange();

        /**
         * Whether the linkage panel slides in beside the window.
         */
        boolean isStopping();
    }
}
