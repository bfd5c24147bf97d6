/*
 * Drives the side panels that show live linkage events next to one play window: vehicle plate and
 * under-vehicle records, door card swipes and face matches. It listens to three singleton
 * observables. In live view, incoming messages are routed by type to the vehicle, card or face
 * control when they concern the window's current resource. A snapshot starts a five-second
 * door-status timer, and a door update cancels it. refresh resets the panels and, in live view
 * with subscription support, subscribes to the current resource, while setWindowMode chooses which
 * panel container is shown. release stops the timer and unregisters from the observables.
 */
package hik.business.os.MilanixHD.video.control;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import com.milanix.sdk.constant.CameraAbilityType;
import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOCardSwipeRecordMsg;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOFaceMatchMsg;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixHD.video.business.observable.DoorObservable;
import hik.business.os.MilanixHD.video.business.observable.MessageObservable;
import hik.business.os.MilanixHD.video.business.observable.ResizeObservable;
import hik.business.os.MilanixHD.video.business.observable.SnapshotObservable;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * Description: 播放窗口联动事件控制
 */
public class VideoLinkageControl implements Observer {
    private PlayWindowController windowContext;
    private FrameLayout mainLayout;
    private FrameLayout subLayout;
    private AnprControl vehicleControl;
    private DoorMessageListControl cardControl;
    private FaceControl faceControl;
    /**
     * This is the kind of the last message dispatched: 0 for DOANPRMsg, 1 for DOUVSSMsg, 2 for
     * DOCardSwipeRecordMsg and 3 for DOFaceMatchMsg. It is -1 until one arrives, and
     * getCurrentLinkedItem then returns null.
     */
    private int linkageType = -1;
    /**
     * This is null until setWindowMode runs, and a Java switch on a null enum throws
     * NullPointerException, so applyLayout needs it set first.
     */
    private WindowGroup.WINDOW_MODE windowMode;
    /**
     * The timer runs for 5000 ms and ticks every 1000 ms; onTick logs whole seconds by integer
     * division, so 3999 ms left prints 3s.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onFinish() {
            Logger.log("DoorActionControl", "接收门状态超时");
            // This is reached only if no door update or card swipe cancelled the timer within the
            // five seconds.
            onDoorStatusTimeout();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.log("DoorActionControl",
                    "接收门状态消息剩余等待时间" + millisUntilFinished / 1000 + "s");
        }
    };

    public VideoLinkageControl(PlayWindowController context) {
        this.windowContext = context;
        vehicleControl = new AnprControl(windowContext.getColorPanel(), windowContext);
        cardControl = new DoorMessageListControl(windowContext.getFocusPanel(), windowContext);
        faceControl = new FaceControl(windowContext.getIrisPanel(), windowContext);
        mainLayout = windowContext.getLeftView();
        subLayout = windowContext.getRightView();
        // Registration starts in the constructor, so messages reach dispatchEvent as soon as the
        // object exists; only release removes it.
        addObservers();
    }

    private void dispatchEvent(DOBaseMsg msg) {
        // Each branch compares the message's resource with the window's current control by
        // reference (==), so a message about a distinct object is dropped even if it describes the
        // same device.
        if (msg instanceof DOANPRMsg) {
            // linkageType is set before the resource check, so even an unmatched message changes
            // which control getCurrentLinkedItem reads.
            linkageType = 0;
            if (windowContext.getPlayModel()
                    .getCurrentControl() == ((DOANPRMsg) msg).getVehicleLog()
                    .getLogicalResource()) {
                windowContext.setStopping(true);
                vehicleControl.onMessage(linkageType, msg);
                // The plate branch sets both flags itself and returns, so it skips the shared flag
                // update at the end; the vehicle flag is set only here.
                windowContext.getPlayModel().setLinkageMessageArrived(true);
                windowContext.getPlayModel().setVehicleMessageArrived(true);
            }
            return;
        } else if (msg instanceof DOUVSSMsg) {
            linkageType = 1;
            if (windowContext.getPlayModel()
                    .getCurrentControl() != ((DOUVSSMsg) msg).getVehicleLog()
                    .getLogicalResource()) {
                return;
            }
            windowContext.setStopping(true);
            vehicleControl.onMessage(linkageType, msg);
        } else if (msg instanceof DOCardSwipeRecordMsg) {
            // A card swipe cancels the timer before the resource check, so even a swipe for
            // another door ends the wait.
            timeoutTimer.cancel();
            linkageType = 2;
            if (windowContext.getPlayModel()
                    .getCurrentControl() != ((DOCardSwipeRecordMsg) msg).getLinkedDoor()) {
                return;
            }
            windowContext.setStopping(true);
            cardControl.addMessage(msg);
        } else if (msg instanceof DOFaceMatchMsg) {
            linkageType = 3;
            if (windowContext.getPlayModel()
                    .getCurrentControl() != ((DOFaceMatchMsg) msg).getLinkedCamera()) {
                return;
            }
            windowContext.setStopping(true);
            faceControl.onMessageReceived(msg);
            ((FaceMatchMsg) msg).getSnapImage();
        } else {
            return;
        }
        // Only matched under-vehicle, card-swipe and face messages reach this line; mismatches and
        // unknown types returned earlier.
        windowContext.getPlayModel().setLinkageMessageArrived(true);
    }

    /**
     * 只有在实时预览模式下才请求视频联动信息
     */
    private void refreshLinkage() {
        // The panels are cleared before any check, so they end up empty even when nothing gets
        // subscribed.
        stopControls();
        //推送消息属于实时预览功能，不支持时不需要请求联动数据
        if (!ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.SUBSCRIBE)) {
            return;
        }
        // This uses the global PlayState mode, not the window model's mode that applyLayout reads.
        if (PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
            requestLinkedResource();
        }
    }

    private void stopControls() {
        vehicleControl.clearLists();
        cardControl.clearMessages();
        faceControl.clearMessages();
    }

    private void addObservers() {
        MessageObservable.getInstance().addObserver(this);
        SnapshotObservable.getInstance().addObserver(this);
        DoorObservable.getInstance().addObserver(this);
    }

    private void removeObservers() {
        MessageObservable.getInstance().deleteObserver(this);
        SnapshotObservable.getInstance().deleteObserver(this);
        DoorObservable.getInstance().deleteObserver(this);
    }

    private void requestLinkedResource() {
        // One subscription is made if any of the four checks passes; all four require global live
        // view. The cast assumes the current control is a DOLogicalResource.
        if (isCarCheckAvailable() || isDoorAvailable() || isCameraFeature2Available()
                || isCameraFeatureAvailable()) {
            SubscribeManager.getInstance().subscribe(
                    (DOLogicalResource) windowContext.getPlayModel()
                            .getCurrentControl());
        }
    }

    private void applyLayout() {
        switch (windowMode) {
            case TWO:
                subLayout.setVisibility(View.GONE);
                // In two-window mode only the main container can show, and only when the current
                // resource passes some linkage check.
                if (isDoorAvailable() || isCameraFeature2Available()
                        || isCameraFeatureAvailable() || isCarCheckAvailable()) {
                    mainLayout.setVisibility(View.VISIBLE);
                    Logger.log("changeLayout", "-------View.VISIBLE-------");
                } else {
                    mainLayout.setVisibility(View.GONE);
                }
                vehicleControl.setMode(1);
                cardControl.switchMode(1);
                faceControl.switchMode(1);
                break;
            case ONE:
                // In single-window live view with the side container already visible, the method
                // returns early and leaves the control modes untouched.
                if ((subLayout.getVisibility() == View.VISIBLE)
                        && (windowContext.getPlayModel().getPlayMode()
                        == PLAY_MODE.PLAY_MODE_LIVEVIEW)) {
                    return;
                }
                if (windowContext.getPlayModel().getPlayMode()
                        == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
                    Logger.log("changeLayout",
                            "-----------" + (subLayout.getVisibility() == View.VISIBLE));
                    subLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    // The three controls get mode -1 for the single-window side layout and mode 1
                    // for the two-window main layout; what those values mean is defined inside the
                    // controls.
                    vehicleControl.setMode(-1);
                    cardControl.switchMode(-1);
                    faceControl.switchMode(-1);
                    break;
                }
                // 非实时预览时与三、四分屏一样隐藏两侧面板
            case THREE:
            case FOUR:
                // Three- and four-window modes only hide both containers and leave the controls'
                // modes as they were.
                subLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns true only when the current control is a DOCamera, getLicenseSupport(0) is true, the
     * camera has the ANPR ability and live-view permission, and the global mode is live view. The
     * ability and permission are read from the play param, not from the current control.
     */
    private boolean isCameraFeatureAvailable() {
        CameraResource camera = windowContext.getPlayModel().getCurrentControl();
        boolean available = false;

        if (camera != null && camera instanceof DOCamera) {
            DOCamera cam = (DOCamera) windowContext.getPlayModel().getPlayParam();
            // 防止camera为空
            if (cam != null) {
                boolean hasLicemse = ServerSession.getInstance().getServer()
                        .getLicenseSupport(0);
                boolean hasAbility = cam.getAbility(CameraAbilityType.CAMERA_ABILITY_ANPR);
                boolean liveViewMode =
                        PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW;
                boolean hasPermission = (cam.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW));
                available = hasLicemse && hasAbility && liveViewMode && hasPermission;
            }
        }
        return available;
    }

    private boolean isCarCheckAvailable() {

        // These conditions are short-circuited from left to right: getLicenseSupport(3) comes
        // first, then a DOCarCheckUnit control, then global live view.
        return ServerSession.getInstance().getServer()
                .getLicenseSupport(3)
                && windowContext.getPlayModel().getCurrentControl()
                instanceof DOCarCheckUnit && PlayState.getPlayMode()
                == PLAY_MODE.PLAY_MODE_LIVEVIEW;
    }

    private boolean isDoorAvailable() {
        return ServerSession.getInstance().getServer()
                .getLicenseSupport(2)
                && windowContext.getPlayModel().getCurrentControl()
                instanceof DODoor && PlayState.getPlayMode()
                == PLAY_MODE.PLAY_MODE_LIVEVIEW;
    }

    /**
     * This matches isCameraFeatureAvailable except that it checks the facial-match ability; both
     * use getLicenseSupport(0).
     */
    private boolean isCameraFeature2Available() {
        CameraResource camera = windowContext.getPlayModel().getCurrentControl();
        boolean available = false;
        if (camera != null && camera instanceof DOCamera) {
            DOCamera cam = (DOCamera) windowContext.getPlayModel().getPlayParam();
            if (cam != null) {
                boolean hasLicemse = ServerSession.getInstance().getServer()
                        .getLicenseSupport(0);
                boolean hasAbility = cam.getAbility(CameraAbilityType.CAMERA_ABILITY_FACIALMATCH);
                boolean liveViewMode =
                        PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW;
                boolean hasPermission = (cam.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW));
                available = hasLicemse && hasAbility && liveViewMode && hasPermission;
            }
        }
        return available;
    }

    // 门禁状态超时
    private void onDoorStatusTimeout() {
        // The window may have switched resources while the timer ran, and for a control that is
        // not a door no request is made.
        if (!(windowContext.getPlayModel().getCurrentControl() instanceof DODoor)) {
            return;
        }

        DODoor door = (DODoor) windowContext.getPlayModel().getCurrentControl();
        // Runs on the shared thread pool rather than the default serial executor, so the request
        // does not queue behind other AsyncTasks.
        new ResourceInfoTask(door).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The panels are deactivated first, so a window with no current control is left with hidden
     * panels rather than stale ones; only then does refreshLinkage clear them and resubscribe.
     */
    public void refresh() {
        //做下状态恢复
        deactivate();
        if (windowContext.getPlayModel().getCurrentControl() == null) {
            return;
        }
        refreshLinkage();
    }

    public void setWindowMode(WindowGroup.WINDOW_MODE windowMode) {
        this.windowMode = windowMode;
        applyLayout();
    }

    public SubscriptionMessage getCurrentLinkedItem() {
        // Plate and under-vehicle messages both read from the vehicle control; -1 or any other
        // value falls through to null.
        switch (linkageType) {
            case 0:
            case 1:
                return vehicleControl.currentItem();
            case 2:
                return cardControl.getFirstMessage();
            case 3:
                return faceControl.getFirstMessage();
        }
        return null;
    }

    /**
     * Unlike deactivate, this tears down the controls and unregisters the observers, so the object
     * is not meant for reuse afterward.
     */
    public void release() {
        vehicleControl.destroy();
        cardControl.release();
        faceControl.release();
        timeoutTimer.cancel();
        removeObservers();
    }

    public void deactivate() {
        // This only hides or stops the panels; the observers and the timer stay active.
        vehicleControl.refresh(false);
        cardControl.showMessages(false);
        faceControl.setLoadingState(false);
    }


    @Override
    public void update(Observable observable, Object arg) {
        if (observable instanceof MessageObservable) {
            // Messages that arrive outside live view are dropped, and the cast assumes every
            // argument is a DOBaseMsg.
            if (PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
                dispatchEvent((DOBaseMsg) arg);
            }
        } else if (observable instanceof SnapshotObservable) {
            //启动更新门禁信息的倒计时
            timeoutTimer.start();
        } else if (observable instanceof DoorObservable) {
            timeoutTimer.cancel();
        }
    }

    private class ResourceInfoTask
            extends AsyncTask<Object, Void, Boolean> {
        private DODoor door;
        private ErrorInfo errorInfo = new ErrorInfo();

        ResourceInfoTask(DODoor door) {
            this.door = door;
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            // This runs off the main thread; the result comes from DODoor.requestResourceInfo.
            return door.requestResourceInfo(errorInfo);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success a resize notification is broadcast; on failure nothing else happens.
            if (result) {
                CameraGroup group = (CameraGroup) door;
                ResizeObservable.getInstance().notifyResize();
            }
        }
    }
}
