/*
 * Loads the user's self-defined event rules in pages and triggers one when it is tapped. Each list
 * request runs an EventRuleListTask through TaskExecutor, and its callback shows the rules, an
 * empty state or an error. ReloadObservable notifications reopen the panel and request the first
 * page again, unless a request is already running. Tapping a rule starts a UserDefinedEventAction,
 * whose result comes back to onTriggerFinish.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Context;

import com.milanix.sdk.domain.DOUserDefinedEventRule;
import com.milanix.sdk.domain.DOUserDefinedEventRuleListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.business.observable.ReloadObservable;
import hik.business.os.MilanixHD.video.callback.PlaybackContract;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.EventRuleListTask;
import hik.business.os.MilanixMobile.core.business.interaction.UserDefinedEventAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EventRuleListControl extends BasePresenter implements PlaybackContract.IPresenter,
        UserDefinedEventAction.UserDefinedEventListener, EventRuleListTask.EventRuleListCallback, Observer {

    private PlaybackContract.IView view;
    /**
     * True from the start of a list request until its callback; only refreshList checks it.
     */
    private boolean requesting;
    /**
     * Set in onDestroy so that a trigger finishing later does not show its upload result.
     */
    private boolean destroyed;

    public EventRuleListControl(Context context, PlaybackContract.IView view) {
        super(context);
        this.view = view;
        this.view.setCallback(this);
        registerObserver();
    }

    @Override
    public void loadEventRules() {
        requestEventList(PAGE_SERIAL.PAGE_FIRST);
    }

    @Override
    public void onEventRuleClick(EventRule rule) {
        triggerEvent(rule);
    }

    @Override
    public void loadMoreEventRules() {
        requestEventList(PAGE_SERIAL.PAGE_NEXT);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // showUploadResult(false) is issued before the observer is removed.
        view.showUploadResult(false);
        unregisterObserver();
    }

    /**
     * Each rule object is cast directly to EventRule; null input gives an empty list.
     */
    private List<EventRule> toEventRules(List<DOUserDefinedEventRule> data) {
        List<EventRule> eventRules = new ArrayList<>();
        if (data == null) {
            return eventRules;
        }
        for (DOUserDefinedEventRule position : data) {
            eventRules.add((EventRule) position);
        }
        return eventRules;
    }

    @Override
    public void onRequestEventListFinish(ErrorInfo errorInfo) {
        // Cleared on both success and failure, so later reloads are not blocked.
        requesting = false;
        if (ErrorFactory.isSuccess(errorInfo)) {
            // The callback carries only the error; the rules are read from the session user's
            // rule-list behavior.
            DOUserDefinedEventRuleListBehavior behavior = ServerSession.getInstance()
                    .getUser()._getUserDefinedEventRuleListBehavior();
            ArrayList<DOUserDefinedEventRule> rules = behavior.getAll();
            if (CollectionUtil.isEmpty(rules)) {
                view.showUnconfiguredState();
            } else {
                // hasMoreData tells the view whether to offer the next page.
                boolean bHasMore = behavior.hasMoreData();
                view.showItems(toEventRules(rules), bHasMore);
            }
        } else {
            // A failure shows the error text in the list and also goes to the shared error
            // handling.
            view.showHint(ErrorMessages.getErrorMessage(errorInfo));
            handleError(errorInfo);
        }
    }

    private void requestEventList(PAGE_SERIAL type) {
        requesting = true;
        view.showLoading();
        EventRuleListTask task = new EventRuleListTask(this, type);
        new TaskExecutor(task).start();
    }

    private void triggerEvent(EventRule rule) {
        UserDefinedEventAction action = new UserDefinedEventAction(this, rule);
        new TaskExecutor(action).start();
    }

    @Override
    public void onTriggerFinish(ErrorInfo errorInfo) {
        if (ErrorFactory.isSuccess(errorInfo)) {
            if (!destroyed) {
                view.showUploadResult(true);
            }
        } else {
            handleError(errorInfo);
        }
    }

    private void onDataChanged() {
        refreshList();
    }

    private void refreshList() {
        view.setPanelVisible(true);
        // A reload that arrives during a request only shows the panel; no second request is
        // started.
        if (requesting) {
            return;
        }
        requestEventList(PAGE_SERIAL.PAGE_FIRST);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof ReloadObservable) {
            onDataChanged();
        }
    }

    private void registerObserver() {
        ReloadObservable.getInstance().addObserver(this);
    }

    private void unregisterObserver() {
        ReloadObservable.getInstance().deleteObserver(this);
    }
}
