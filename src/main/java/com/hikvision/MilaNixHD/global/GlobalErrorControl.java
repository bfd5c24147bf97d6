/*
 * Turns global errors into an error dialog and a forced return to login. Errors come from
 * KeepAliveErrorHandler, which this object observes, from the keep-alive check started in
 * enterForeground, and from the re-login callback. onGlobalErrorEvent keeps only session, license,
 * keep-alive, HTTP/HTTPS-mode and kicked-off errors, picks a dialog type and message, and posts
 * the dialog to the main thread. On confirm, onConfirm clears stored alarms and sends the user to
 * login. The enter methods keep the foreground flags that gate the dialog and report the app state
 * to the server.
 */
package com.hikvision.MilaNixHD.global;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.delegate.LoadingDelegate;
import hik.business.hi.portal.loading.LoadingActivity;
import hik.business.hi.portal.login.view.LoginActivity;
import hik.business.os.MilanixHD.globalerror.GlobalErrorViewModule;
import hik.business.os.MilanixHD.me.guide.GuideActivity;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.cache.KeepAliveErrorHandler;
import hik.business.os.MilanixMobile.core.business.error.ErrorHolder;
import hik.business.os.MilanixMobile.core.business.interaction.KeepAliveTask;
import hik.business.os.MilanixMobile.core.business.interaction.ReLoginTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.cache.DataCache;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.util.Observable;
import java.util.Observer;

/**
 * 全局错误控制
 */
