package hik.business.os.MilanixMobile.core.webview;

import android.webkit.JavascriptInterface;

/**
 * Bridge a platform web page calls: it asks for the language, the licence and a session, or
 * reports an error; each call is handed to the callback.
 */
public class BaseJSInterface {

    private IBaseWebViewCallBack mBaseCallBack;

    public BaseJSInterface(IBaseWebViewCallBack callBack) {
        mBaseCallBack = callBack;
    }

    public interface IBaseWebViewCallBack {
        void onError(String errorMsg);

        void getLanguage();

        void getLicense();

        void getSessionAndToken(String type);
    }

    @JavascriptInterface
    public void onGetLanguage() {
        if (mBaseCallBack != null) {
            mBaseCallBack.getLanguage();
        }
    }

    @JavascriptInterface
    public void onGetLicense() {
        if (mBaseCallBack != null) {
            mBaseCallBack.getLicense();
        }
    }

    @JavascriptInterface
    public void onGetSessionAndToken(String type) {
        if (mBaseCallBack != null) {
            mBaseCallBack.getSessionAndToken(type);
        }
    }

    @JavascriptInterface
    public void onError(String errorMsg) {
        if (mBaseCallBack != null) {
            mBaseCallBack.onError(errorMsg);
        }
    }
}
