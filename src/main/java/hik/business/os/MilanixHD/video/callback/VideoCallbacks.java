/*
 * Declares the frame-capture callbacks. PictureCallback receives a captured or ready Bitmap with
 * an int array and takes a CompletionListener, whose onClick has no arguments.
 */
package hik.business.os.MilanixHD.video.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 视频回调接口
 *
 */

public interface VideoCallbacks {

    interface PictureCallback {
        void onPictureCaptured(Bitmap bitmap, Rect rect, int[] ints,int error);

        void setCompletionListener(CompletionListener listener);
        /**
         * @param bitmap 图像bitmap
         */
        void onPictureReady(final Bitmap bitmap,final int[] ints);

        void setCaptureEnabled(boolean enabled);
    }

    interface CompletionListener {
        void onClick();
    }
}
