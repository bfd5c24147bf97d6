/*
 * Presenter for a door's detail page. It loads the selected hotspot from ComponentHub, shows it,
 * and attaches up to two video controls to the first two cameras bound to the door. While resumed,
 * a background DetailThread asks the door for fresh resource info once a second. On each
 * successful request it posts a message that DetailHandler turns into a view refresh on the
 * handler's thread. onResume replaces the poller with a new thread and onStop ends it; lifecycle
 * calls are also forwarded to whichever video controls exist.
 */
package hik.business.os.MilanixHD.map.control;

import android.os.Handler;
import android.os.Message;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.map.business.observable.AddToPlayObservable;
import hik.business.os.MilanixHD.map.contract.DoorDetailContract;
import hik.business.os.MilanixHD.map.view.DoorOperateDialogFragment;
import hik.business.os.MilanixHD.map.view.ResourceDetailVideoViewModule;
import hik.business.os.MilanixHD.retrieval.RetrievalActivity;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecordMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;
import hik.business.os.MilanixMobile.core.util.ListUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Door detail page Control
 */
public class DoorDetailControl extends BasePresenter implements DoorDetailContract.IControl {

    /** router object */
    private Navigator mRouter;

    /** page view */
    private DoorDetailContract.IView mViewModule;

    /**
     * hotspot data, may be null; its logical resource is cast to DODoor
     * when used
     */
    private DOHotSpot mHotSpot;

    /**
     * first video control, may not be constructed if mHotSpot is null, or no camera bound to door
     */
    private ResourceDetailVideoControl mFirstVideoControl;

    /** second video control, may not be constructed */
    private ResourceDetailVideoControl mSecondVideoControl;

    /**
     * new Handler() binds to the Looper of the thread constructing this presenter, so polling
     * results are delivered back to that thread.
     */
    private DetailHandler mHandler = new DetailHandler(this);

    /**
     * This first instance is never started; the first onResume terminates it and replaces it with
     * a started one, because a Thread can only be started once.
     */
    private DetailThread mThread = new DetailThread();

    public DoorDetailControl(Navigator router, DoorDetailContract.IView viewModule) {
        super(viewModule);
        mRouter = router;
        mViewModule = viewModule;
        mViewModule.setControl(this);
        initData();
        initSubControl();
    }

    private void initData() {
        mHotSpot = (DOHotSpot)
                ComponentHub.getInstance()
                        .get("detail_data");  //$NON-NLS-1$
        if (mHotSpot == null) {
            mRouter.goBack();
            return;
        }
        mViewModule.updateDoorDetail((DescribedCamera) mHotSpot);
    }

    private void initSubControl() {
        if (mHotSpot == null) {
            return;
        }

        List<DOCamera> bindedCameras = ((DODoor) mHotSpot.getLogicalResource()).getCameras();
        // With no bound cameras no video controls are made, and both fields stay null.
        if (ListUtil.isEmpty(bindedCameras)) {
            return;
        }

        // init and inject first video module
        ResourceDetailVideoViewModule videoModule1 = ResourceDetailVideoViewModule.newInstance(
                mViewModule.getFirstVideoView());
        mFirstVideoControl = new ResourceDetailVideoControl(mRouter, videoModule1);

        mFirstVideoControl.attachResource(bindedCameras.get(0));

        // A second player is made only when there is a second camera, and cameras beyond the
        // second are not shown; with three cameras, only indices 0 and 1 get players.
        if (bindedCameras.size() > 1) {
            // init and inject second video module
            ResourceDetailVideoViewModule videoModule2 = ResourceDetailVideoViewModule.newInstance(
                    mViewModule.getSecondVideoView());
            mSecondVideoControl = new ResourceDetailVideoControl(mRouter, videoModule2);

            // init sub-control, load data
            mSecondVideoControl.attachResource(bindedCameras.get(1));
        }
    }

    @Override
    public void addToPlayList() {
        final List<DOCamera> cameras = ((DODoor) mHotSpot.getLogicalResource()).getCameras();
        // Unlike the players, every bound camera is copied into the play-list request, not just
        // the first two.
        List<DOCamera> selectedCameraList = new ArrayList<>(cameras);
        AddToPlayObservable.getInstance().notifyAddToPlay(selectedCameraList);
    }

    @Override
    public void goAccessRecords() {
        ComponentHub.getInstance().put("message", //$NON-NLS-1$
                new CardSwipeRecordMsg());
        // Replaces the hotspot stored under "detail_data" with the door resource itself, alongside
        // a card swipe record message under "message".
        ComponentHub.getInstance()
                .put("detail_data", //$NON-NLS-1$
                        mHotSpot.getLogicalResource());
        mRouter.goForward(RetrievalActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFirstVideoControl != null) {
            mFirstVideoControl.destroy();
        }
        if (mSecondVideoControl != null) {
            mSecondVideoControl.destroy();
        }
        // Only the reference is dropped here; the poller is stopped by onStop's terminate and
        // interrupt.
        mThread = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirstVideoControl != null) {
            mFirstVideoControl.resume();
        }
        if (mSecondVideoControl != null) {
            mSecondVideoControl.resume();
        }
        // Setting the flag and interrupting together end a thread that is sleeping (through
        // InterruptedException) or mid-request (at the next loop check).
        mThread.terminate();
        mThread.interrupt();
        mThread = new DetailThread();
        mThread.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mFirstVideoControl != null) {
            mFirstVideoControl.stop();
        }
        if (mSecondVideoControl != null) {
            mSecondVideoControl.stop();
        }
        mThread.terminate();
        mThread.interrupt();
    }

    public void requestDoorDetailSuccess() {
        mViewModule.updateDoorDetail((DescribedCamera) mHotSpot);
    }

    private static class DetailHandler extends Handler {
        /**
         * A weak reference lets the presenter be collected while messages are still queued; once
         * the reference is cleared, a message does nothing.
         */
        private final WeakReference<DoorDetailControl> mControl;

        DetailHandler(final DoorDetailControl control) {
            mControl = new WeakReference<>(control);
        }

        @Override
        public void handleMessage(final Message msg) {
            final DoorDetailControl control = mControl.get();
            if (control == null) {
                return;
            }
            // 1 is the only code DetailThread sends.
            if (msg.what == 1) {
                control.requestDoorDetailSuccess();
            }
        }
    }

    private class DetailThread extends Thread {
        /**
         * volatile so that the flag written by terminate on another thread is seen by the loop.
         */
        private volatile boolean stop = false;

        @Override
        public void run() {
            try {
                while (!stop) {
                    // The sleep comes before the request, so the first refresh happens about one
                    // second after the thread starts.
                    Thread.sleep(1000);
                    boolean bRequestDetail =
                            ((DODoor) mHotSpot.getLogicalResource()).requestResourceInfo(
                                    new ErrorInfo());
                    // A false result sends nothing and the loop continues; the ErrorInfo is not
                    // inspected.
                    if (bRequestDetail) {
                        Message msg = new Message();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }
            } catch (final InterruptedException ignored) {
            }
        }

        public void terminate() {
            stop = true;
        }
    }

    /**
     * show door-ctrl-dialog
     */
    @Override
    public void showDoorControlView() {
        // pass the door resource to the dialog
        ComponentHub.getInstance()
                .put("detail_data", //$NON-NLS-1$
                        mHotSpot.getLogicalResource());
        // display dialog
        DoorOperateDialogFragment df = DoorOperateDialogFragment.newInstance();
        // The door is placed under "detail_data" before the dialog is created and shown with the
        // tag "fragment_door_operate".
        mRouter.showDialog(df, "fragment_door_operate");
    }
}
