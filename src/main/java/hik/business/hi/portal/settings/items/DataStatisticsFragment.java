/*
 * Shows mobile and Wi-Fi traffic totals for today, the current month and all history, read from
 * the TrafficStats singleton, and lets the user reset them. onViewCreated reloads the stats first,
 * then builds the title bar, the mobile section (which also wires the clear button) and the Wi-Fi
 * section; each section binds its value views and then fills them through its refresh method.
 * Clearing takes one of two paths. On the pad idiom a ConfirmDialog resets, refreshes and reports
 * an analytics event. Otherwise a ClearConfirmPopup opens at the bottom and hides the clear
 * button, and its onTrafficCleared or onClearDismissed callback dismisses it and shows the button
 * again.
 */
package hik.business.hi.portal.settings.items;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gxlog.GLog;

import hik.business.hi.portal.R;
import hik.business.hi.portal.base.BaseFragment;
import hik.business.hi.portal.config.HiPortalUserInterfaceIdiom;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.utils.FlurryAnalysisEnum;
import hik.business.hi.portal.utils.LogUtil;
import hik.business.hi.portal.widget.dialog.ConfirmDialog;
import hik.common.hi.core.function.traffic.TrafficStats;

/**
 * 流量统计
 */
public class DataStatisticsFragment extends BaseFragment implements ClearConfirmPopup.TrafficClearListener {

    /**
     * Value text views of the three mobile rows, bound in setupMobileSection and rewritten by
     * refreshMobileTraffic; they stay null until that setup has run.
     */
    private TextView todayTrafficView;
    private TextView monthTrafficView;
    private TextView historyTrafficView;

    /**
     * Wi-Fi counterparts of the mobile value views, bound in setupWifiSection and rewritten by
     * refreshWifiTraffic.
     */
    private TextView wifiTodayView;
    private TextView wifiMonthView;
    private TextView wifiHistoryView;

    /**
     * Anchor view passed to showAtLocation when the clear popup opens.
     */
    private RelativeLayout statisticsLayout;

    /**
     * Created once per view creation in setupMobileSection with this fragment as its listener; the
     * callbacks null-check it before dismissing.
     */
    private ClearConfirmPopup clearPopup;
    private LinearLayout clearButton;

    /**
     * Read once in setupTitleBar during onViewCreated, so it must be set before the view exists.
     * newInstance sets it and keeps it in the arguments, so a recreated fragment reads it back.
     */
    private boolean showTitleBar = false;

    /**
     * Argument key shared by newInstance, which writes it, and setupTitleBar, which reads it.
     */
    private static final String ARG_TITLE_BAR = "haveTitleBar";

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout itself is returned and the container only
        // supplies layout parameters.
        return inflater.inflate(R.layout.hi_portal_fragment_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reload before the sections are built, because each setup ends by calling its refresh
        // method, which reads the current stats.
        TrafficStats.getInstance().reloadAll();
        setupTitleBar();
        setupMobileSection();
        setupWifiSection();
    }

