/*
 * A singleton that receives the SDK's IDOSubscriptionCallback manages subscriptions for single
 * resources through AsyncTasks and for all doors through RxJava chains, keeps a history of
 * incoming messages, and signals refreshes when the websocket state changes. The constructor reads
 * subscribeEnabled from the server's SUBSCRIBE support. subscribe, unsubscribe, both door methods
 * and destroy return at once when it is false, and only when it is true is the subscription
 * fetched and given this callback. subscribe records a resource before a SubscribeTask runs, and
 * the task's post-execute step drops any resource that failed and reports every result to
 * SubscribeResultObservable. destroy tears down doors, resources and message lists and drops the
 * singleton, so the next getInstance builds a fresh instance.
 */
package hik.business.os.MilanixHD.video.business;

import android.os.AsyncTask;
import android.util.Pair;

import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOSubscriptionBehavior;
import com.milanix.sdk.domain.IDOSubscriptionCallback;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.business.observable.DoorObservable;
import hik.business.os.MilanixHD.video.business.observable.MessageObservable;
import hik.business.os.MilanixHD.video.business.observable.SubscribeResultObservable;
import hik.business.os.MilanixHD.video.business.observable.ToggleObservable;
import hik.business.os.MilanixHD.video.view.MessageListViewModule;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.util.AppDirUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.NetworkUtil;
import hik.business.os.MilanixMobile.core.ServerSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 订阅管理类（订阅门禁、人脸）
 */
public class SubscribeManager implements IDOSubscriptionCallback {
    /**
     * Disposable of the subscribeAllDoors retry chain; unsubscribeAllDoors disposes it to stop any
     * pending retry.
     */
    private Disposable subscribeDisposable = null;
    /**
     * Set true by a successful door subscription or a websocket reconnect, and false on a
     * disconnect or loss of network; it chooses the branch taken in websocketStatusChanged.
     */
    private boolean subscribed = false;
    /**
     * The 10-second refresh timer that runs while the websocket is down.
     */
    private Disposable refreshDisposable = null;
    private static SubscribeManager instance = null;
    /**
     * A reversed copy of messageHistory, newest first; being static, it survives clearInstance
     * until destroy clears it.
     */
    public static ArrayList<DOBaseMsg> recentMessages = new ArrayList<>();
    /**
     * Messages in arrival order, oldest first, capped at 200 by onReceiveMsg.
     */
    public static ArrayList<DOBaseMsg> messageHistory = new ArrayList<>();
    private DOSubscriptionBehavior subscription;
    /**
     * Resources recorded as subscribed; entries are added before the background call and removed
     * if the SDK reports a failure.
     */
    private List<DOLogicalResource> subscribedResources;
    // 消息的类型，默认订阅全部
    private List<SUBSCRIPTION_MSG_TYPE> messageTypes;
    /**
     * Stays false when the server is null at construction.
     */
    private boolean subscribeEnabled;
    /**
     * Emits true to ask observers to refresh, either from the timer or once on reconnect.
     */
    private PublishSubject<Boolean> refreshSubject;

    private SubscribeManager() {
        loadSubscribeFlag();
        refreshSubject = PublishSubject.create();
        subscribedResources = new ArrayList<>();
        messageTypes = new ArrayList<>();
        messageTypes.add(SUBSCRIPTION_MSG_TYPE.ANPR);
        messageTypes.add(SUBSCRIPTION_MSG_TYPE.UVSS);
        messageTypes.add(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD);
        messageTypes.add(SUBSCRIPTION_MSG_TYPE.FACIALMATCH);
        // Returning here leaves subscription null; every method that uses it is guarded by the
        // same flag.
        if (!subscribeEnabled){
            return;
        }
        subscription = ServerSession.getInstance().getUser().getSubscription();
        // Registers this object so the SDK delivers door changes, messages and websocket status to
        // the overrides below.
        subscription._setCallback(this);
    }

    public static synchronized SubscribeManager getInstance() {
        if (instance == null){
            instance = new SubscribeManager();
        }
        return instance;
    }

