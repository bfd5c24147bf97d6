/*
 * Builds the Me page: an account line, rows that one module supplies through the item-view
 * delegate, and rows that browse saved media, switch alarm pushes, open gesture settings, show
 * data statistics, open log upload and log out. Module rows are inserted into the items layout by
 * position, and moduleRows counts them for the current view. After the host answers, the alarm
 * switch always shows the flag stored in FeatureSwitches, not the raw tap. Logout runs on a
 * background thread while the login screen opens straight away.
 */
package hik.business.hi.portal.me;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hik.business.hi.portal.R;
import hik.business.hi.portal.base.BaseFragment;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.config.delegate.IHiAlarmSwitchDelegate;
import hik.business.hi.portal.config.delegate.IHiSwitchEventFinishListener;
import hik.business.hi.portal.delegate.AccountInfo;
import hik.business.hi.portal.login.view.LoginActivity;
import hik.business.hi.portal.media.manager.MediaManager;
import hik.business.hi.portal.media.view.MediaBrowseData;
import hik.business.hi.portal.media.view.browse.MediaBrowseActivity;
import hik.business.hi.portal.module.PortalLoginManager;
import hik.business.hi.portal.settings.items.DataStatisticsFragment;
import hik.business.hi.portal.settings.items.GestureSettingActivity;
import hik.business.hi.portal.settings.items.LogUploadActivity;
import hik.business.hi.portal.widget.switcher.ShSwitchButton;
import hik.business.hi.portal.widget.toast.ToastHelper;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.itemview.interfaces.IHiItemViewDelegateV2;
import hik.common.hi.framework.manager.HiModuleManager;

import android.content.Intent;

import java.util.List;

/**
 * “我的”页：账号、各模块的“我的”和设置项（页面显示在右侧容器中）、注销
 */
public class MeFragment extends BaseFragment {
    /** The module whose Me and Setting rows are asked for. */
    private static final String MODULE_NAME = "b_os_milaNixHD";
    /**
     * Number of module rows inserted into the current items layout; addRows uses it to place each
     * new row after the ones before it.
     */
    private int moduleRows;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hi_portal_fragment_me, container, false);
        TextView account = view.findViewById(R.id.hi_portal_me_account);
        AccountInfo info = PortalLoginManager.getInstance().getAccountInfo();
        // Shows an empty string when there is no account, otherwise "name@server:port" built from
        // the account info.
        account.setText(info == null ? "" : info.getAccountName() + "@" + info.getServerAddress() + ":" + info.getPort());
        LinearLayout items = view.findViewById(R.id.hi_portal_me_items);
        // A freshly inflated layout holds no module rows, so the count restarts at zero each time
        // the view is created.
        moduleRows = 0;
        IHiItemViewDelegateV2 delegate = HiModuleManager.getInstance().getNewObjectWithInterface(IHiItemViewDelegateV2.class);
        // Rows are added only when a delegate exists and the config allows them. Me rows go first;
        // because moduleRows carries over, the setting rows follow them.
        if (delegate != null && PortalConfig.getInstance().isItemVisible()) {
            // The detail container's id is passed so the pages these rows open go into that
            // container.
            addRows(items, delegate.getMeItemViewsOfModule(getActivity(), R.id.hi_portal_me_detail, MODULE_NAME, null));
            addRows(items, delegate.getSettingItemViewsOfModule(getActivity(), R.id.hi_portal_me_detail, MODULE_NAME, null));
        }
        view.findViewById(R.id.hi_portal_me_media).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaBrowseData data = new MediaBrowseData();
                // An empty key makes MediaManager keep every file; the load runs right here, on
                // the click's thread.
                data.setGroups(MediaManager.getInstance().load(""));
                // Opens the browser at position 0, the first item.
                MediaBrowseActivity.openBrowser("", getActivity(), data, 0);
            }
        });
        // The host's alarm switch (PortalConfig's IHiAlarmSwitchDelegate) turns alarm pushes on and off.
        final ShSwitchButton alarmPush = view.findViewById(R.id.hi_portal_me_alarm_push);
        final IHiAlarmSwitchDelegate alarmSwitch = PortalConfig.getInstance().getAlarmSwitchDelegate();
        // Without a host delegate there is nothing to switch, so the button is hidden.
        alarmPush.setVisibility(alarmSwitch == null ? View.GONE : View.VISIBLE);
        alarmPush.setChecked(FeatureSwitches.getInstance().isMessagePush());
        alarmPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host gets the button's current checked state and answers through the
                // listener.
                alarmSwitch.onSwitchChange(alarmPush.isChecked(), new IHiSwitchEventFinishListener() {
                    @Override
                    public void onSwitchEventFinish(boolean isOpen, String error) {
                        // An empty error means success, so the new state is stored; otherwise the
                        // error is shown and the stored flag stays as it was.
                        if (TextUtils.isEmpty(error)) {
                            FeatureSwitches.getInstance().setMessagePush(isOpen);
                        } else {
                            ToastHelper.show(alarmPush.getContext(), error, Toast.LENGTH_SHORT);
                        }
                        // Always re-reads the stored flag, so a failed switch sets the button back
                        // to its old state.
                        alarmPush.setChecked(FeatureSwitches.getInstance().isMessagePush());
                    }
                });
            }
        });
        view.findViewById(R.id.hi_portal_me_gesture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GestureSettingActivity.class));
            }
        });
        view.findViewById(R.id.hi_portal_me_statistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever the detail container showed with the statistics page, using
                // the child fragment manager.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.hi_portal_me_detail, DataStatisticsFragment.newInstance(true)).commit();
            }
        });
        view.findViewById(R.id.hi_portal_me_log_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LogUploadActivity.class));
            }
        });
        view.findViewById(R.id.hi_portal_me_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        return view;
    }

    /** The module's rows go after the account line and the rows added before them. */
    private void addRows(LinearLayout items, List<View> rows) {
        if (rows == null) {
            return;
        }
        for (View row : rows) {
            // Post-increment puts each row at moduleRows + 1, after the account line at index 0:
            // with two Me rows and one setting row, the indexes are 1, 2 and 3.
            items.addView(row, moduleRows++ + 1);
        }
    }

    private void logout() {
        // The activity is captured here because it is used after the thread starts and is finished
        // at the end.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Logout runs off the main thread, and nothing waits for it.
                PortalLoginManager.getInstance().logout();
            }
        }, "portal-logout").start();
        // The login screen opens while logout may still be running, with FLAG_ACTIVITY_CLEAR_TASK
        // passed in.
        LoginActivity.start(activity, Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
    }
}