    @Override
    public void onTrafficCleared() {
        // Reset first, then refresh both sections so all six rows show the values after the reset.
        TrafficStats.getInstance().resetAll();
        refreshMobileTraffic();
        refreshWifiTraffic();
        // The clear button was hidden when the popup opened, so it is restored here together with
        // the dismissal.
        if (clearPopup != null) {
            clearPopup.dismiss();
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClearDismissed() {
        // A cancel restores the same state as a completed clear, but leaves the stats untouched.
        if (clearPopup != null) {
            clearPopup.dismiss();
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupTitleBar() {
        // Only the centred title stays visible; the left and right images and texts are all set
        // INVISIBLE.
        RelativeLayout titleLayout = rootView.findViewById(R.id.hi_portal_statistics_title);
        TextView titleView = rootView.findViewById(R.id.hi_portal_title_text);
        titleView.setText(R.string.hi_portal_kTrafficStatistics);
        titleView.setTextColor(getResources().getColor(R.color.hi_portal_common_black));
        ImageView titleLeftImage = rootView.findViewById(R.id.hi_portal_title_left_image);
        titleLeftImage.setVisibility(View.INVISIBLE);
        FrameLayout titleRightLayout = rootView.findViewById(R.id.hi_portal_title_right_layout);
        ImageView titleRightImage = rootView.findViewById(R.id.hi_portal_title_right_image);
        titleRightImage.setVisibility(View.INVISIBLE);
        TextView titleLeftView = rootView.findViewById(R.id.hi_portal_title_left_text);
        titleLeftView.setVisibility(View.INVISIBLE);
        TextView titleRightView = rootView.findViewById(R.id.hi_portal_title_right_text);
        titleRightView.setVisibility(View.INVISIBLE);
        Bundle args = getArguments();
        if (args != null) {
            // An argument overrides the field; when the key is absent, the current field value is
            // kept as the default.
            showTitleBar = args.getBoolean(ARG_TITLE_BAR, showTitleBar);
        }
        // With showTitleBar true the bar is shown with a white background; otherwise GONE removes
        // it from the layout.
        if (showTitleBar) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.setBackgroundResource(R.color.white_ffffff);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    private void setupMobileSection() {
        LinearLayout todayLayout = rootView.findViewById(R.id.hi_portal_statistics_mobile_today);
        // The three rows share item ids, so each lookup starts from its own row layout; a lookup
        // from rootView would return the first match for every row.
        todayTrafficView = todayLayout.findViewById(R.id.item_table_simple_right_text);
        TextView todayLabelView = todayLayout.findViewById(R.id.item_table_simple_left_text);
        todayLabelView.setText(R.string.hi_portal_kCurrentDay);

        LinearLayout monthLayout = rootView.findViewById(R.id.hi_portal_statistics_mobile_month);
        monthTrafficView = monthLayout.findViewById(R.id.item_table_simple_right_text);
        TextView monthLabelView = monthLayout.findViewById(R.id.item_table_simple_left_text);
        monthLabelView.setText(R.string.hi_portal_kCurrentMonth);

        LinearLayout historyLayout = rootView.findViewById(R.id.hi_portal_statistics_mobile_history);
        historyTrafficView = historyLayout.findViewById(R.id.item_table_simple_right_text);
        TextView historyLabelView = historyLayout.findViewById(R.id.item_table_simple_left_text);
        historyLabelView.setText(R.string.hi_portal_kHistory);

        statisticsLayout = rootView.findViewById(R.id.hi_portal_statistics_layout);
        clearPopup = new ClearConfirmPopup(getContext(), this);
        clearButton = rootView.findViewById(R.id.hi_portal_statistics_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pad idiom uses a modal dialog and leaves the clear button visible; other
                // idioms use the bottom popup.
                if (PortalConfig.getInstance().getUserInterfaceIdiom() == HiPortalUserInterfaceIdiom.PAD) {
                    showClearConfirmDialog();
                } else {
                    if (hasNavigationBar()) {
                        // The y offset lifts the popup above the navigation bar; for example, a
                        // 126 px bar moves the popup up 126 px so it is not covered.
                        clearPopup.showAtLocation(statisticsLayout,
                                Gravity.BOTTOM, 0, getNavigationBarHeight(getContext()));
                    } else {
                        clearPopup.showAtLocation(statisticsLayout, Gravity.BOTTOM, 0, 0);
                    }
                    // Hidden while the popup is open; onTrafficCleared and onClearDismissed show
                    // it again.
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        refreshMobileTraffic();
    }

    private void refreshMobileTraffic() {
        todayTrafficView.setText(TrafficStats.getInstance().getMobileToday());
        monthTrafficView.setText(TrafficStats.getInstance().getMobileMonth());
        historyTrafficView.setText(TrafficStats.getInstance().getMobileHistory());
    }

    private void setupWifiSection() {
        LinearLayout todayLayout = rootView.findViewById(R.id.hi_portal_statistics_wifi_today);
        wifiTodayView = todayLayout.findViewById(R.id.item_table_simple_right_text);
        TextView todayLabelView = todayLayout.findViewById(R.id.item_table_simple_left_text);
        todayLabelView.setText(R.string.hi_portal_kCurrentDay);

        LinearLayout monthLayout = rootView.findViewById(R.id.hi_portal_statistics_wifi_month);
        wifiMonthView = monthLayout.findViewById(R.id.item_table_simple_right_text);
        TextView monthLabelView = monthLayout.findViewById(R.id.item_table_simple_left_text);
        monthLabelView.setText(R.string.hi_portal_kCurrentMonth);

        LinearLayout historyLayout = rootView.findViewById(R.id.hi_portal_statistics_wifi_history);
        wifiHistoryView = historyLayout.findViewById(R.id.item_table_simple_right_text);
        TextView historyLabelView = historyLayout.findViewById(R.id.item_table_simple_left_text);
        historyLabelView.setText(R.string.hi_portal_kHistory);

        refreshWifiTraffic();
    }

    private void refreshWifiTraffic() {
        wifiTodayView.setText(TrafficStats.getInstance().getWifiToday());
        wifiMonthView.setText(TrafficStats.getInstance().getWifiMonth());
        wifiHistoryView.setText(TrafficStats.getInstance().getWifiHistory());
    }

    private void showClearConfirmDialog() {
        // Only the positive button acts: it resets, refreshes both sections and sends the
        // analytics event.
        GLog.d("DataStatisticsActivity", "clear traffic statistic data");
        new ConfirmDialog.Builder(getContext())
                .setIcon(R.mipmap.hi_portal_dialog_confirm)
                .setMessage(R.string.hi_portal_kWhetherClearDate)
                .setPositiveButton(R.string.hi_portal_kOK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                TrafficStats.getInstance().resetAll();
                                refreshMobileTraffic();
                                refreshWifiTraffic();
                                // The analytics event is sent only when an analytics handler is
                                // configured.
                                if(PortalConfig.getInstance().getFlurryAnalysis()!=null) PortalConfig.getInstance().getFlurryAnalysis().IFlurryAnalysis(FlurryAnalysisEnum.SETTINGS_FLOWSTATISTICS_CLEAR);
                            }
                        })
                .setNegativeButton(R.string.hi_portal_kCancel, null)
                .show();
    }

    public static DataStatisticsFragment newInstance(boolean haveTitleBar) {
        DataStatisticsFragment fragment = new DataStatisticsFragment();
        fragment.showTitleBar = haveTitleBar;
        Bundle args = new Bundle();
        args.putBoolean(ARG_TITLE_BAR, haveTitleBar);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 获取底部导航栏高度 / Get bottom navigation bar height
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 unless the framework bool resource config_showNavigationBar resolves to a
        // non-zero identifier; getIdentifier returns 0 when no such resource exists.
        int result = 0;
        boolean hasNavigation = (context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0);
        if (hasNavigation) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            LogUtil.debug("123", "高度" + resourceId);
            LogUtil.debug("1234", "高度：" + context.getResources().getDimensionPixelSize(resourceId));
            // Converts the framework dimen navigation_bar_height to pixels for the current
            // display.
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Calls getActivity(), so the fragment must be attached when this runs; clicks on its view
     * arrive only then.
     */
    public boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            Point realPoint = new Point();
            display.getSize(point);
            display.getRealSize(realPoint);
            // On API 17 and later, a usable height smaller than the real height means the system
            // reserves space for a bar; for example, real 2340 and usable 2214 gives true.
            hasNavigationBar = realPoint.y != point.y;
        } else {
            boolean menu = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Before API 17, a device with neither a permanent menu key nor a hardware back key is
            // taken to use on-screen keys.
            if(!menu && !back) {
                hasNavigationBar = true;
            }
        }
        return hasNavigationBar;
    }
}
