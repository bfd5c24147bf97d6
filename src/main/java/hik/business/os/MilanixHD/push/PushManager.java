/*
 * Registers and unregisters this device for push alarms with the current server, choosing among
 * FCM, GCM and the UPushControl client by the server's software type and version. registerPush
 * builds a PushRegistrar; once a token is ready, its onFinish reads the token through getPushId,
 * calls registerPush on the server off the main thread, and on success turns on the message-push
 * switches. unregisterPush clears the local switch, stops the local push service and then calls
 * unregisterPush on the server. Both paths hand one message, empty on success, to a PushObserver,
 * which passes it to the caller's PushCallback on the main thread and then drops the clients and
 * the singleton.
 */
package hik.business.os.MilanixHD.push;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.push.PushRegisterListener;
import hik.business.os.MilanixMobile.core.push.fcm.FcmControl;
import hik.business.os.MilanixMobile.core.push.gcm.GcmControl;
import hik.business.os.MilanixMobile.core.push.uPush.UPushControl;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PushManager {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * object to another thread.
     */
    private static volatile PushManager instance;
    private UPushControl uPushClient;
    private GcmControl gcmClient;
    /**
     * Assigned by registerPush; registerFcm, registerGcm and the UPush branch all call it, so they
     * only work after registerPush has set it.
     */
    private PushRegistrar registrar;
    /**
     * Ten seconds, the wait registerFcm allows after enabling FCM auto-init before it reads the
     * token.
     */
    private int registerDelayMillis = 10 * 1000;

    private PushManager() {
        uPushClient = new UPushControl();
        gcmClient = new GcmControl();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listener that the token clients, or this class directly, call once a push token should be
     * available; it then reports that token to the server.
     */
    private class PushRegistrar implements PushRegisterListener {
        private PushManager.PushCallback callback;

        public PushRegistrar(PushManager.PushCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFinish() {
            // The token lookup and the blocking server call run on the io scheduler, and the
            // result is delivered on the main thread.
            Observable
                    .create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) {

                            // An empty string means success; any non-empty value is the failure
                            // text passed to the callback.
                            String errorMessage = "";
                            String pushToken = getPushId();
                            Logger.debug("PushManager",
                                    "推送  onRegisterPush:" + pushToken);

                            // Without a token the server is not contacted, and the callback gets a
                            // localized failure string.
                            if (TextUtils.isEmpty(pushToken)) {
                                errorMessage = ServerSession.getInstance()
                                        .getContext().getString(R.string.os_hcm_OpenAlarmPushFaild);
                            } else {
                                DOServer server = ServerSession.getInstance().getServer();
                                ErrorInfo errorInfo = new ErrorInfo();

                                String deviceIdentifier = CollectionUtil.getDeviceIdentifier(
                                        ServerSession.getInstance().getContext());
                                Logger.debug("PushManager", "推送 onRegisterPush   deviceIdentifier:"
                                        + deviceIdentifier);
                                // The server call reports failure through errorInfo rather than by
                                // throwing; a nonzero error code is turned into a readable
                                // message.
                                server.registerPush(pushToken, "ivms5260hd",
                                        deviceIdentifier, 2,
                                        errorInfo);
                                int errorCode = errorInfo.getErrorCode();
                                if (errorCode != 0) {
                                    errorMessage = ErrorMessages.getErrorMessage(errorInfo);
                                }
                            }

                            // Both switches are turned on only when a token existed and the server
                            // accepted it.
                            if (TextUtils.isEmpty(errorMessage)) {
                                FeatureSwitches.getInstance().setMessagePush(true);
                                LocalConfigImpl.getInstance().setMessageSwitchState(true);
                            }

                            Logger.debug("PushManager", "推送 onRegisterPush   errorMsg:" + errorMessage);

                            // Exactly one message is emitted before completion, so the observer's
                            // onNext runs once for each registration.
                            e.onNext(errorMessage);
                            e.onComplete();
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PushObserver(callback));
        }
    }

    /**
     * Receives the single result of a register or unregister call on the main thread and forwards
     * it to the caller's callback.
     */
    private class PushObserver implements Observer<String> {

        private PushCallback callback;

        public PushObserver(PushCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String t) {
            onPushFinished(t);
        }

        /**
         * An exception thrown inside either subscribe body ends up here; the callback then gets
         * the exception text instead of a server message, and only uPushClient and the singleton
         * are cleared.
         */
        @Override
        public void onError(Throwable e) {
            Logger.debug("PushManager", "推送 PushObserver   onError:" + e.toString());
            if (callback != null) {
                callback.onEventFinish(e.toString());
            }

            uPushClient = null;
            instance = null;
        }

        @Override
        public void onComplete() {
        }

        /**
         * Resets the clients and the singleton only when a callback was given, so the next
         * getInstance builds a new PushManager with fresh clients.
         */
        public void onPushFinished(String errorMessage) {

            Logger.debug("PushManager", "推送 PushObserver   onNext:");
            if (callback != null) {
                callback.onEventFinish(errorMessage);

                //把gcm uPush客户端都置空
                gcmClient = null;
                uPushClient = null;
                // 置空单例类
                PushManager.instance = null;
            }
        }
    }

    /**
     * Stops the local push service before telling the server, on the same io thread, so an
     * exception while stopping skips the server call and reaches onError.
     */
    private void unregisterFromServer(final PushCallback callback) {

        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) {

                        stopPushServices();

                        String errorMsg = "";
                        DOServer server = ServerSession.getInstance().getServer();
                        ErrorInfo errorInfo = new ErrorInfo();
                        String deviceIdentifier = CollectionUtil.getDeviceIdentifier(
                                ServerSession.getInstance().getContext());
                        Logger.debug("PushManager",
                                "推送 unRegisterPushWithServer   deviceIdentifier:"
                                        + deviceIdentifier);
                        server.unregisterPush(deviceIdentifier, errorInfo);
                        int errorCode = errorInfo.getErrorCode();
                        if (errorCode != 0) {
                            errorMsg = ErrorMessages.getErrorMessage(errorInfo);
                        }
                        Logger.debug("PushManager", "推送 unRegisterPushWithServer   errorMsg:"
                                + errorMsg);

                        e.onNext(errorMsg);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PushObserver(callback));
    }

    /**
     * 停止推送服务
     */
    private void stopPushServices() {
        // Prefers the current server and falls back to getServer; type 0 clears the FCM or GCM
        // token as useFcm decides, type 1 disables UPush, and other types change nothing.
        DOServer server = ServerSession.getInstance().getCurrentServer();
        if (server != null) {
            switch (server.getVSMSoftwareType()) {
                case 0:
                    if (useFcm()) {
                        // An empty saved token makes the next registerFcm or registerGcm request a
                        // new token instead of reusing the old one.
                        FcmControl.saveToken("");
                    } else {
                        gcmClient.saveToken("");
                    }
                    break;
                case 1:
                    uPushClient.disable();
                    break;
                default:
                    break;
            }
        } else {
            DOServer doServer = ServerSession.getInstance().getServer();
            if (doServer == null) {
                // With no server known, every provider is cleared, since it cannot be told which
                // one was in use.
                gcmClient.saveToken("");
                FcmControl.saveToken("");
                uPushClient.disable();
            } else {
                switch (doServer.getVSMSoftwareType()) {
                    case 0:
                        if (useFcm()) {
                            FcmControl.saveToken("");
                        } else {
                            gcmClient.saveToken("");
                        }
                        break;
                    case 1:
                        uPushClient.disable();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Requires getServer to return a server; registerPush and getPushId both branch on this value.
     */
    private int getSoftwareType() {
        DOServer doServer = ServerSession.getInstance().getServer();
        return doServer.getVSMSoftwareType();
    }

    private boolean useFcm() {

        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS
                || ProjectManager.getInstance().getMode() == 2) {
            Logger.debug("PushManager", "推送   使用FCM推送");
            return true;
        }

        DOServer doServer = ServerSession.getInstance().getServer();
        if (VersionUtils.isVersionGreater(doServer.getVersion(), "V1.4.0.0")) {
            Logger.debug("PushManager", "推送   使用FCM推送");
            return true;
        }
        Logger.debug("PushManager", "推送   使用GCM");
        return false;
    }

    /**
     * With a stored token, registration proceeds at once; without one, auto-init is enabled and
     * onFinish runs on the main looper after registerDelayMillis, and if the token is still empty
     * by then, onFinish reports the failure message.
     */
    private void registerFcm() {
        String fcmToken = FcmControl.getToken();
        Logger.debug("PushManager",
                "推送 fcmToken:" + fcmToken);

        if (TextUtils.isEmpty(fcmToken)) {

            //获取token
            Logger.debug("PushManager",
                    "推送 FCMUtil.register();:");
            FcmControl.enableAutoInit();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    Logger.debug("PushManager",
                            "推送 FCM    registerPush.onRegisterPush():");
                    registrar.onFinish();
                }
            }, registerDelayMillis);
        } else {

            //注册
            Logger.debug("PushManager",
                    "推送 FCM    registerPush.onRegisterPush():");
            registrar.onFinish();
        }
    }

    /**
     * An empty token means this device has not registered yet, so gcmClient.register is given the
     * registrar as its listener; otherwise the stored token is reported straight away.
     */
    private void registerGcm() {
        String gcmId = gcmClient.getToken();

        Logger.debug("PushManager", "推送  gcmId:" + gcmId);

        if (TextUtils.isEmpty(gcmId)) { // 没有注册过
            gcmClient.register(registrar);
        } else { // 注册过 直接获取
            registrar.onFinish();
        }
    }

    public void registerPush(PushCallback callback) {
        // A reference that was just created still returns its referent, so this check fails only
        // when callback is null, and then the inner callback call is skipped and only the error is
        // logged.
        WeakReference<PushCallback> weakReference = new WeakReference<>(callback);
        if (weakReference.get() == null) {
            if (callback != null) {
                callback.onEventFinish("推送开启失败，weakReference.get() == null");
            }
            Logger.error("PushManager", "registerPush  weakReference == null" +
                    " || weakReference.get() == null  " +
                    "推送开启失败");
            return;
        }
        // The registrar keeps a strong reference to the callback and is replaced on each call.
        registrar = new PushRegistrar(weakReference.get());
        // For any software type other than 0 or 1, nothing is registered and the callback is never
        // called.
        switch (getSoftwareType()) {
            case 0:
                if (useFcm()) {
                    registerFcm();
                } else {
                    registerGcm();
                }
                break;
            case 1:
                String uPushId = uPushClient.getToken();

                Logger.debug("PushManager",
                        "推送 uPushId:" + uPushId);

                // UPush is enabled only when it has no token yet, and the registrar is passed in
                // as its listener.
                if (TextUtils.isEmpty(uPushId)) {
                    uPushClient.enable(registrar);
                } else {
                    registrar.onFinish();
                }
                break;
            default:
                break;
        }

    }

    public void stopUPush() {
        uPushClient.init();
    }

    public void unregisterPush(PushCallback callback) {
        WeakReference weakReference = new WeakReference<>(callback);
        if (weakReference.get() == null) {
            if (callback != null) {
                callback.onEventFinish("...");
            }
            Logger.error("PushManager", "registerPush  weakReference == null" +
                    "||weakReference.get() == null  " +
                    "推送关闭失败");
            return;
        }
        // The local switch is turned off before the server answers, so it stays off even if
        // unregistering fails.
        LocalConfigImpl.getInstance().setMessageSwitchState(false);
        unregisterFromServer(callback);
    }

    /**
     * Returns the token of the provider matching the server's software type, or an empty string
     * for any other type; onFinish calls it on the io thread.
     */
    public String getPushId() {
        String pushToken = "";
        switch (getSoftwareType()) {
            case 0:
                if (useFcm()) {
                    pushToken = FcmControl.getToken();
                } else {
                    pushToken = gcmClient.getToken();
                }
                break;
            case 1:
                pushToken = uPushClient.getToken();
                break;
        }
        return pushToken;
    }

    public interface PushCallback {
        void onEventFinish(String errorMessage);
    }


}
