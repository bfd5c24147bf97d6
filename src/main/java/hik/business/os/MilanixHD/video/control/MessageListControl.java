/*
 * Presenter for the list of subscription messages. From construction until onDestroy it observes
 * preview state and message changes, and on each update it copies SubscribeManager's messages into
 * its own list and pushes them to the view. From that list it builds a map of message sources per
 * type (getSubscriptions) and filters messages against such a map (filterMessages). Selecting a
 * message marks its vehicle log in the background, clicks and face matches go out through other
 * observables, and openRetrieval opens the search screen with the message passed through
 * ComponentHub.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Context;
import android.content.Intent;

import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.domain.DOCardSwipeRecordMsg;
import com.milanix.sdk.domain.DOFaceMatchMsg;
import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixHD.video.business.observable.AlarmObservable;
import hik.business.os.MilanixHD.video.business.observable.DeviceEventObservable;
import hik.business.os.MilanixHD.video.business.observable.MessageObservable;
import hik.business.os.MilanixHD.video.business.observable.PreviewStateObservable;
import hik.business.os.MilanixHD.video.business.observable.TickObservable;
import hik.business.os.MilanixHD.video.callback.SubscriptionContract.MessageListContractPresenter;
import hik.business.os.MilanixHD.video.callback.SubscriptionContract.MessageListContractView;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.VehicleLogMarkTask;
import hik.business.os.MilanixMobile.core.business.interaction.VehicleLogMarkTask.VehicleLogMarkCallback;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.VehicleLogMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MessageListControl extends BasePresenter
    implements MessageListContractPresenter, VehicleLogMarkCallback, Observer {
    private MessageListContractView view;
    /**
     * Snapshot rebuilt by refreshMessages; filterMessages and getSubscriptions read this copy, not
     * SubscribeManager.
     */
    private List<SubscriptionMessage> messages = new ArrayList<SubscriptionMessage>();

    public MessageListControl(Context context, MessageListContractView view) {
        super(context);
        this.view = view;
        // The view gets its presenter before the observers are registered, so it is ready for the
        // first update.
        this.view.setPresenter(this);
        // The observables keep a reference to this presenter until onDestroy removes it.
        registerObservers();
    }

    private void refreshMessages() {
        // Cleared and refilled on each refresh; every DOBaseMsg is cast to SubscriptionMessage,
        // and a null list leaves the view showing an empty list.
        messages.clear();
        List<DOBaseMsg> list = SubscribeManager.getInstance().getMessages();
        if (list != null) {
            for (DOBaseMsg msg : list) {
                messages.add((SubscriptionMessage) msg);
            }
        }
        view.showMessages(messages);
    }

    private void registerObservers() {
        PreviewStateObservable.getInstance().addObserver(this);
        MessageObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        PreviewStateObservable.getInstance().deleteObserver(this);
        MessageObservable.getInstance().deleteObserver(this);
    }

    @Override
    public List<SubscriptionMessage> filterMessages(Object tag,
        Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> subscriptions) {
        List<SubscriptionMessage> filterMessages = new ArrayList<>();
        List<SUBSCRIPTION_MSG_TYPE> actTypes = new ArrayList<>();
        // A null tag means every subscribed type is checked; otherwise the tag must be a
        // SUBSCRIPTION_MSG_TYPE and only that type is checked.
        if (tag == null) {
            // 预览显示，没有过滤条件，添加所有订阅事件
            actTypes.addAll(SubscribeManager.getInstance().getMessageTypes());
        } else {
            actTypes.add((SUBSCRIPTION_MSG_TYPE) tag);
        }
        // 只保留资源不在对应列表中的消息
        for (SubscriptionMessage message : messages) {
            for (SUBSCRIPTION_MSG_TYPE type : actTypes) {
                if (type == SUBSCRIPTION_MSG_TYPE.ANPR) {
                    if (!(message instanceof VehicleLogMessage)) {
                        continue;
                    }
                    List<CameraResource> resources = subscriptions.get(SUBSCRIPTION_MSG_TYPE.ANPR);
                    boolean isFilter = true;
                    if (!resources.isEmpty()) {
                        for (CameraResource resource : resources) {
                            // ANPR compares the vehicle log's logical resource, while the other
                            // types compare the result of sourceOf.
                            if ((CameraResource) ((VehicleLogMessage) message).getVehicleLog().getLogicalResource()
                                == resource) {
                                isFilter = false;
                                break;
                            }
                        }
                    }
                    if (isFilter) {
                        filterMessages.add(message);
                    }
                } else if (type == SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD) {
                    // Card swipe entries need SnapMessage, UVSS entries AlarmMessage and face
                    // match entries PersonMessage.
                    if (!(message instanceof SnapMessage)) {
                        continue;
                    }
                    List<CameraResource> resources = subscriptions.get(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD);
                    boolean isFilter = true;
                    if (!resources.isEmpty()) {
                        for (CameraResource resource : resources) {
                            if (sourceOf(message) == resource) {
                                isFilter = false;
                                break;
                            }
                        }
                    }
                    if (isFilter) {
                        filterMessages.add(message);
                    }
                } else if (type == SUBSCRIPTION_MSG_TYPE.UVSS) {
                    if (!(message instanceof AlarmMessage)) {
                        continue;
                    }
                    List<CameraResource> resources = subscriptions.get(SUBSCRIPTION_MSG_TYPE.UVSS);
                    boolean isFilter = true;
                    if (!resources.isEmpty()) {
                        for (CameraResource resource : resources) {
                            if (sourceOf(message) == resource) {
                                isFilter = false;
                                break;
                            }
                        }
                    }
                    if (isFilter) {
                        filterMessages.add(message);
                    }
                } else if (type == SUBSCRIPTION_MSG_TYPE.FACIALMATCH) {
                    if (!(message instanceof PersonMessage)) {
                        continue;
                    }
                    List<CameraResource> resources =
                        subscriptions.get(SUBSCRIPTION_MSG_TYPE.FACIALMATCH);
                    boolean isFilter = true;
                    if (!resources.isEmpty()) {
                        for (CameraResource resource : resources) {
                            if (sourceOf(message) == resource) {
                                isFilter = false;
                                break;
                            }
                        }
                    }
                    if (isFilter) {
                        filterMessages.add(message);
                    }
                }
            }
        }
        return filterMessages;
    }

    @Override
    public void openRetrieval(Context context, SubscriptionMessage message) {
        // The message is handed over under the key "message" instead of inside the intent.
        ComponentHub.getInstance().putData("message", message);
        Intent intent = new Intent();
        // Named rather than referenced, so that live view does not need the search area to build.
        intent.setClassName(context, "hik.business.os.MilanixHD.retrieval.RetrievalActivity");
        context.startActivity(intent);
    }

    @Override
    public void onVehicleMarkFinish(ErrorInfo error) {
        // On success the same list is shown again so the view redraws, and TickObservable is
        // notified; failures go to handleError.
        if (ErrorFactory.isSuccess(error)) {
            view.showMessages(messages);
            TickObservable.getInstance().notifyTick();
        } else {
            handleError(error);
        }
    }

    @Override
    public void onMessageSelected(SubscriptionMessage message) {
        DOVehicleLog vehicleLog = null;
        // A VehicleLogMessage is cast to DOANPRMsg and an AlarmMessage to DOUVSSMsg; other
        // messages, or a missing vehicle log, mark nothing.
        if (message instanceof VehicleLogMessage) {
            vehicleLog = ((DOANPRMsg) message).getVehicleLog();
        } else if (message instanceof AlarmMessage) {
            vehicleLog = ((DOUVSSMsg) message).getVehicleLog();
        }
        if (vehicleLog == null) {
            return;
        }
        VehicleLogMarkTask task = new VehicleLogMarkTask(vehicleLog, this);
        // The mark runs in the background and reports back through onVehicleMarkFinish.
        new TaskExecutor(task).start();
    }

    @Override
    public void onFacialMatch(PersonMessage person) {
        DeviceEventObservable.getInstance().notifyDeviceEvent(person);
    }

    @Override
    public Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> getSubscriptions() {
        // Each message type seen gets a key, even when no source is found for it, and its list
        // holds the distinct sources of its messages.
        Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> subscriptions =
            new HashMap<SUBSCRIPTION_MSG_TYPE, List<CameraResource>>();
        for (SubscriptionMessage message : messages) {
            if (!subscriptions.containsKey(message.getMessageType())) {
                subscriptions.put(message.getMessageType(), new ArrayList<CameraResource>());
            }
            CameraResource resource = null;
            switch (message.getMessageType()) {
                case UVSS:
                    // UVSS, face match and card swipe sources are kept only when they are
                    // CameraResource instances; ANPR casts the log's logical resource directly.
                    resource = sourceOf(message) instanceof CameraResource ? (CameraResource) sourceOf(message) : null;
                    break;
                case ANPR:
                    resource =
                        (CameraResource) ((VehicleLogMessage) message).getVehicleLog().getLogicalResource();
                    break;
                case FACIALMATCH:
                    resource = sourceOf(message) instanceof CameraResource ? (CameraResource) sourceOf(message) : null;
                    break;
                case CARDSWIPERECORD:
                    resource = sourceOf(message) instanceof CameraResource ? (CameraResource) sourceOf(message) : null;
                    break;
                default:
                    break;
            }
            // contains compares with equals, whereas filterMessages matches sources by identity.
            if (resource != null
                && !subscriptions.get(message.getMessageType()).contains(resource)) {
                subscriptions.get(message.getMessageType()).add(resource);
            }
        }
        return subscriptions;
    }

    /**
     * The resource a message comes from: the door of a card swipe, the vehicle check unit of a UVSS
     * alarm, the camera of an ANPR or face match message.
     */
    private Object sourceOf(SubscriptionMessage message) {
        if (message instanceof DOCardSwipeRecordMsg) {
            return ((DOCardSwipeRecordMsg) message).getLinkedDoor();
        } else if (message instanceof DOUVSSMsg) {
            return ((DOUVSSMsg) message).getLinkedCamera();
        } else if (message instanceof DOFaceMatchMsg) {
            return ((DOFaceMatchMsg) message).getLinkedCamera();
        }
        // Any other message has no source here, including ANPR messages, whose source is read from
        // the vehicle log instead.
        return null;
    }

    @Override
    public void onMessageClicked(SubscriptionMessage message) {
        // The clicked message is cast to DOBaseMsg and sent out as an alarm.
        AlarmObservable.getInstance().notifyAlarm((DOBaseMsg) message);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in the constructor.
        unregisterObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof PreviewStateObservable) {
            // Preview state updates carry a Boolean, unboxed here, and always refresh the list.
            view.setPreviewState((boolean) data);
            refreshMessages();
        } else if (observable instanceof MessageObservable) {
            // New messages refresh the list only while the view state is 0; otherwise the list is
            // left as it is until the next preview state change.
            if (view.getViewState() == 0) {
                refreshMessages();
            }
        }
    }

}
