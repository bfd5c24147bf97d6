/*
 * Loads face-match snapshots on a fixed pool of four threads, crops each one to its face rectangle
 * and passes the crop to FaceObservable. pendingMsgs holds the messages that are queued or
 * running: enqueue adds a message before submitting its SnapTask, and the task removes it when it
 * ends, whether or not an image arrived.
 */
package hik.business.os.MilanixMobile.core.business.image;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOFaceMatchMsg;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.event.FaceObservable;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 人脸对比图片加载.
 */
public class FaceMatchSnapLoader {

    private ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4,
            60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10));

    private List<DOFaceMatchMsg> pendingMsgs = new ArrayList<>();

    public void enqueue(DOFaceMatchMsg msg) {
        // contains uses equals, so a message equal to one already queued or running is skipped.
        synchronized (pendingMsgs) {
            if (pendingMsgs.contains(msg)) {
                return;
            }
            pendingMsgs.add(msg);
        }
        executor.execute(new SnapTask(msg));
        // When four tasks are waiting behind four busy workers, every waiting task is discarded
        // without running and its message is unmarked, so the message can be enqueued again.
        if (executor.getQueue().size() >= 4) {
            List<Runnable> dropped = new ArrayList<>();
            executor.getQueue().drainTo(dropped);
            synchronized (pendingMsgs) {
                for (Runnable r : dropped) {
                    pendingMsgs.remove(((SnapTask) r).msg);
                }
            }
        }
    }

    private class SnapTask implements Runnable {

        private DOFaceMatchMsg msg;
        private ErrorInfo errorInfo;

        SnapTask(DOFaceMatchMsg msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            // msg must be a FaceMatchMsg, because the crop rectangle is read through that cast.
            byte[] bytes = msg.requestSnapPicture(errorInfo);
            Bitmap bitmap = null;
            Bitmap cropped = null;
            if (bytes != null && bytes.length != 0) {
                bitmap = BitmapUtil.decodeBytes(bytes);
                cropped = BitmapUtil.cropBitmap(bitmap, ((FaceMatchMsg) msg).getFacePictureRect());
            }
            // The message is unmarked before the notification, so a listener may re-enqueue the
            // same message.
            synchronized (pendingMsgs) {
                pendingMsgs.remove(msg);
            }
            // Only the crop is delivered, and the full decoded frame is recycled here.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (cropped != null) {
                FaceObservable.getInstance().notifyImage(cropped, (FaceMatchMsg) msg);
            }
        }
    }
}
