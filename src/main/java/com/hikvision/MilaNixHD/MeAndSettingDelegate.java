/*
 * Builds the rows that the host framework shows on its Me and Settings pages for this module, each
 * inflated from one shared table-item layout. A row either opens a fragment in the caller's
 * container or carries a switch whose changes are written to PreferenceStore and, for some
 * switches, to live state holders. Which rows appear depends on server and app state read when the
 * rows are built: supported functions, project type, server version and whether event counting is
 * enabled. The network and stream rows also show the current choice in their right-hand text, and
 * they subscribe to their fragment so that this text follows new selections.
 */
package com.hikvision.MilaNixHD;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.me.addperson.PersonCollectFragment;
import hik.business.os.MilanixHD.me.addperson.PersonCollectSettings;
import hik.business.os.MilanixHD.me.flurryAnalyze.FlurryAnalyzeFragment;
import hik.business.os.MilanixHD.me.setting.NetWorkFragment;
import hik.business.os.MilanixHD.me.setting.RequestTimeTypeFragment;
import hik.business.os.MilanixHD.me.setting.StreamTypeFragment;
import hik.business.os.MilanixHD.thumbnail.ThumbnailStateHolder;
import hik.business.hi.portal.widget.switcher.ShSwitchButton;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.constant.DEVICE_ACCESS_MODE;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.util.EventCounter;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.itemview.interfaces.IHiItemViewDelegateV2;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.util.ArrayList;
import java.util.List;

public class MeAndSettingDelegate implements IHiItemViewDelegateV2
{


    /**
     * Network access codes read by setNetWorkSelectedText. They are compared with both the stored
     * net connect type and DEVICE_ACCESS_MODE values, so they must keep these numbers: auto 1,
     * proxy 2, direct 3, default 4.
     */
    private static final int DEVICE_ACCESS_MODE_AUTO = 1;

    private static final int DEVICE_ACCESS_MODE_PROXY = 2;

    private static final int DEVICE_ACCESS_MODE_DIRECT = 3;

    private static final int DEVICE_ACCESS_MODE_DEFAULT = 4;


    /**
     * 主码流
     */
    private static final int DEVICE_STREAM_MODE_MAIN = 0;

    /**
     * 次码流
     */
    private static final int DEVICE_STREAM_MODE_SUB = 1;