    private void loadSubscribeFlag(){
        Server coreInfo = ServerSession.getInstance().getServer();
        if (coreInfo == null){
            return;
        }
        subscribeEnabled = coreInfo.isFunctionSupported(Server.Function.SUBSCRIBE);
    }

    /**
     * 订阅
     */
    public void subscribe(DOLogicalResource resource){
        if (!subscribeEnabled){
            return;
        }
        // Resources already recorded are skipped. The record itself is added here, before the
        // background task starts.
        if (subscribedResources.contains(resource)) {
            return;
        }
        // A null resource is not recorded, and its task carries an empty list to the SDK.
        if (resource != null) {
            subscribedResources.add(resource);
            Logger.log("mSubscribedList","------------------------os_hchd_add");
        }
        SubscribeTask subscribeTask = new SubscribeTask(resource);
        // AsyncTask runs doInBackground on the given executor and onPostExecute on the main
        // thread, so list updates after the call happen on the main thread.
        subscribeTask.executeOnExecutor(Executors.newCachedThreadPool());

    }

    /**
     * Returns the live static list, not a copy.
     */
    public List<DOBaseMsg> getMessages(){
        return recentMessages;
    }

    /**
     * 取消订阅
     */
    public void unsubscribe(DOLogicalResource resource){
        if (!subscribeEnabled){
            return;
        }
        // There is no check against subscribedResources here; the resource is removed from that
        // list.
        subscribedResources.remove(resource);
        // UnsubscribeTask does not inspect the SDK's results, so the resource stays removed even
        // if the call fails.
        UnsubscribeTask unsubscribeTask = new UnsubscribeTask(resource);
        unsubscribeTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public void unsubscribeAll(){
        // Iterates over a copy because unsubscribe removes each resource from subscribedResources;
        // looping over the original would throw ConcurrentModificationException.
        for(DOLogicalResource resource : new ArrayList<>(subscribedResources)){
            Logger.log("mSubscribedList", "------------------------unSubscribe");
            unsubscribe(resource);
        }
        if(subscribedResources != null){
            subscribedResources.clear();
        }
        if(messageTypes != null){
            // getMessageTypes refills the four default types when it finds the list empty.
            messageTypes.clear();
        }
    }

    public void clearInstance(){
        // Only the static reference is dropped; the next getInstance builds a new instance and
        // re-reads the support flag.
        instance = null;
    }


    public void destroy(){
        if (!subscribeEnabled){
            return;
        }
        // Doors go first so the refresh timer and the retry chain are disposed before the
        // per-resource unsubscribes start.
        unsubscribeAllDoors();
        unsubscribeAll();
        recentMessages.clear();
        messageHistory.clear();
        // Resets the static check flags in MessageListViewModule along with the message lists.
        MessageListViewModule.isDoorsChecked = false;
        MessageListViewModule.isFacesChecked = false;
        clearInstance();
    }

    public List<DOLogicalResource> getSubscribedResources() {
        return subscribedResources;
    }

    public List<SUBSCRIPTION_MSG_TYPE> getMessageTypes() {
        // Example: after unsubscribeAll clears the list, the next call restores ANPR, UVSS,
        // CARDSWIPERECORD and FACIALMATCH.
        if(messageTypes.isEmpty()){
            messageTypes.add(SUBSCRIPTION_MSG_TYPE.ANPR);
            messageTypes.add(SUBSCRIPTION_MSG_TYPE.UVSS);
            messageTypes.add(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD);
            messageTypes.add(SUBSCRIPTION_MSG_TYPE.FACIALMATCH);
        }
        return messageTypes;
    }

    public PublishSubject<Boolean> getRefreshSubject() {
        return refreshSubject;
    }

    /**
     * 订阅所有的门
     */
    public void subscribeAllDoors() {
        if (!subscribeEnabled){
            return;
        }
        Observable.just(new ErrorInfo())
                .flatMap(new Function<ErrorInfo, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(ErrorInfo errorInfo) {
                        // The SDK fills errorInfo, and success means it matches
                        // ErrorFactory.success(); anything else becomes an error that triggers the
                        // retry below.
                        subscription.subscribeAllDoors(errorInfo);
                        if (ErrorFactory.isSameError(ErrorFactory.success(), errorInfo)) {
                            return Observable.just(true);
                        }
                        return Observable.error(new Exception(ErrorMessages.getErrorMessage(errorInfo)));
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableFlowable) {
                        return throwableFlowable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) {
                                // 失败后30秒重试
                                return Observable.just(1).delay(30, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so unsubscribeAllDoors can cancel a chain that is still waiting to
                        // retry.
                        subscribeDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // Enables the disconnect branch of websocketStatusChanged.
                        subscribed = true;
                        Logger.log("SubscribeManager", "subscribeAllDoors Success");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("SubscribeManager", "subscribeAllDoors failed-->" + e.getMessage());
                    }
                });
    }

    /**
     * 取消订阅所有门
     */
    public void unsubscribeAllDoors() {
        if (!subscribeEnabled){
            return;
        }
        // Stopping the timer and the retry chain first keeps a pending retry from subscribing
        // again after this unsubscribe.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()){
            refreshDisposable.dispose();
        }
        if (subscribeDisposable != null && !subscribeDisposable.isDisposed()){
            subscribeDisposable.dispose();
            subscribeDisposable = null;
        }
        Observable.just(new ErrorInfo())
                .flatMap(new Function<ErrorInfo, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(ErrorInfo errorInfo) {
                        // A single attempt with no retry; a failure is only logged.
                        subscription.unsubscribeAllDoors(errorInfo);
                        if (ErrorFactory.isSameError(ErrorFactory.success(), errorInfo)) {
                            return Observable.just(true);
                        }
                        return Observable.error(new Exception(ErrorMessages.getErrorMessage(errorInfo)));
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        Logger.log("SubscribeManager", "unsubscribeAllDoors Success");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("SubscribeManager", "unsubscribeAllDoors failed-->" + e.getMessage());
                    }
                });
    }




    @Override
    public void onReceiveDoorStateChangeMsg(DODoor door) {
        Logger.log("SubscribeManager", "onReceiveDoorStateChangeMsg");
        DoorObservable.getInstance().notifyDoor(door);
    }

    @Override
    public void onReceiveMsg() {
        Logger.log("SubscribeManager", "onReceiveMsg");
        // The message is pulled from the SDK's last message instead of being passed in; if it is
        // null, nothing is stored or notified.
        DOBaseMsg currentMessage = ServerSession.getInstance().getUser().getSubscription().getLastMessage();
        if (currentMessage == null){
            return;
        }
        int count = messageHistory.size();
        // 超过200条时移除最早的一条
        if (count==200 || count>200){
            messageHistory.remove(0);
        }
        Logger.log("SubscribeManager", "mDOBaseMsgs.size():" + messageHistory.size());

        messageHistory.add(currentMessage);
        recentMessages.clear();
        recentMessages.addAll(messageHistory);
        // Example: a history of [a, b, c] becomes recentMessages [c, b, a].
        Collections.reverse(recentMessages);
        MessageObservable.getInstance().notifyMessage(currentMessage);
        if(currentMessage != null){
            // ToggleObservable receives true after each stored message.
            ToggleObservable.getInstance().notifyToggled(true);
        }
    }

    @Override
    public void websocketStatusChanged(boolean isConnected) {
        Logger.log("SubscribeManager", "websocketStatusChanged isConnected = " + isConnected);
        // Without network the timer is stopped and not restarted; once the socket is up again,
        // subscribed is false and the reconnect branch runs.
        if(!NetworkUtil.isNetworkAvailable()){
            subscribed = false;
            Logger.log("SubscribeManager", "websocketStatusChanged network not connect");
            if(refreshDisposable != null && !refreshDisposable.isDisposed()){
                refreshDisposable.dispose();
            }
            return;
        }
        // Only two transitions act: subscribed and disconnected starts the timer, and unsubscribed
        // and connected stops it. Every other combination is ignored.
        if (subscribed && !isConnected) {
            subscribed = false;
            Logger.log("SubscribeManager", "websocket disconnected");

            if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
                refreshDisposable.dispose();
            }
            // The first tick comes after 10 seconds and then every 10 seconds on RxJava's default
            // computation scheduler, each one pushing true to refreshSubject.
            refreshDisposable = Observable.interval(10, 10, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    Logger.log("SubscribeManager", "mRefreshTimerDisposable onNext");
                    refreshSubject.onNext(true);
                }
            });
        } else if (!subscribed && isConnected) {
            Logger.log("SubscribeManager", "websocket reconnected");
            subscribed = true;
            if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
                refreshDisposable.dispose();
            }
            // A single refresh right away, replacing the periodic ones.
            refreshSubject.onNext(true);
        }
    }

    /**
     * A raw AsyncTask: doInBackground calls runSubscribe and onPostExecute casts the result back
     * to the typed list.
     */
    private class SubscribeTask extends AsyncTask{
        private ArrayList<DOLogicalResource> resources = new ArrayList<>();

        public SubscribeTask(DOLogicalResource unit) {
            if (unit != null) resources.add(unit);
        }

        protected ArrayList<Pair<DOLogicalResource, ErrorInfo>> runSubscribe(Object... params) {
            Logger.log("SubscribeManager", "subscribe");
            ArrayList<Pair<DOLogicalResource, ErrorInfo>> result = new ArrayList<>();
            int size = resources.size();
            for (int i = 0; i < size; i++) {
                // Each resource is paired with a fresh ErrorInfo that the SDK fills with that
                // resource's outcome.
                result.add(i, new Pair<>(resources.get(i), new ErrorInfo()));
            }

            Server coreInfo = ServerSession.getInstance().getServer();
            String path = AppDirUtil.getPhotoDir();
            // Points the server's document path at the photo directory before subscribing.
            coreInfo.setDocumentPath(path);
            // The boolean is only logged; per-resource outcomes are read from the pairs.
            boolean flag = subscription.subscribe(result);
            Logger.log("SubscribeManager", "subscribe----------" + flag);
            return result;
        }

        protected void onSubscribed(ArrayList<Pair<DOLogicalResource, ErrorInfo>> result) {
            super.onPostExecute(result);
            for (int i = 0; i < result.size(); i++) Logger.log("subscribe", "----------------" + result.get(i).second.getErrorCode());
            for (int i = 0; i < result.size(); i++) {
                if (!ErrorFactory.isSameError(ErrorFactory.success(), result.get(i).second)) {
                    // Dropping a failed resource lets a later subscribe for it pass the contains
                    // check and try again.
                    subscribedResources.remove(result.get(i).first);
                }
            }
            // 回调请求结果
            SubscribeResultObservable.getInstance().notifyResult(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runSubscribe(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSubscribed((ArrayList<Pair<DOLogicalResource, ErrorInfo>>) o);
        }
    };

    /**
     * Follows the same AsyncTask pattern as SubscribeTask, but its post-execute step does no list
     * updates or notifications.
     */
    private class UnsubscribeTask extends AsyncTask {

        private ArrayList<DOLogicalResource> resources = new ArrayList<>();

        public UnsubscribeTask(DOLogicalResource unit) {
            if (unit != null) resources.add(unit);
        }

        protected ArrayList<Pair<DOLogicalResource, ErrorInfo>> runUnsubscribe(Object... params) {
            Logger.log("SubscribeManager", "unsubscribe");
            ArrayList<Pair<DOLogicalResource, ErrorInfo>> result = new ArrayList<>();
            int size = resources.size();
            for (int i = 0; i < size; i++) {
                result.add(i, new Pair<>(resources.get(i), new ErrorInfo()));
            }
            // The SDK's return value and the filled ErrorInfo entries are not read.
            subscription.unsubscribe(result);
            return result;
        }

        protected void onUnsubscribed(ArrayList<Pair<DOLogicalResource, ErrorInfo>> result) {
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runUnsubscribe(params
            );
        }

        @Override
        protected void onPostExecute(Object o) {
            onUnsubscribed((ArrayList<Pair<DOLogicalResource, ErrorInfo>>) o);
        }
    }
}
