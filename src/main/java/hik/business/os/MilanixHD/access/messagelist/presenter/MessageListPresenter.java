/*
 * Presents the subscribed message list, keeps it in step with SubscribeManager, and drives door
 * control and vehicle-log marking for chosen messages. The constructor binds itself to the list
 * view and the door-control view, then registers as an observer on four observable singletons. Its
 * update method refreshes the list on preview-state and new-message notifications and selects a
 * card-swipe record on alarm notifications. The messages field is the shared snapshot that
 * refreshMessageList rebuilds and that getSubscriptions and filterMessages read. Door and
 * vehicle-log work runs on TaskExecutor and reports back through onAccessControlFinish and
 * onVehicleMarkFinish.
 */
package hik.business.os.MilanixHD.access.messagelist.presenter;

import android.content.Context;
import android.content.Intent;

import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.hi.portal.lifecycle.ReadyChecker;
import hik.business.os.MilanixHD.retrieval.RetrievalActivity;
import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixHD.video.business.observable.AlarmObservable;
import hik.business.os.MilanixHD.video.business.observable.DeviceEventObservable;
import hik.business.os.MilanixHD.video.business.observable.MessageObservable;
import hik.business.os.MilanixHD.video.business.observable.PreviewStateObservable;
import hik.business.os.MilanixHD.video.business.observable.SnapshotObservable;
import hik.business.os.MilanixHD.video.business.observable.TickObservable;
import hik.business.os.MilanixHD.video.callback.DoorOperationContract.DoorControlCallback;
import hik.business.os.MilanixHD.video.callback.DoorOperationContract.DoorControlContract;
import hik.business.os.MilanixHD.video.callback.SubscriptionContract.MessageListContractPresenter;
import hik.business.os.MilanixHD.video.callback.SubscriptionContract.MessageListContractView;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.DoorOperationAction;
import hik.business.os.MilanixMobile.core.business.interaction.DoorOperationAction.OnDoorOperationListener;
import hik.business.os.MilanixMobile.core.business.interaction.VehicleLogMarkTask;
import hik.business.os.MilanixMobile.core.business.interaction.VehicleLogMarkTask.VehicleLogMarkCallback;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecordMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.VehicleLogMessage;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MessageListPresenter extends BasePresenter implements
        DoorControlCallback,
        MessageListContractPresenter,
        OnDoorOperationListener,
        VehicleLogMarkCallback,
        Observer {
    /**
     * Snapshot of SubscribeManager's messages, cleared and refilled on each refresh, so
     * getSubscriptions and filterMessages reflect the last refresh only.
     */
    private List<SubscriptionMessage> messages = new ArrayList<>();
    private MessageListContractView listView;
    private DoorControlContract progressView;

    /**
     * The last card-swipe record chosen through AlarmObservable. selectMessage stores only
     * CardSwipeRecordMsg instances, which getCurrentDoor relies on when it casts. While it is
     * null, door calls do nothing.
     */
    private DOBaseMsg currentMsg;

    public MessageListPresenter(final Context context, final MessageListContractView view, final
    DoorControlContract progressView) {

        super(context);
        this.listView = view;
        this.listView.setPresenter(this);
        this.progressView = progressView;
        this.progressView.setOperationCallback(this);
        // From here the observable singletons hold this presenter until onDestroy removes it.
        this.registerObservers();

    }


    //往外推送消息
    @Override
    public void onMessageClicked(final SubscriptionMessage subscriptionMessage) {
        // The cast assumes the message is a DOBaseMsg. The alarm reaches every AlarmObservable
        // observer, this presenter included, whose update then calls selectMessage, so a click
        // selects a record through the observer path rather than directly.
        DOBaseMsg domsg = (DOBaseMsg) subscriptionMessage;
        AlarmObservable.getInstance().notifyAlarm(domsg);
    }

    //选中卡片，通知对话框刷新
    private void selectMessage(final DOBaseMsg msg) {
        // Only card-swipe records have a linked door, so other messages leave the current
        // selection and the door-control view untouched.
        if (!(msg instanceof CardSwipeRecordMsg)) return;
        currentMsg = msg;
        // Here setLoading(true) makes the door-control view visible for the chosen record;
        // operateDoor hides it again.
        setLoading(true);
    }

    //注册多个观察者
    private void registerObservers() {
        //预览界面状态改变（活动的）
        PreviewStateObservable.getInstance().addObserver(this);
        //有推送数据来临
        MessageObservable.getInstance().addObserver(this);
        // update has no branch for SnapshotObservable, so its notifications, including the one
        // sent after a successful door action, have no effect here.
        SnapshotObservable.getInstance().addObserver(this);
        //消息体的选中
        AlarmObservable.getInstance().addObserver(this);
    }

    //按消息类型收集来源资源
    @Override
    public Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> getSubscriptions() {
        // Maps each message type present in messages to its distinct source cameras. A type gets
        // an empty list when none of its messages yields a camera. Example: two ANPR messages from
        // camera A plus one message of a type with no case give {ANPR: [A], that type: []}.
        Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> typeResourceMap = new HashMap<>();
        for (SubscriptionMessage message : messages) {
            CameraResource source = null;
            if (!typeResourceMap.containsKey(message.getMessageType())) {
                List<CameraResource> cameraResourceList = new ArrayList<>();
                typeResourceMap.put(message.getMessageType(), cameraResourceList);
            }
            // Each case reads the camera through the interface that its type implements; types
            // without a case keep an empty list.
            switch (message.getMessageType()) {
                case UVSS:
                    source =
                            ((AlarmMessage) message).getVehicleInfo().getCamera();
                    break;
                case ANPR:
                    source =
                            (CameraResource) ((VehicleLogMessage) message).getVehicleLog().getLogicalResource();
                    break;
                case FACIALMATCH:
                    source = ((PersonMessage) message).getCamera();
                    break;
                case CARDSWIPERECORD:
                    source = ((SnapMessage) message).getCamera();
                    break;
                default:
                    break;
            }

            // contains compares with equals, so a camera seen again for the same type is not added
            // twice.
            if (source != null
                    && !typeResourceMap.get(message.getMessageType()).contains(source)
                    && typeResourceMap.get(message.getMessageType()) != null) {
                typeResourceMap.get(message.getMessageType()).add(source);
            }
        }
        return typeResourceMap;
    }


    //解除观察者
    private void unregisterObservers() {
        PreviewStateObservable.getInstance().deleteObserver(this);
        MessageObservable.getInstance().deleteObserver(this);
        SnapshotObservable.getInstance().deleteObserver(this);
        AlarmObservable.getInstance().deleteObserver(this);
    }

    //刷新消息列表
    public void refreshMessageList() {
        // Clearing first means a null list from SubscribeManager shows an empty list rather than
        // stale messages.
        messages.clear();
        List<DOBaseMsg> baseMessages =
                SubscribeManager.getInstance().getMessages();
        if (baseMessages != null) {
            for (DOBaseMsg docmsg : baseMessages) {
                // Each DOBaseMsg is assumed to implement SubscriptionMessage; the cast throws
                // otherwise.
                messages.add((SubscriptionMessage) docmsg);
            }
        }
        listView.showMessages(messages);
    }

    @Override
    public void onDestroy() {
        // Hides the door-control view; once the observers are removed, alarm notifications can no
        // longer reopen it.
        setLoading(false);
        unregisterObservers();
    }

    public void setLoading(final boolean refreshing) {
        progressView.updateVisibility(refreshing);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void operateDoor(DOOR_OPERATION door_operation, final int duration) {
        // With no card-swipe record chosen there is no door, and the call is ignored.
        DODoor door = getCurrentDoor();
        if (door == null) return;
        DoorOperationAction operationTask = new DoorOperationAction(door,
                door_operation,
                duration,
                this);
        // The action reports to onAccessControlFinish, but the door-control view is hidden right
        // after starting, not when the result arrives.
        new TaskExecutor(operationTask).start();

        setLoading(false);
    }


    //按类型过滤消息，来源在被排除列表中的消息不显示
    @Override
    public List<SubscriptionMessage> filterMessages(Object filter, Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> typeResourceMap) {

        // Keeps each message whose type is among the chosen types and whose camera is not listed
        // for that type in typeResourceMap. An empty list excludes nothing, and cameras are
        // compared by identity. Example: filter ANPR with {ANPR: [camA]} keeps ANPR messages from
        // camB, drops those from camA and drops every non-ANPR message.
        List<SubscriptionMessage> tempMessages = new ArrayList<>();
        List<SUBSCRIPTION_MSG_TYPE> types = new ArrayList<>();
        // A null filter means every type SubscribeManager reports; otherwise the filter must be a
        // SUBSCRIPTION_MSG_TYPE or the cast throws.
        if (null == filter) {
            //拿到全部
            types.addAll(SubscribeManager.getInstance().getMessageTypes());
        } else {
            //选中的类型
            types.add((SUBSCRIPTION_MSG_TYPE) filter);
        }

        for (SubscriptionMessage item : messages) {
            for (SUBSCRIPTION_MSG_TYPE type : types) {
                // Each branch first skips messages that do not implement the interface for its
                // type, then drops the message if its camera is in that type's exclusion list.
                if (type == SUBSCRIPTION_MSG_TYPE.ANPR) {
                    if (!(item instanceof VehicleLogMessage)) {
                        continue;
                    }
                    List<CameraResource> tempList = typeResourceMap.get(SUBSCRIPTION_MSG_TYPE.ANPR);
                    if (!tempList.isEmpty()) {
                        boolean anpr = true;
                        for (CameraResource tempresource : typeResourceMap.get(SUBSCRIPTION_MSG_TYPE.ANPR)) {
                            if ((CameraResource) ((VehicleLogMessage) item).getVehicleLog().getLogicalResource() == tempresource) {
                                anpr = false;
                                break;
                            }
                        }
                        if (!anpr) {
                            continue;
                        }
                    }
                } else if (type == SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD) {
                    if (!(item instanceof SnapMessage)) {
                        continue;
                    }
                    List<CameraResource> tempList = typeResourceMap.get(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD);
                    if (!tempList.isEmpty()) {
                        boolean snap = true;
                        for (CameraResource tempresource : typeResourceMap.get(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD)) {
                            if ((CameraResource) ((SnapMessage) item).getCamera() == tempresource) {
                                snap = false;
                                break;
                            }
                        }
                        if (!snap) {
                            continue;
                        }
                    }
                } else if (type == SUBSCRIPTION_MSG_TYPE.UVSS) {
                    if (!(item instanceof AlarmMessage)) {
                        continue;
                    }
                    List<CameraResource> tempList = typeResourceMap.get(SUBSCRIPTION_MSG_TYPE.UVSS);
                    if (!tempList.isEmpty()) {
                        boolean aim = true;
                        for (CameraResource tempresource : typeResourceMap.get(SUBSCRIPTION_MSG_TYPE.UVSS)) {
                            if ((CameraResource) ((AlarmMessage) item).getVehicleInfo().getCamera() == tempresource) {
                                aim = false;
                                break;
                            }
                        }
                        if (!aim) {
                            continue;
                        }
                    }
                } else if (type == SUBSCRIPTION_MSG_TYPE.FACIALMATCH) {
                    if (!(item instanceof PersonMessage)) {
                        continue;
                    }
                    List<CameraResource> tempList = typeResourceMap.get(SUBSCRIPTION_MSG_TYPE.FACIALMATCH);
                    if (!tempList.isEmpty()) {
                        boolean fattest = true;
                        for (CameraResource tempresource : typeResourceMap.get(SUBSCRIPTION_MSG_TYPE.FACIALMATCH)) {
                            if ((CameraResource) ((PersonMessage) item).getCamera() == tempresource) {
                                fattest = false;
                                break;
                            }
                        }
                        if (!fattest) {
                            continue;
                        }
                    }
                } else {
                    // Types other than the four handled here never add a message.
                    continue;
                }
                // Reached only after the interface check passed and the camera was not found in
                // the exclusion list.
                tempMessages.add(item);
            }
        }
        return tempMessages;
    }

    @Override
    public void start() {
        refreshMessageList();
    }

    public void openPortal() {
        // Obtains a ReadyChecker implementation from HiModuleManager and asks it to check
        // readiness against the current activity.
        ReadyChecker checker = HiModuleManager.getInstance().getNewObjectWithInterface(ReadyChecker.class);
        checker.isReady(HiFrameworkApplication.getInstance().getCurrentActivity());
    }

    @Override
    public void openRetrieval(Context context, SubscriptionMessage message) {
        ComponentHub componentHub = ComponentHub.getInstance();
        // The message is passed through the ComponentHub key "message", not through Intent extras,
        // so it is stored before the activity starts.
        componentHub.put("message", message);
        Intent intent = new Intent();
        intent.setClass(context, RetrievalActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onMessageSelected(SubscriptionMessage message) {
        // Only ANPR and UVSS messages carry a vehicle log. The casts assume VehicleLogMessage
        // instances are DOANPRMsg and AlarmMessage instances are DOUVSSMsg. Any other message, or
        // a null log, returns without marking.
        DOVehicleLog vehicleLog = null;
        if (message instanceof VehicleLogMessage) {
            vehicleLog = ((DOANPRMsg) message).getVehicleLog();
        } else if (message instanceof AlarmMessage) {
            vehicleLog = ((DOUVSSMsg) message).getVehicleLog();
        }
        if (vehicleLog == null) {
            return;
        }
        VehicleLogMarkTask vehicleLogMarkTask = new VehicleLogMarkTask(vehicleLog, this);
        // The mark runs through TaskExecutor and reports to onVehicleMarkFinish.
        new TaskExecutor(vehicleLogMarkTask).start();
    }

    @Override
    public void onFacialMatch(PersonMessage message) {
        // Face-match messages are passed on to DeviceEventObservable's observers.
        DeviceEventObservable.getInstance().notifyDeviceEvent(message);
    }

    @Override
    public int getDeviceType() {
        DODoor door = getCurrentDoor();
        if (door != null) {
            return door.getDeviceType();
        }
        // Returned when no card-swipe record is chosen.
        return 0;
    }

    private DODoor getCurrentDoor() {
        // The cast holds because selectMessage stores only CardSwipeRecordMsg.
        return (currentMsg != null ? ((CardSwipeRecordMsg) currentMsg).getLinkedDoor() : null);
    }

    @Override
    public void onAccessControlFinish(final ErrorInfo errorInfo) {
        // Any result other than success goes to handleError and skips the snapshot notification.
        if (!ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            handleError(errorInfo);
            return;
        }
        SnapshotObservable.getInstance().notifySnapshot();
    }

    @Override
    public void onVehicleMarkFinish(final ErrorInfo errorInfo) {
        if (ErrorFactory.isSuccess(errorInfo)) {
            // On success the current snapshot is shown again without reloading from
            // SubscribeManager, and a tick goes out on TickObservable.
            listView.showMessages(messages);
            TickObservable.getInstance().notifyTick();
        } else {
            handleError(errorInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from SubscribeManager on every resume, so the list includes messages that
        // arrived while paused.
        refreshMessageList();
    }

    @Override
    public void update(final Observable observable, final Object o) {
        // The preview-state payload is a Boolean, unboxed here; the list is refreshed after the
        // view gets the state.
        if (observable instanceof PreviewStateObservable) {
            Logger.log("123", "当前接收到消息列表推送过来的消息");
            listView.setPreviewState(((Boolean) o).booleanValue());
            refreshMessageList();
            return;
        }
        if (observable instanceof MessageObservable) {
            Logger.log("123", "当前接收到消息列表推送过来的消息");
            refreshMessageList();
            return;
        }
        // Alarm payloads are DOBaseMsg, and selectMessage keeps only card-swipe records.
        // Notifications from any other observable fall through without effect.
        if (observable instanceof AlarmObservable) {
            Logger.log("123", "当前接收到DoorActionModuleShowObservable");
            DOBaseMsg msg = (DOBaseMsg) o;
            selectMessage(msg);
            return;
        }
    }
}
