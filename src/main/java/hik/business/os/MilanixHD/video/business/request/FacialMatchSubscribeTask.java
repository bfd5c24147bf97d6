/*
 * Runs, as a Task, an optional subscribe or unsubscribe of all doors, then an optional subscribe
 * or unsubscribe of the given facial match groups, through the current user's subscription from
 * ServerSession. run passes one ErrorInfo only to the door step, keeps the facial step's boolean
 * result in succeeded, and returns that ErrorInfo. onActionFinish then gives succeeded and the
 * ErrorInfo it receives to the listener, if there is one.
 */
package hik.business.os.MilanixHD.video.business.request;

import android.util.Pair;

import com.milanix.sdk.domain.DOFacialMatchGroup;
import com.milanix.sdk.domain.DOSubscriptionBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.constant.SubscribeRequestState;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

import java.util.ArrayList;

/**
* Subscribes or unsubscribes all doors and the given facial match groups.
*/
public class FacialMatchSubscribeTask extends Task {
    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (listener != null) {
            listener.onSubscribeResult(succeeded, errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        DOSubscriptionBehavior subscription = ServerSession.getInstance().getUser().getSubscription();
        // A door action that matches neither case skips the door step and leaves errorInfo
        // untouched; a null action makes the enum switch throw.
        switch (doorAction) {
            case SUBSCRIBE:
                subscription.subscribeAllDoors(errorInfo);
                break;
            case UNSUBSCRIBE:
                subscription.unsubscribeAllDoors(errorInfo);
                break;
        }
        // If facialAction matches neither case, succeeded keeps its earlier value, which is false
        // on a new task.
        switch (facialAction) {
            case SUBSCRIBE:
                succeeded = subscription.subscribeFacialMatchGroups(facialMatchGroups);
                break;
            case UNSUBSCRIBE:
                succeeded = subscription.unsubscribeFacialMatchGroups(facialMatchGroups);
                break;
        }
        return errorInfo;
    }

    public interface OnSubscribeResultListener {
        /**
         * Return the result of the subscribe task
         * @param succeeded the value returned by the facial match group (un)subscription
         * @param errorInfo more details you can see the error information
         */
        void onSubscribeResult(boolean succeeded, ErrorInfo errorInfo);
    }
    private OnSubscribeResultListener listener;

    private ArrayList<Pair<DOFacialMatchGroup, ErrorInfo>> facialMatchGroups;
    private SubscribeRequestState doorAction, facialAction;
    /**
     * This holds only the facial step's result for onActionFinish; the door step never changes it.
     */
    private boolean succeeded;

    public FacialMatchSubscribeTask(ArrayList<Pair<DOFacialMatchGroup, ErrorInfo>> facialMatchGroups,
                                    SubscribeRequestState doorAction, SubscribeRequestState facialAction, OnSubscribeResultListener listener) {
        this.facialMatchGroups = facialMatchGroups;
        this.doorAction = doorAction;
        this.facialAction = facialAction;
        this.listener = listener;
    }
}
