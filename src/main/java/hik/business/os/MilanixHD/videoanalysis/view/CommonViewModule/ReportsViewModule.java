/*
 * Builds the reports screen from its layout: seven sub-panels each wrapped in its own view module,
 * a list of the chosen cameras or maps, and a WebView for the report page. The control reaches the
 * sub-panels through the getters, fills the screen through the update methods, and receives the
 * taps made here. The WebView runs JavaScript and exposes an object under JS_BRIDGE, through which
 * the page asks for session data and heat maps or reports errors. Each bridge call is posted to
 * the root view before it reaches the control. setIReportsControl must run before any page load or
 * tap, since those paths call mControl.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.business.observable.EmapSitesDelectObservable;
import hik.business.os.MilanixHD.videoanalysis.contract.DateAnnualContract;
import hik.business.os.MilanixHD.videoanalysis.contract.DateSelectionContract;
import hik.business.os.MilanixHD.videoanalysis.contract.DateTypeContract;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.QueueNameDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.SiteCamera;
import hik.business.os.MilanixHD.videoanalysis.utils.DateShowUtil;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.adapter.CameraQueuesShowAdapter;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.adapter.CameraShowAdapter;
import hik.business.os.MilanixHD.videoanalysis.widget.calendar.DayBean;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The reports screen: statistic level and date bars, the report's own choices, the chosen cameras
 * (or map), Generate, and the platform's report page that draws the figures.
 */
public class ReportsViewModule extends BaseView implements ReportsContract.IReportsViewModule, View.OnClickListener {
    /** Name under which the report page reaches the app. */
    public static final String JS_BRIDGE = "reportsBridge";
    /**
     * Indexed by setTitle's titleId, which must be 0 to 5. Index 3 also shows the settings button,
     * and index 5 switches the selection button to map wording.
     */
    private static final int[] TITLES = {R.string.os_hcm_HeatAnalysis, R.string.os_hcm_PeopleCounting,
            R.string.os_hcm_QueuingAnalysis, R.string.os_hcm_ThermalAnalysis, R.string.os_hcm_VehicleAnalysis,
            R.string.os_hcm_PathAnalysis};
    private ReportsContract.IReportsControl mControl;
    private TimeTypeViewModule mTimeTypeViewModule;
    private DateSelectionViewModule mDateSelectionViewModule;
    private DateAnnualViewModule mDateAnnualViewModule;
    private AnalysisTypeViewModule mAnalysisTypeViewModule;
    private StatisticLevelViewModule mStatisticLevelViewModule;
    private CameraSiteViewModule mCameraSiteViewModule;
    private EmapSiteViewModule mEmapSiteViewModule;
    private ListView mSelectedList;
    private WebView mWebView;

    /**
     * Private so that instances come from newInstance, which calls onCreateView after
     * construction.
     */
    private ReportsViewModule(View view) {
        super(view);
    }