    /**
     * Returns the person-collect row when the current server supports ADD_PERSON, and an empty
     * list otherwise. The fragment is created once here and reused on every click.
     */
    @Override
    public List<View> getMeItemViewsOfModule(final Context context, final int containerId, String moduleName, List<String> itemEnNameList)
    {
        List<View> viewList = new ArrayList<>();
        if(ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.ADD_PERSON)){
            viewList.add(createView(context,
                    context.getResources().getString(R.string.os_hcm_PersonCollect),
                    R.mipmap.os_hchd_addpesoner, containerId,PersonCollectFragment.newInstance()));
        }
        return viewList;
    }

    @Override
    public List<View> getSettingItemViewsOfModule(final Context context, final int containerId, String moduleName, List<String> itemEnNameList)
    {
        List<View> viewList = new ArrayList<>();
        // Access projects get null instead of an empty list, so the caller has to handle a null
        // result.
        if(ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS){
            return null;
        }
        viewList.add(createView(context,
                context.getResources().getString(R.string.os_hcm_NetWorkConnection),
                0, containerId,NetWorkFragment.newInstance()));
        viewList.add(createView(context,
                context.getResources().getString(R.string.os_hcm_CodeStreamSetting),
                0, containerId,StreamTypeFragment.newInstance()));
        viewList.add(createRenderPrivateDataView(context));
        viewList.add(createLogicalResourceRefreshView(context));
        // Both time rows are added together, so older servers offer neither the time-zone choice
        // nor the offset switch.
        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
            viewList.add(createRequestTimeTypeView(context, containerId));
            viewList.add(createTimeOffsetShowView(context));
        }
        if (EventCounter.getInstance().isEnabled()) {
            viewList.add(createFlurryAnalyzeShowView(context, containerId));
        }
        return viewList;
    }

    /**
     * Row with a right arrow and no switch. Tapping it opens FlurryAnalyzeFragment in the
     * container.
     */
    private View createFlurryAnalyzeShowView(Context context, final int containerId) {
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_me_item_table, null);
        ImageView left = (ImageView) view.findViewById(R.id.left_image);
        ImageView right = (ImageView) view.findViewById(R.id.right_image);
        TextView main_text = (TextView) view.findViewById(R.id.main_text);
        ShSwitchButton shSwitchButton = (ShSwitchButton) view.findViewById(R.id.points_switch);
        left.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        shSwitchButton.setVisibility(View.GONE);
        main_text.setText(context.getApplicationContext().getResources().getString(R.string.os_hcm_flurry_analyze));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity currentActivity = HiFrameworkApplication.getInstance().getCurrentActivity();
                // Navigation needs a support fragment manager, so the tap does nothing unless the
                // current activity is a FragmentActivity. Unlike the rows built by createView,
                // this row creates a new fragment on each tap.
                if(currentActivity instanceof FragmentActivity) {
                    ((FragmentActivity)currentActivity).getSupportFragmentManager().beginTransaction()
                            .replace(containerId, FlurryAnalyzeFragment.newInstance()).commit();
                }
            }
        });
        return view;
    }

    /**
     * Switch row for active thumbnails, with its starting state read from the stored preference.
     */
    private View createLogicalResourceRefreshView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_me_item_table, null);
        ImageView left = (ImageView) view.findViewById(R.id.left_image);
        ImageView right = (ImageView) view.findViewById(R.id.right_image);
        TextView main_text = (TextView) view.findViewById(R.id.main_text);
        ShSwitchButton shSwitchButton = (ShSwitchButton) view.findViewById(R.id.points_switch);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        main_text.setText(context.getApplicationContext().getResources().getString(R.string.os_hcm_ActiveThumbnail));
        shSwitchButton.setVisibility(View.VISIBLE);
        shSwitchButton.setChecked(PreferenceStore.getInstance().isActivityThumbnail());
        shSwitchButton.setOnCheckedChangeListener(new ShSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ShSwitchButton button, boolean isChecked) {
                // Updates the running thumbnail state and also persists the choice, so the current
                // session and later builds of this row both reflect it.
                ThumbnailStateHolder.getInstance().setEnabled(isChecked);
                PreferenceStore.getInstance().setActivityThumbnail(isChecked);
            }
        });
        return view;
    }

    /**
     * Switch row for rendering private data. Its analytics events call this the display detection
     * frame.
     */
    private View createRenderPrivateDataView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_me_item_table, null);
        ImageView left = (ImageView) view.findViewById(R.id.left_image);
        ImageView right = (ImageView) view.findViewById(R.id.right_image);
        TextView main_text = (TextView) view.findViewById(R.id.main_text);
        ShSwitchButton shSwitchButton = (ShSwitchButton) view.findViewById(R.id.points_switch);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        main_text.setText(context.getApplicationContext().getResources().getString(R.string.os_hcm_PlayRenderSet));
        shSwitchButton.setVisibility(View.VISIBLE);
        shSwitchButton.setChecked(PreferenceStore.getInstance().isRenderPrivateDataOpening());
        shSwitchButton.setOnCheckedChangeListener(new ShSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ShSwitchButton button, boolean isChecked) {
                // Each toggle persists the flag, logs an open or close analytics event, and
                // applies the flag to FeatureSwitches for the running app.
                PreferenceStore.getInstance().setRenderPrivateDataOpening(isChecked);
                FlurryHelper.logEvent(isChecked ? FlurryAnalysisEnum.SETTINGS_OPENDISPLAYDETECTIONFRAME : FlurryAnalysisEnum.SETTINGS_CLOSEDISPLAYDETECTIONFRAME);
                FeatureSwitches.getInstance().setRenderPrivateData(isChecked);
            }
        });
        return view;
    }

    /**
     * Time-zone row. Its right-hand text shows the current mode, which is chosen in
     * RequestTimeTypeFragment.
     */
    private View createRequestTimeTypeView(Context context, final int containerId) {
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_me_item_table, null);
        ImageView left = (ImageView) view.findViewById(R.id.left_image);
        ImageView right = (ImageView) view.findViewById(R.id.right_image);
        TextView main_text = (TextView) view.findViewById(R.id.main_text);
        final TextView right_text = (TextView) view.findViewById(R.id.right_text);
        ShSwitchButton shSwitchButton = (ShSwitchButton) view.findViewById(R.id.points_switch);
        left.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        shSwitchButton.setVisibility(View.GONE);
        main_text.setText(context.getApplicationContext().getResources().getString(R.string.os_hcm_TimeZoneSetting));
        // A stored value of 1 shows device time, and any other value shows client time.
        if (PreferenceStore.getInstance().getTimeZones() == 1) {
            right_text.setText(context.getApplicationContext().getResources().getString(R.string.os_hcm_DeviceTime));
        } else {
            right_text.setText(context.getApplicationContext().getResources().getString(R.string.os_hcm_ClientTime));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity currentActivity = HiFrameworkApplication.getInstance().getCurrentActivity();
                if(currentActivity instanceof FragmentActivity) {
                    // The label is registered under the key timeZonesTextView before the fragment
                    // opens, so other code can fetch this exact TextView by that key.
                    ComponentHub.getInstance().register("timeZonesTextView", right_text);
                    ((FragmentActivity)currentActivity).getSupportFragmentManager().beginTransaction()
                            .replace(containerId, RequestTimeTypeFragment.newInstance()).commit();
                }
            }
        });
        return view;
    }

    /**
     * Switch row for the time offset. Toggling it only writes the preference; there is no live
     * state update and no analytics event.
     */
    private View createTimeOffsetShowView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_me_item_table, null);
        ImageView left = (ImageView) view.findViewById(R.id.left_image);
        ImageView right = (ImageView) view.findViewById(R.id.right_image);
        TextView main_text = (TextView) view.findViewById(R.id.main_text);
        ShSwitchButton shSwitchButton = (ShSwitchButton) view.findViewById(R.id.points_switch);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        main_text.setText(context.getApplicationContext().getResources().getString(R.string.os_hcm_TimeOffestSetting));
        shSwitchButton.setVisibility(View.VISIBLE);
        shSwitchButton.setChecked(PreferenceStore.getInstance().isTimeoffsetOpening());
        shSwitchButton.setOnCheckedChangeListener(new ShSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ShSwitchButton button, boolean isChecked) {
                PreferenceStore.getInstance().setTimeoffsetOpening(isChecked);
            }
        });
        return view;
    }

    /**
     * Generic row that opens a fragment. The click listener holds the given fragment instance and
     * puts it into containerId on every tap, so the same object is reused across taps.
     */
    private View createView(Context context, String title, int leftImageId, final int containerId, final Fragment fragment)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_me_item_table, null);
        TextView main_text = (TextView) view.findViewById(R.id.main_text);


        main_text.setText(title);
        // A non-zero leftImageId keeps the left icon visible, showing the person-collect image.
        // Zero hides the icon.
        if (leftImageId != 0)
        {
            ImageView left = (ImageView) view.findViewById(R.id.left_image);
            left.setImageResource(R.mipmap.os_hchd_addpesoner);
        }else{
            ImageView left = (ImageView) view.findViewById(R.id.left_image);
            left.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Activity currentActivity = HiFrameworkApplication.getInstance().getCurrentActivity();
                if(currentActivity instanceof FragmentActivity) {
                    // Person collection is switched into collect mode just before its fragment
                    // opens.
                    if(fragment instanceof PersonCollectFragment){
                        PersonCollectSettings.getInstance().setCollectMode(true);
                    }
                    ((FragmentActivity)currentActivity).getSupportFragmentManager().beginTransaction()
                            .replace(containerId, fragment).commit();
                }
            }
        });

        // For the network and stream rows, the right text starts from the stored value. A listener
        // set on the fragment then keeps it current, which works because this same fragment
        // instance is the one shown on click.
        if(fragment instanceof NetWorkFragment){
            final TextView tip = (TextView) view.findViewById(R.id.right_text);
            setNetWorkSelectedText(context,PreferenceStore.getInstance().getNetConnectType(),tip);
            ((NetWorkFragment)fragment).setListener(new NetWorkFragment.OnNetWorkSelectedListener() {
                @Override
                public void netWorkSelected(DEVICE_ACCESS_MODE selected) {
                    // The enum value is read in the same 1 to 4 numbering as the
                    // DEVICE_ACCESS_MODE constants above.
                    setNetWorkSelectedText(context,selected.getValue(),tip);
                }
            });
        }else if(fragment instanceof StreamTypeFragment){
            final TextView tip = (TextView) view.findViewById(R.id.right_text);
            setStreamSelectText(context, LocalConfigImpl.getInstance().getStreamMode(),tip);
            ((StreamTypeFragment)fragment).setListener(new StreamTypeFragment.OnStreamModeSelectListener() {
                @Override
                public void streamModeSelect(int streamMode) {
                    setStreamSelectText(context,streamMode,tip);
                }
            });
        }
        return view;
    }

    /**
     * Maps a network access code to its label; for example, 3 gives the direct-connection string.
     * Any code outside 1 to 4 leaves the label blank.
     */
    private void setNetWorkSelectedText(Context context, int selected, TextView textView){
        String string = "";
        switch (selected){
            case DEVICE_ACCESS_MODE_AUTO:
                string = context.getResources().getString(R.string.os_hcm_AutomaticJudgment);
                break;
            case DEVICE_ACCESS_MODE_DIRECT:
                string = context.getResources().getString(R.string.os_hcm_DirectConnection);
                break;
            case DEVICE_ACCESS_MODE_PROXY:
                string = context.getResources().getString(R.string.os_hcm_ProxyMode);
                break;
            case DEVICE_ACCESS_MODE_DEFAULT:
                string = context.getResources().getString(R.string.os_hcm_DefaultSetting);
                break;
        }
        textView.setText(string);
    }

    /**
     * Mode 0 shows the main-stream label and mode 1 the sub-stream label. Any other mode blanks
     * the label.
     */
    private void setStreamSelectText(Context context, int selected, TextView textView){
        String string = "";
        switch (selected){
            case DEVICE_STREAM_MODE_MAIN:
                string = context.getResources().getString(R.string.os_hcm_MainStream);
                break;
            case DEVICE_STREAM_MODE_SUB:
                string = context.getResources().getString(R.string.os_hcm_SubStream);
                break;
        }
        textView.setText(string);
    }
}
