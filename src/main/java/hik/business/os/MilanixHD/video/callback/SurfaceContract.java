package hik.business.os.MilanixHD.video.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

/**
 * Surface used for rendering.
 */
public interface SurfaceContract {
    /**
     * The panel that plays back a local recording over its cover picture.
     */
    interface Ui {
        Context getContext();

        int getVisibility();

        SurfaceView getSurfaceView();

        void setListener(Callback listener);

        void setControlsVisible(boolean visible);

        void setCover(Bitmap cover);

        void setCoverShown(boolean isCoverShow);

        void showCover();

        void resetPlayback();

        void setMaxProgress(int maxProgress);

        void setProgress(int progress);

        int getProgress();
    }

    /**
     * Told when the user plays, shares or closes the recording.
     */
    interface Callback {
        void onPlay();

        void onStop();

        void share();
    }
}