    public static ReportsViewModule newInstance(View rootView) {
        ReportsViewModule viewModule = new ReportsViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    /**
     * Each sub-module wraps a child layout of this screen's root. The date, year, camera and map
     * modules call onCreateView in their own constructors.
     */
    @Override
    protected void initView() {
        mTimeTypeViewModule = new TimeTypeViewModule(findViewById(R.id.os_hchd_bi_time_type_layout));
        mDateSelectionViewModule = new DateSelectionViewModule(findViewById(R.id.os_hchd_bi_date_layout));
        mDateAnnualViewModule = new DateAnnualViewModule(findViewById(R.id.os_hchd_bi_year_layout));
        mAnalysisTypeViewModule = new AnalysisTypeViewModule(findViewById(R.id.os_hchd_bi_analysis_type_layout));
        mStatisticLevelViewModule = new StatisticLevelViewModule(findViewById(R.id.os_hchd_bi_statistic_level_layout));
        mCameraSiteViewModule = new CameraSiteViewModule(findViewById(R.id.os_hchd_bi_camera_site_layout));
        mEmapSiteViewModule = new EmapSiteViewModule(findViewById(R.id.os_hchd_bi_emap_site_layout));
        mSelectedList = findViewById(R.id.os_hchd_bi_selected_list);
        mWebView = findViewById(R.id.os_hchd_bi_web);
    }

    @Override
    protected void initData() {
        // JavaScript must be on both for the report page's scripts and for the javascript: URLs
        // sent by loadJavascript.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // After every finished load, reloads included, the control is asked to send the
            // language first and then the first day of the week.
            @Override
            public void onPageFinished(WebView view, String url) {
                mControl.onGetLanguage();
                mControl.sendFirstDayOfWeek();
            }
        });
        // The page sees the ReportsBridge instance as the global JS_BRIDGE, and only its
        // @JavascriptInterface methods can be called from script.
        mWebView.addJavascriptInterface(new ReportsBridge(), JS_BRIDGE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.os_hchd_bi_select_camera).setOnClickListener(this);
        findViewById(R.id.os_hchd_bi_generate).setOnClickListener(this);
        findViewById(R.id.os_hchd_bi_setting).setOnClickListener(this);
        findViewById(R.id.os_hchd_bi_analysis_type_text).setOnClickListener(this);
    }

    /**
     * Select runs resetDataWhatIsDelecting before toggling the site picker, and Generate hides the
     * keyboard before generating. The analysis type text passes its own shown label to
     * showAnalysisSelectView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.os_hchd_bi_select_camera) {
            mControl.resetDataWhatIsDelecting();
            mControl.showOrHideResourecSiteSelectView();
        } else if (id == R.id.os_hchd_bi_generate) {
            mControl.hideSoftKeybord(v);
            mControl.generateReports();
        } else if (id == R.id.os_hchd_bi_setting) {
            mControl.showSettingDialog();
        } else if (id == R.id.os_hchd_bi_analysis_type_text) {
            mControl.showAnalysisSelectView(((TextView) v).getText().toString());
        }
    }

    /**
     * titleId 5 shows the path analysis title, hides settings and gives the selection button map
     * wording; titleId 3 shows settings and keeps camera wording.
     */
    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.os_hchd_bi_title)).setText(TITLES[titleId]);
        findViewById(R.id.os_hchd_bi_setting).setVisibility(titleId == 3 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.os_hchd_bi_select_camera)).setText(titleId == 5
                ? R.string.os_hchd_bi_select_map : R.string.os_hchd_bi_select_camera);
    }

    @Override
    public void addAnalysisTypeView() {
        mAnalysisTypeViewModule.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIReportsControl(ReportsContract.IReportsControl control) {
        mControl = control;
    }

    /** Without a choice Generate is off and the hint says what is missing. */
    @Override
    public void reportsBtnToClick(boolean isClick) {
        findViewById(R.id.os_hchd_bi_generate).setEnabled(isClick);
        findViewById(R.id.os_hchd_bi_no_choice_hint).setVisibility(isClick ? View.GONE : View.VISIBLE);
    }

    @Override
    public void addStatisticLevelView() {
        mStatisticLevelViewModule.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateSelectTypeTxt(String selectText) {
        ((TextView) findViewById(R.id.os_hchd_bi_analysis_type_text)).setText(selectText);
    }

    @Override
    public AnalysisTypeViewModule getAnalysisTypeViewModule() {
        return mAnalysisTypeViewModule;
    }

    @Override
    public CameraSiteViewModule getCameraSiteViewModule() {
        return mCameraSiteViewModule;
    }

    @Override
    public StatisticLevelViewModule getStatisticLevelViewModule() {
        return mStatisticLevelViewModule;
    }

    @Override
    public DateTypeContract.ITimeTypeViewModule getTimeTypeViewModule() {
        return mTimeTypeViewModule;
    }

    @Override
    public EmapSiteViewModule getEmapSiteViewModule() {
        return mEmapSiteViewModule;
    }

    @Override
    public DateSelectionContract.IDateSelectionViewModule getDataSelectionViewModule() {
        return mDateSelectionViewModule;
    }

    @Override
    public DateAnnualContract.IDateAnnualViewModule getDateAnnualViewModule() {
        return mDateAnnualViewModule;
    }

    @Override
    public void updateCameraSiteLietView(List<CameraDetail> selectCameras) {
        // Each call sets a new adapter, replacing whatever rows the list showed before.
        mSelectedList.setAdapter(new CameraShowAdapter(getContext(), selectCameras));
    }

    /**
     * Flattens each site's map list into one row per site and map pair, so a site with two maps
     * gives two rows that share its name.
     */
    @Override
    public void updateEmapSiteLietView(ArrayList<Pair<TreeNodeItem, ArrayList<ImageNamed>>> emaps) {
        final List<Pair<TreeNodeItem, ImageNamed>> rows = new ArrayList<>();
        for (Pair<TreeNodeItem, ArrayList<ImageNamed>> site : emaps) {
            for (ImageNamed emap : site.second) {
                rows.add(Pair.create(site.first, emap));
            }
        }
        mSelectedList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            // A row shows the map name and its site's name, or empty area text when the site is
            // null.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = LayoutInflater.from(getContext()).inflate(R.layout.os_hchd_item_list_camera_site_show, parent, false);
                final Pair<TreeNodeItem, ImageNamed> pair = rows.get(position);
                ((TextView) row.findViewById(R.id.camera_site_name)).setText(pair.second.getName());
                ((TextView) row.findViewById(R.id.camera_site_area)).setText(pair.first == null ? "" : pair.first.getName());
                row.findViewById(R.id.camera_site_delete_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete removes the first equal pair from rows and redraws the list. It
                        // then posts the pair to EmapSitesDelectObservable so that other code can
                        // react to the removal.
                        rows.remove(pair);
                        notifyDataSetChanged();
                        EmapSitesDelectObservable.getInstance().notifySiteChange(pair);
                    }
                });
                return row;
            }
        });
    }

    @Override
    public void upateCameraSiteQueueNameLietView(List<QueueNameDetail> selectQueueNames, Map<DOSite, SiteCamera> siteCameras) {
        mSelectedList.setAdapter(new CameraQueuesShowAdapter(getContext(), selectQueueNames, siteCameras));
    }

    @Override
    public void loadWebView(String url) {
        mWebView.loadUrl(url);
    }

    /** Calls the report page's script function with one text argument (JSON). */
    public void loadJavascript(String method, String param) {
        // JSONObject.quote turns param into a quoted and escaped string literal, and a null param
        // becomes the empty string. For method f and param {"a":1}, the URL is
        // javascript:f("{\"a\":1}").
        mWebView.loadUrl("javascript:" + method + "(" + JSONObject.quote(param == null ? "" : param) + ")");
    }

    /**
     * Exactly one of the date bar and the year bar is visible at a time, and showing the year bar
     * can trigger its onShown.
     */
    @Override
    public void showAnnualSelectionView(boolean isShow) {
        mDateSelectionViewModule.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mDateAnnualViewModule.setVisible(isShow);
    }

    @Override
    public void showDate(int type, DayBean startDay, DayBean endDay) {
        // type does not change the text; the two days decide it through DateShowUtil.getShowText.
        mDateSelectionViewModule.showRange(DateShowUtil.getShowText(startDay, endDay));
    }

    @Override
    public void hideSelectSiteBtn(boolean isHide) {
        findViewById(R.id.os_hchd_bi_select_camera).setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Frees the WebView, which must not be used after this call.
        mWebView.destroy();
    }

    /** What the report page asks of the app; its calls arrive off the main thread. */
    private class ReportsBridge {
        /**
         * siteId arrives from the page as a number and is handed to the control only once the
         * posted task runs.
         */
        @JavascriptInterface
        public void getSessionAndToken(final int siteId) {
            post(new Runnable() {
                @Override
                public void run() {
                    mControl.onGetSessionAndToken(siteId);
                }
            });
        }

        /**
         * params is passed through exactly as the page sent it.
         */
        @JavascriptInterface
        public void getCameraHeatMap(final String params) {
            post(new Runnable() {
                @Override
                public void run() {
                    mControl.onGetCameraHeatMap(params);
                }
            });
        }

        /**
         * The page's error text is passed unchanged to onWebViewError.
         */
        @JavascriptInterface
        public void onError(final String error) {
            post(new Runnable() {
                @Override
                public void run() {
                    mControl.onWebViewError(error);
                }
            });
        }

        /**
         * Queues the work on the root view's thread, the main thread, so control code may touch
         * views; the bridge method returns before the work runs.
         */
        private void post(Runnable runnable) {
            getRootView().post(runnable);
        }
    }
}
