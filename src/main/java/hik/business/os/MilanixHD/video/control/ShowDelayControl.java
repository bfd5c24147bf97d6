/*
 * Shows a short-lived preview after a capture or a recording, driven by MediaEvents delivered on
 * the main thread through EventBus. A JPEG event appends its path to capturePaths and shows the
 * picture with the running count. An MP4 event clears those paths and keeps the event. Each event
 * calls start on a three-second timer whose timeout hides the preview and resets the state. A
 * click hands either all capture paths to CapturePathObservable or the recording's file and
 * picture paths to StringPairObservable, which RecordBrowseControl observes.
 */
package hik.business.os.MilanixHD.video.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hik.business.os.MilanixHD.video.business.observable.CapturePathObservable;
import hik.business.os.MilanixHD.video.business.observable.CountdownTimer;
import hik.business.os.MilanixHD.video.business.observable.StringPairObservable;
import hik.business.os.MilanixHD.video.business.observable.param.MediaEvent;
import hik.business.os.MilanixHD.video.callback.VideoCallbacks;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowDelayControl implements VideoCallbacks.CompletionListener, CountdownTimer.TimeoutListener {
    private MediaEvent mediaEvent;
    private VideoCallbacks.PictureCallback view;
    private List<String> capturePaths;
    private CountdownTimer delayTimer;
    /**
     * Chooses what onClick forwards. setVisible(false) resets it to NONE.
     */
    private SHOW_TYPE showType = SHOW_TYPE.NONE;

    public ShowDelayControl(VideoCallbacks.PictureCallback window) {
        view = window;
        view.setCompletionListener(this);
        capturePaths = new ArrayList<>();
        delayTimer = new CountdownTimer(3 * 1000, this);
        register();
    }

    /**
     * Events with no file path are dropped. File types other than JPEG and MP4 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onMediaEvent(MediaEvent event) {
        if (event == null || CollectionUtil.isEmpty(event.getFilePath())) {
            return;
        }
        switch (event.getFileType()) {
            case JPEG:
                showCapture(event);
                break;
            case MP4:
                showRecord(event);
                break;
            default:
                break;
        }
    }

    /**
     * Captures accumulate until a timeout, so the count passed to the view grows with each capture
     * in the window: 1, 2, 3 and so on.
     */
    private void showCapture(MediaEvent event) {
        showType = SHOW_TYPE.CAPTURE;
        setVisible(true);
        delayTimer.start();
        capturePaths.add(event.getFilePath());
        Bitmap bitmap = BitmapFactory.decodeFile(event.getFilePath());
        view.onPictureCaptured(bitmap, event.getDescription(), event.getTitle(), capturePaths.size());
    }

    /**
     * Hiding also resets the type and forgets the collected capture paths.
     */
    private void setVisible(boolean visible) {
        view.setCaptureEnabled(visible);
        if (!visible) {
            showType = SHOW_TYPE.NONE;
            capturePaths.clear();
        }
    }

    /**
     * Clears earlier capture paths so a recording never mixes with them. The event is kept so a
     * click can forward its paths.
     */
    private void showRecord(MediaEvent event) {
        showType = SHOW_TYPE.RECORD;
        setVisible(true);
        capturePaths.clear();
        delayTimer.start();
        mediaEvent = event;
        Bitmap bitmap = BitmapFactory.decodeFile(event.getPicturePath());
        view.onPictureReady(bitmap, event.getTitle());
    }

    private void register() {
        EventBus.getDefault().register(this);
    }

    private void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTimeout() {
        setVisible(false);
    }

    /**
     * CAPTURE forwards the whole capture list. Any other type forwards the kept recording's paths
     * if a recording was shown.
     */
    @Override
    public void onClick() {
        if (showType == SHOW_TYPE.CAPTURE) {
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_SHOWCAPTUREBROWSE);
            CapturePathObservable.getInstance().notifyCapturePaths(capturePaths);
        } else if (mediaEvent != null) {
            StringPairObservable.getInstance().notifyStringPair(mediaEvent.getFilePath(), mediaEvent.getPicturePath());
        }
    }

    public void release() {
        unregister();
    }

    private enum SHOW_TYPE {
        NONE, CAPTURE, RECORD
    }
}
