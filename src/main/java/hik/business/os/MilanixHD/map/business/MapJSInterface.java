/*
 * Bridges calls from a web page's JavaScript to native code: each method marked
 * @JavascriptInterface forwards to the matching IWebViewCallBack method and passes any string
 * argument on unchanged. The three get methods carry no data and only signal a request. The alarm
 * and icon methods hand the page's string payload to the callback. When the constructor was given
 * no callback, every call is dropped silently.
 */
package hik.business.os.MilanixHD.map.business;

import android.webkit.JavascriptInterface;

import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.webview.BaseJSInterface;

public class MapJSInterface extends BaseJSInterface {

    /**
     * Kept as the map-specific subtype so its extra methods can be called without casting; the
     * superclass receives the same object as its base callback type.
     */
    private IWebViewCallBack mCallBack;

    public MapJSInterface(IWebViewCallBack callBack) {
        super(callBack);
        mCallBack = callBack;
    }

    public interface IWebViewCallBack extends IBaseWebViewCallBack {

        void getMapID();

        void getSiteID();

        void getResource();

        void getAlarmInfo(String alarmInfo);

        void onIconClick(String iconInfo);

        void onIconSelected(String iconInfo);

        void onIconDeselected(String iconInfo);

        void onIconsSelected(String iconList);
    }

    /**
     * Android runs JavascriptInterface methods on a WebView background thread, not the UI thread,
     * so callback implementations that touch views need to switch threads.
     */
    @JavascriptInterface
    public void onGetMapID() {
        if (mCallBack != null) {
            mCallBack.getMapID();
        }
    }

    @JavascriptInterface
    public void onGetSiteID() {
        if (mCallBack != null) {
            mCallBack.getSiteID();
        }
    }

    @JavascriptInterface
    public void onGetResource() {
        if (mCallBack != null) {
            mCallBack.getResource();
        }
    }

    @JavascriptInterface
    public void onGetAlarmInfo(String alarmInfo){
        if (mCallBack != null) {
            Logger.log("123","onGetAlarmInfo");
            mCallBack.getAlarmInfo(alarmInfo);
        }
    }

    @JavascriptInterface
    public void onSendClickedIcon(String iconInfo){
        if (mCallBack != null) {
            Logger.log("123","onSendClickedIcon");
            mCallBack.onIconClick(iconInfo);
        }
    }

    @JavascriptInterface
    public void onSendSelectIcon(String iconInfo){
        if (mCallBack != null) {
            Logger.log("123","onSendSelectIcon");
            mCallBack.onIconSelected(iconInfo);
        }
    }

    @JavascriptInterface
    public void onSendDeselectIcon(String iconInfo){
        if (mCallBack != null) {
            mCallBack.onIconDeselected(iconInfo);
        }
    }

    /**
     * iconList arrives as one string holding the whole selection and is not split or parsed here.
     */
    @JavascriptInterface
    public void onSendSelectedIconList(String iconList){
        if (mCallBack != null) {
            Logger.log("123","onSendSelectedIconList");
            mCallBack.onIconsSelected(iconList);
        }
    }
}
