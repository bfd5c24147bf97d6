/*
 * Pages the signed-in user's user-defined event rule list: run takes the list behavior from the
 * current ServerSession user, moves it to the first, next or previous page, and returns the filled
 * ErrorInfo, and onActionFinish reports an ErrorInfo through the callback.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOUserDefinedEventRuleListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class EventRuleListTask extends Task {
    private EventRuleListCallback callback;
    private PAGE_SERIAL pageSerial;

    public EventRuleListTask(EventRuleListCallback callback, PAGE_SERIAL pageSerial) {
        this.callback = callback;
        this.pageSerial = pageSerial;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onRequestEventListFinish(errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // The list is looked up at run time rather than stored, so it follows whichever user the
        // session holds then; if getUser returns null, this call throws NullPointerException.
        DOUserDefinedEventRuleListBehavior eventRuleListBehavior = ServerSession.getInstance().getUser()._getUserDefinedEventRuleListBehavior();
        switch (pageSerial) {
            case PAGE_FIRST:
                eventRuleListBehavior.getFirstPage(errorInfo);
                break;
            case PAGE_NEXT:
                eventRuleListBehavior.getNextPage(errorInfo);
                break;
            case PAGE_PREVIOUS:
                eventRuleListBehavior.getPrevPage(errorInfo);
                break;
        }
        return errorInfo;
    }

    public interface EventRuleListCallback {
        void onRequestEventListFinish(ErrorInfo errorInfo);
    }
}