public class GlobalErrorControl implements GlobalErrorViewModule.ErrorConfirmListener, Observer {
    private GlobalErrorViewModule mErrorViewModule;
    /**
     * 错误码
     */
    private GlobalErrorViewModule.ERROR_TYPE mErrorType = GlobalErrorViewModule.ERROR_TYPE.NORMAL;
    /**
     * 是否已经进入前台
     */
    private boolean mIsEnterForeground = false;
    /**
     * 是否已经进入后台
     */
    private boolean mIsEnterBackeground = false;
    /**
     * 重新登录回调
     */
    private ReLoginTask.ReLoginListener mLoginFinishListener = new ReLoginTask.ReLoginListener() {
        @Override
        public void onLoginFinish(ErrorInfo error) {
            // Hides the loading indicator two seconds after the re-login result, whatever it is,
            // while the result itself is handled right away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDelegate.showLoading(HiFrameworkApplication.getInstance()
                            .getApplicationContext(), false);
                }
            }, 2000);
            // A successful re-login is not a global error, so onGlobalErrorEvent ignores it, while
            // a failed one can still show the dialog. The server must still be set in
            // ServerSession for the state update that follows.
            onGlobalErrorEvent(error);
            ServerSession.getInstance().getServer().setApplicationState(AppStateType.APPLICATION_STATE_FOREGROUND);
        }
    };

    /**
     * Bound to the main looper so the dialog is shown on the UI thread whatever thread reports the
     * error.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public GlobalErrorControl() {
        mErrorViewModule = new GlobalErrorViewModule(this);
        addObservable();
    }

    private void addObservable() {
        KeepAliveErrorHandler.getInstance().addObserver(this);
    }

    private boolean dependLogin(Activity activity) {
        if (activity instanceof LoadingActivity ||
                activity instanceof LoginActivity ||
                activity instanceof GuideActivity) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Order: close every activity, turn off automatic login, open login from the framework's
     * current activity, then clear cached data; force is passed through to PortalConfig.gotoLogin.
     */
    private void goLogin(Boolean force) {
        HiFrameworkApplication.getInstance().killAllActivity();
        PreferenceStore.getInstance().setEnterAutoLogin(false);   // 设置不直接登录
        PortalConfig.getInstance().gotoLogin(HiFrameworkApplication.getInstance()
                .getCurrentActivity(), force);
        DataCache.getInstance().clear();
    }

    /**
     * License and session handling are identical: alarm clearing is guarded so an exception there
     * still reaches goLogin(true).
     */
    private void handleLicenseUnActive() {
        try {
            PushMessageStore.getInstance().clearAlarms();
        } catch (Exception e) {
            e.printStackTrace();
        }
        goLogin(true);
    }

    private void handleSessionInvalid() {
        try {
            PushMessageStore.getInstance().clearAlarms();
        } catch (Exception e) {
            e.printStackTrace();
        }
        goLogin(true);
    }

    /**
     * 判断是否是全局错误,这些错误在视图层是不必理会的
     *
     * @param errorInfo
     * @return
     */
    private boolean isGlobalError(ErrorInfo errorInfo) {
        return ErrorFactory.isSameError(ErrorFactory.sessionInvalid(), errorInfo) ||
                ErrorFactory.isSameError(ErrorFactory.licenseNotActivated(), errorInfo) ||
                ErrorFactory.isSameError(ErrorFactory.keepAliveMaxFailed(), errorInfo) ||
                ErrorFactory.isSameError(ErrorFactory.useHttp(), errorInfo) ||
                ErrorFactory.isSameError(ErrorFactory.useHttps(), errorInfo) ||
                ErrorFactory.isSameError(ErrorFactory.kickedOff(), errorInfo);
    }

    /**
     * ERROR_KEEP_MAX_FAILED不只是判断授权不合法，所以和ERROR_TYPE_SESSION做一样的操作
     *
     * @param errorInfo
     */
    private void onGlobalErrorEvent(ErrorInfo errorInfo) {
        // Type defaults to SESSION. Every branch except license returns early when the current
        // screen needs no login, so on loading, login and guide screens only the license error
        // gets through. Keep-alive and HTTP/HTTPS-mode failures reuse the session-invalid message,
        // and kicked-off gets its own message and the KILLOFF type.
        if (!isGlobalError(errorInfo)) {
            return;
        }
        GlobalErrorViewModule.ERROR_TYPE type = GlobalErrorViewModule.ERROR_TYPE.SESSION;
        String msg = ErrorMessages.getErrorMessage(errorInfo);
        if (ErrorFactory.isSameError(ErrorFactory.sessionInvalid(), errorInfo)) {
            // 判断是否需要处理
            if (!dependLogin(HiFrameworkApplication.getInstance().getCurrentActivity())) {
                return;
            }
            type = GlobalErrorViewModule.ERROR_TYPE.SESSION;
        } else if (ErrorFactory.isSameError(ErrorFactory.licenseNotActivated(), errorInfo)) {
            type = GlobalErrorViewModule.ERROR_TYPE.LICENSE;
        } else if (ErrorFactory.isSameError(ErrorFactory.keepAliveMaxFailed(), errorInfo)) {
            // 判断是否需要处理
            if (!dependLogin(HiFrameworkApplication.getInstance().getCurrentActivity())) {
                return;
            }
            msg = ErrorMessages.getErrorMessage(ErrorFactory.sessionInvalid());
            type = GlobalErrorViewModule.ERROR_TYPE.SESSION;
        } else if (ErrorFactory.isSameError(ErrorFactory.useHttp(), errorInfo) ||
                ErrorFactory.isSameError(ErrorFactory.useHttps(), errorInfo)) {
            // 判断是否需要处理
            if (!dependLogin(HiFrameworkApplication.getInstance().getCurrentActivity())) {
                return;
            }
            msg = ErrorMessages.getErrorMessage(ErrorFactory.sessionInvalid());
            type = GlobalErrorViewModule.ERROR_TYPE.SESSION;
        } else if (ErrorFactory.isSameError(ErrorFactory.kickedOff(), errorInfo)) {
            // 判断是否需要处理
            if (!dependLogin(HiFrameworkApplication.getInstance().getCurrentActivity())) {
                return;
            }
            msg = ErrorMessages.getErrorMessage(ErrorFactory.kickedOff());
            type = GlobalErrorViewModule.ERROR_TYPE.KILLOFF;
        }
        // Kept in a field that the posted runnable reads when it runs, so if a later event is
        // posted before then, that event's type is shown.
        mErrorType = type;
        Logger.warn("gloalbalError ", "------------" + errorInfo.getErrorCode());
        final String finalMsg = msg;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 处于前台并且没有进入后台
                if (mIsEnterForeground && !mIsEnterBackeground ||
                        mIsEnterBackeground && mErrorType == GlobalErrorViewModule.ERROR_TYPE.KILLOFF) {
                    mErrorViewModule.showError(mErrorType, finalMsg);
                }
            }
        });
    }

    /**
     * 重新登录
     */
    private void reLogin() {
        ReLoginTask reLoginTask = new ReLoginTask(mLoginFinishListener);
        TaskExecutor taskExecutor = new TaskExecutor(reLoginTask);
        taskExecutor.start();
    }

    /**
     * Flags flip before the server check, so dialog gating stays correct even without a server.
     */
    public void enterBackground() {
        mIsEnterBackeground = true;
        mIsEnterForeground = false;
        if (null == ServerSession.getInstance().getServer()) {
            return;
        }
        ServerSession.getInstance().getServer().setApplicationState(AppStateType.APPLICATION_STATE_BACKGROUND);
    }

    public void enterForeground() {
        mIsEnterBackeground = false;
        mIsEnterForeground = true;
        if (null == ServerSession.getInstance().getServer()) {
            return;
        }
        if (!VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(),
                "V1.4.0.0")) {
            return;
        }
        // Session-invalid and keep-alive-max-failed results start a re-login behind a loading
        // indicator. Any other result, success included, goes to onGlobalErrorEvent, which ignores
        // non-global errors.
        KeepAliveTask alert = new KeepAliveTask(new KeepAliveTask.KeepAliveCallback() {
            @Override
            public void onKeepFinish(ErrorInfo errorInfo) {
                // 授权临时失败或者session失效才有重连
                if (ErrorFactory.isSameError(ErrorFactory.sessionInvalid(), errorInfo) ||
                        ErrorFactory.isSameError(ErrorFactory.keepAliveMaxFailed(), errorInfo)) {
                    LoadingDelegate.showLoading(HiFrameworkApplication.getInstance()
                            .getCurrentActivity(), true);
                    reLogin();
                } else {
                    onGlobalErrorEvent(errorInfo);
                }
            }
        });
        TaskExecutor taskExecutor = new TaskExecutor(alert);
        taskExecutor.start();
    }

    @Override
    public void onConfirm(GlobalErrorViewModule.ERROR_TYPE errorType) {
        switch (errorType) {
            case LICENSE:
                handleLicenseUnActive();
                break;
            case SESSION:
            case KILLOFF:
                handleSessionInvalid();
                break;
            case NORMAL:
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // 保活回调监听
        if (o instanceof KeepAliveErrorHandler) {
            // The notification argument must be an ErrorHolder; its errorInfo goes through the
            // same filter as the other sources.
            ErrorHolder holder = (ErrorHolder) arg;
            onGlobalErrorEvent(holder.errorInfo);
        }
    }
}
