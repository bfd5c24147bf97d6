/*
 * Answers a web page's requests for language, license and session data. Each callback reads from
 * LoginInfo, then posts a Runnable to mHandler that passes a javascript: URL to the subclass's
 * executeJavascript. The Handler is created without a Looper argument, so it posts to the thread
 * that built this object, and instances must be built on a Looper thread.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import android.os.Handler;

import hik.business.os.MilanixHD.alarm.business.LoginInfo;
import hik.business.os.MilanixMobile.core.webview.BaseJSInterface;

public abstract class AlarmWebViewCBImpl implements BaseJSInterface.IBaseWebViewCallBack {

    public static final String JS_INTERFACE_NAME = "webinterface";
    @Override
    public void onError(String errorMsg) {

    }

    protected Handler mHandler = new Handler();

    public static String buildJSUrl(String method, String params) {
        // Params are inserted unquoted, so buildJSUrl("signalLicense", "abc") gives
        // javascript:webinterface.signalLicense(abc), and callers must pass a ready JavaScript
        // argument.
        return String.format("javascript:%s.%s(%s)", JS_INTERFACE_NAME, method, params);
    }

    @Override
    public void getLanguage() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                executeJavascript(buildJSUrl("signalLanguage", LoginInfo.getLanguage()));
            }
        });

    }


    @Override
    public void getLicense() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                executeJavascript(buildJSUrl("signalLicense", LoginInfo.getLicense()));
            }
        });
    }

    @Override
    public void getSessionAndToken(String type) {
        // Read on the calling thread before posting; a null result sends nothing back to the page.
        final String mSessionInfo = LoginInfo.getSessionInfo(type);
        if (mSessionInfo == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                executeJavascript(buildJSUrl("signalSessionAndToken", mSessionInfo));
            }
        });
    }

    public abstract void executeJavascript(String url);
}
