/*
 * Lets the user pick one of four device access modes and marks the chosen one with a check icon.
 * initData shows the type stored in PreferenceStore. Each tap updates the icons and the mode
 * field, logs an analytics event, notifies PortalConfig and then the optional listener. The choice
 * is written back only in onDestroy, to PreferenceStore and to the current server if there is one.
 * initView must find the layouts and icons before initData or initListener touch them.
 */
package hik.business.os.MilanixHD.me.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseFragment;
import hik.business.os.MilanixMobile.core.constant.DEVICE_ACCESS_MODE;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

public class NetWorkFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout defaultModeLayout;
    private ImageView defaultModeIcon;
    private LinearLayout autoModeLayout;
    private ImageView autoModeIcon;
    private LinearLayout directModeLayout;
    private ImageView directModeIcon;
    private LinearLayout proxyModeLayout;
    private ImageView proxyModeIcon;

    /**
     * The mode saved in onDestroy. It starts as AUTO, so AUTO is what gets stored if nothing else
     * sets it.
     */
    private DEVICE_ACCESS_MODE mNetWorkAccessMode = DEVICE_ACCESS_MODE.AUTO;

    public static NetWorkFragment newInstance() {
        return new NetWorkFragment();
    }

    public interface OnNetWorkSelectedListener {
        public abstract void netWorkSelected(DEVICE_ACCESS_MODE mode);
    }

    /**
     * Takes a mode's int value and shows exactly one check icon. A value matching none of the four
     * modes falls back to AUTO both on screen and in the field, so onDestroy then saves AUTO.
     */
    public void updateAccessModeView(int type) {
        if (type == DEVICE_ACCESS_MODE.DEFAULT.getValue()) {
            defaultModeIcon.setVisibility(View.VISIBLE);
            autoModeIcon.setVisibility(View.GONE);
            directModeIcon.setVisibility(View.GONE);
            proxyModeIcon.setVisibility(View.GONE);
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.DEFAULT;
        } else if (type == DEVICE_ACCESS_MODE.AUTO.getValue()) {
            defaultModeIcon.setVisibility(View.GONE);
            autoModeIcon.setVisibility(View.VISIBLE);
            directModeIcon.setVisibility(View.GONE);
            proxyModeIcon.setVisibility(View.GONE);
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.AUTO;
        } else if (type == DEVICE_ACCESS_MODE.DIRECT.getValue()) {
            defaultModeIcon.setVisibility(View.GONE);
            autoModeIcon.setVisibility(View.GONE);
            directModeIcon.setVisibility(View.VISIBLE);
            proxyModeIcon.setVisibility(View.GONE);
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.DIRECT;
        } else if (type == DEVICE_ACCESS_MODE.PROXY.getValue()) {
            defaultModeIcon.setVisibility(View.GONE);
            autoModeIcon.setVisibility(View.GONE);
            directModeIcon.setVisibility(View.GONE);
            proxyModeIcon.setVisibility(View.VISIBLE);
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.PROXY;
        } else {
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.AUTO;
            defaultModeIcon.setVisibility(View.GONE);
            autoModeIcon.setVisibility(View.VISIBLE);
            directModeIcon.setVisibility(View.GONE);
            proxyModeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Optional receiver of each selection. onClick checks it for null.
     */
    private OnNetWorkSelectedListener mListener;

    public void setListener(OnNetWorkSelectedListener l) {
        mListener = l;
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_setting_fragment_device_access_mode;
    }

    @Override
    protected void initData() {
        super.initData();
        // Touches the icons, so the views from initView must already exist.
        updateAccessModeView(PreferenceStore.getInstance().getNetConnectType());
    }

    @Override
    protected void initListener() {
        defaultModeLayout.setOnClickListener(this);
        autoModeLayout.setOnClickListener(this);
        directModeLayout.setOnClickListener(this);
        proxyModeLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        defaultModeLayout = getRootView().findViewById(R.id.network_connection_default_setting_layout);
        defaultModeIcon = getRootView().findViewById(R.id.network_connection_default_setting_selected_image);

        autoModeLayout = getRootView().findViewById(R.id.network_connection_automatic_judgment_layout);
        autoModeIcon = getRootView().findViewById(R.id.network_connection_automatic_judgment_selected_image);

        directModeLayout = getRootView().findViewById(R.id.network_connection_direct_connection_layout);
        directModeIcon = getRootView().findViewById(R.id.network_connection_direct_connection_selected_image);

        proxyModeLayout = getRootView().findViewById(R.id.network_connection_proxy_mode_layout);
        proxyModeIcon = getRootView().findViewById(R.id.network_connection_proxy_mode_selected_image);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the four layouts registered in initListener.
        if (v == defaultModeLayout) {
            updateAccessModeView(DEVICE_ACCESS_MODE.DEFAULT.getValue());
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.DEFAULT;
            FlurryHelper.logEvent(FlurryAnalysisEnum.SETTINGS_DEVICEACCESSMODE_DEFAULT);
        } else if (v == autoModeLayout) {
            updateAccessModeView(DEVICE_ACCESS_MODE.AUTO.getValue());
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.AUTO;
            FlurryHelper.logEvent(FlurryAnalysisEnum.SETTINGS_DEVICEACCESSMODE_AUTO);
        } else if (v == directModeLayout) {
            updateAccessModeView(DEVICE_ACCESS_MODE.DIRECT.getValue());
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.DIRECT;
            FlurryHelper.logEvent(FlurryAnalysisEnum.SETTINGS_DEVICEACCESSMODE_DIRECTCONNECTION);
        } else if (v == proxyModeLayout) {
            updateAccessModeView(DEVICE_ACCESS_MODE.PROXY.getValue());
            mNetWorkAccessMode = DEVICE_ACCESS_MODE.PROXY;
            FlurryHelper.logEvent(FlurryAnalysisEnum.SETTINGS_DEVICEACCESSMODE_PROXYMODE);
        }
        // Runs after whichever branch matched, so PortalConfig and the listener always receive the
        // mode now held in the field.
        PortalConfig config = PortalConfig.getInstance();
        config.onSettingsChanged();
        if (mListener != null) {
            mListener.netWorkSelected(mNetWorkAccessMode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mode is persisted here only, not on each tap.
        PreferenceStore.getInstance().setNetConnectType(mNetWorkAccessMode.getValue());
        // Negative mode values and the absence of a current server skip the server update. Only
        // the preference is written in that case.
        if (mNetWorkAccessMode.getValue() >= 0 && ServerSession.getInstance().getCurrentServer() != null) {
            ServerSession.getInstance().getCurrentServer().setNetworkConnectionType(mNetWorkAccessMode.getValue());
        }
    }
}
