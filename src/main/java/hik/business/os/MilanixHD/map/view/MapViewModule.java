/*
 * Hosts the map web page and carries the traffic both ways. The page reaches native code through a
 * MapJSInterface registered under JS_BRIDGE_NAME, which calls the IWebViewCallBack methods here.
 * Each reply goes through callPage, which builds a "javascript:webinterface.function(json)" script
 * and evaluates it on the main thread through mHandler. Bridge events that touch the control or
 * views (errors, icon taps and selections) are posted to the main thread too. Toolbar taps reach
 * onClick, which calls the control or toggles the selection mode kept in mSelecting, where the
 * play button shows the number of selected icons. setControl must come before the page loads or
 * any button is tapped, since every path reads mControl.
 */
package hik.business.os.MilanixHD.map.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.business.MapJSInterface;
import hik.business.os.MilanixHD.map.constant.MapJSFunction;
import hik.business.os.MilanixHD.map.contract.MapContract;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * The map screen: the platform's map page in a web view, the page's bridge
 * ("mobileinterface") and the actions around it. The page's requests are answered by calling its
 * functions (MapJSFunction) with the control's JSON.
 */
public class MapViewModule extends BaseView implements MapContract.IView, MapJSInterface.IWebViewCallBack,
        View.OnClickListener {
    public static final String JS_BRIDGE_NAME = "mobileinterface";
    /**
     * The page's own object; callPage prefixes every function with this name.
     */
    public static final String JS_PAGE_NAME = "webinterface";

    private WebView mWebView;
    private TextView mNoGISTextView;
    private TextView mEmapTextView;
    private TextView mSelectTextView;
    private TextView mPlayTextView;
    private TextView mVideoHandleTextView;
    private View mVideoView;

    private MapContract.IControl mControl;
    /**
     * True while selection mode is on; only setSelecting changes it.
     */
    private boolean mSelecting;
    /** The page calls the bridge on its own thread; answers go back on the main thread. */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private MapViewModule(View rootView) {
        super(rootView);
    }

    public static MapViewModule newInstance(View rootView) {
        MapViewModule viewModule = new MapViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.map_web_view);
        mNoGISTextView = findViewById(R.id.map_no_gis_text);
        mEmapTextView = findViewById(R.id.map_emap_text);
        mSelectTextView = findViewById(R.id.map_select_text);
        mPlayTextView = findViewById(R.id.map_play_text);
        mVideoHandleTextView = findViewById(R.id.map_video_handle_text);
        mVideoView = findViewById(R.id.map_video_layout);
    }

    @Override
    protected void initData() {
        // Adds the bridge under JS_BRIDGE_NAME, so the page's calls land in the callback methods
        // below.
        mWebView.addJavascriptInterface(new MapJSInterface(this), JS_BRIDGE_NAME);
    }

    @Override
    protected void initListener() {
        // Every toolbar button shares this object as its listener, and onClick tells them apart by
        // id.
        int[] ids = {R.id.map_back_text, R.id.map_filter_text, R.id.map_emap_text, R.id.map_add_label_text,
                R.id.map_select_text, R.id.map_play_text, R.id.map_video_handle_text};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.map_back_text) {
            mControl.goBack();
        } else if (id == R.id.map_filter_text) {
            // The control gets only a tag string for the dialog to open.
            mControl.showDialog("fragment_resource_filter");
        } else if (id == R.id.map_emap_text) {
            mControl.showDialog("fragment_static_map");
        } else if (id == R.id.map_add_label_text) {
            // The page draws a label at its centre until the edit ends.
            callPage(MapJSFunction.DRAW_CENTER_LABEL_ICON, "");
            mControl.showDialog("fragment_label_edit");
        } else if (id == R.id.map_select_text) {
            setSelecting(!mSelecting);
        } else if (id == R.id.map_play_text) {
            // startPlay runs first because setSelecting(false) then calls cancelSelect and resets
            // the count to 0.
            mControl.startPlay();
            setSelecting(false);
        } else if (id == R.id.map_video_handle_text) {
            mControl.showOrHideVideoView();
        }
    }

    /**
     * Switches the page, the button text and the play button together. Leaving selection mode also
     * makes the control cancel its selection, and in both directions the count restarts at 0, so
     * entering selection mode shows a disabled play button.
     */
    private void setSelecting(boolean selecting) {
        mSelecting = selecting;
        callPage(selecting ? MapJSFunction.START_SELECT_ICONS : MapJSFunction.STOP_SELECT_ICONS, "");
        mSelectTextView.setText(selecting ? R.string.os_hchd_map_cancel_select : R.string.os_hcm_Select);
        if (!selecting) {
            mControl.cancelSelect();
        }
        updateSelectNum(0);
        mPlayTextView.setVisibility(selecting ? View.VISIBLE : View.GONE);
    }

    /**
     * Calls the page's function with the JSON as it is; e.g. ("signalMapID", "{\"mapID\":1}") runs
     * webinterface.signalMapID({"mapID":1}).
     */
    private void callPage(final String function, final String json) {
        // json is pasted into the script as written, so an empty string gives a call with no
        // arguments and any other value must already be valid script text.
        final String script = String.format("javascript:%s.%s(%s)", JS_PAGE_NAME, function, json);
        // Posted because a WebView must be called on the main thread, while bridge callbacks
        // arrive on the page's own thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    /* The page's requests, through MapJSInterface. */

    @Override
    public void getMapID() {
        // The control's getter runs on the bridge thread; only the reply to the page is posted.
        callPage(MapJSFunction.SET_MAP_ID, mControl.getMapID());
    }

    @Override
    public void getSiteID() {
        callPage(MapJSFunction.SET_SITE_ID, mControl.getSiteID());
    }

    @Override
    public void getResource() {
        callPage(MapJSFunction.SET_RESOURCE, mControl.getResource());
    }

    @Override
    public void getLanguage() {
        callPage(MapJSFunction.SET_LANGUAGE, mControl.getLanguage());
    }

    @Override
    public void getLicense() {
        callPage(MapJSFunction.SET_LICENSE, mControl.getLicense());
    }

    @Override
    public void getSessionAndToken(String type) {
        // type is passed to the control unchanged.
        String session = mControl.getSessionInfo(type);
        // Null when the request failed: the page gets nothing.
        if (session != null) {
            callPage(MapJSFunction.SET_SESSION_AND_TOKEN, session);
        }
    }

    @Override
    public void onError(final String errorMsg) {
        // Posted so the control handles the error on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mControl.handleMapError(errorMsg);
            }
        });
    }

    /**
     * Alarm details are shown by the alarm's own map page; the map screen has none to give.
     */
    @Override
    public void getAlarmInfo(String alarmInfo) {
    }

    @Override
    public void onIconClick(final String iconInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mControl.showResourceDetail(iconInfo);
            }
        });
    }

    @Override
    public void onIconSelected(final String iconInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                selectIcon(iconInfo);
            }
        });
    }

    @Override
    public void onIconDeselected(final String iconInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mControl.editSelectResource(iconInfo, false);
            }
        });
    }

    /** A list of icons chosen at once (a box drawn on the page), as a JSON array. */
    @Override
    public void onIconsSelected(final String iconList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Input that is not a JSON array is ignored. Icons are selected in order until the
                // control's limit is hit; e.g. with room for 2 and 5 icons boxed, the first 2 are
                // selected and one toast is shown.
                JsonElement list = JsonParser.parseString(iconList);
                if (list.isJsonArray()) {
                    for (JsonElement icon : list.getAsJsonArray()) {
                        // toString re-serialises the element, so the control gets one icon's JSON,
                        // just as onIconSelected passes it.
                        if (!selectIcon(icon.toString())) {
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false after a toast when the control can take no more; the icon is then not passed
     * on.
     */
    private boolean selectIcon(String iconInfo) {
        if (!mControl.canSelectMore()) {
            showToast(R.string.os_hchd_map_select_max);
            return false;
        }
        mControl.editSelectResource(iconInfo, true);
        return true;
    }

    /* MapContract.IView */

    @Override
    public void setControl(MapContract.IControl control) {
        mControl = control;
    }

    @Override
    public void loadGISMap(String url) {
        // The no-GIS notice is hidden before the page loads; showNoGIS brings it back.
        mNoGISTextView.setVisibility(View.GONE);
        mWebView.loadUrl(url);
    }

    @Override
    public void showNoGIS() {
        mNoGISTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayListHandleImage() {
        mVideoHandleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateEmapBtnVisibility(boolean visible) {
        mEmapTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSelectNum(int num) {
        // num fills the string's placeholder, and play is enabled only for a count of 1 or more.
        mPlayTextView.setText(getContext().getString(R.string.os_hchd_map_play_selected, num));
        mPlayTextView.setEnabled(num > 0);
    }

    @Override
    public void changeMap(String mapID) {
        // mapID becomes the call's argument text, so it must already be valid script text, such as
        // a number or a quoted string.
        callPage(MapJSFunction.CHANGE_MAP, mapID);
    }

    @Override
    public void changeSite(String siteID) {
        callPage(MapJSFunction.CHANGE_SITE, siteID);
    }

    @Override
    public void filterResource(String resource) {
        callPage(MapJSFunction.FILTER_ICONS, resource);
    }

    @Override
    public void promptNoPlayResource() {
        showToast(R.string.os_hchd_map_no_play_resource);
    }

    @Override
    public void promptMapNotExist() {
        showToast(R.string.os_hchd_map_not_exist);
    }

    @Override
    public void cancelEditLabel() {
        // Removes the centre label the page drew when the add label button was tapped.
        callPage(MapJSFunction.CANCEL_CENTER_LABEL_ICON, "");
    }

    @Override
    public void addLabel(String item) {
        callPage(MapJSFunction.ADD_LABEL_ICON, item);
    }

    @Override
    public void editLabel(String item) {
        callPage(MapJSFunction.EDIT_LABEL, item);
    }

    @Override
    public void deleteLabel(String data) {
        callPage(MapJSFunction.DELETE_LABEL, data);
    }

    @Override
    public View getVideoView() {
        return mVideoView;
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
    }
}
