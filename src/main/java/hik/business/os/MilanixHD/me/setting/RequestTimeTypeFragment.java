/*
 * Offers a choice between device time (value 1) and client time (value 0) in a list. A tap stores
 * the value in PreferenceStore at once, moves the check mark, mirrors the label into a text view
 * shared through ViewCache and notifies PortalConfig. initView sets the layout manager before
 * initData attaches the adapter.
 */
package hik.business.os.MilanixHD.me.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.ViewCache;
import hik.business.os.MilanixMobile.core.base.BaseFragment;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 请求时间类型
 */
public class RequestTimeTypeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView descriptionText;
    /**
     * Maps each time type value to its label's string resource.
     */
    public HashMap<Integer, Integer> timeLabels;
    private ArrayList<TimeZoneItem> timeZoneItems;
    /**
     * Starts at 1. The check shown at first comes from the stored preference, not from this field.
     */
    private int selectedType = 1;
    private TextView timeZonesText;
    private TimeZoneAdapter adapter;

    public static RequestTimeTypeFragment newInstance() {
        return new RequestTimeTypeFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_setting_fragment_request_time_type;
    }

    @Override
    protected void initData() {
        super.initData();
        // Null when nothing is cached under that key. The listener checks before writing.
        timeZonesText = (TextView) ViewCache.getInstance().getView("timeZonesTextView");
        timeZoneItems = new ArrayList<>(2);
        // The insertion order sets the row order, with device time first.
        timeZoneItems.add(new TimeZoneItem(1, getContext().getResources().getString(R.string.os_hcm_DeviceTime)));
        timeZoneItems.add(new TimeZoneItem(0, getContext().getResources().getString(R.string.os_hcm_ClientTime)));
        timeLabels = new HashMap<>(2);
        timeLabels.put(1, R.string.os_hcm_DeviceTime);
        timeLabels.put(0, R.string.os_hcm_ClientTime);
        adapter = new TimeZoneAdapter(getContext());
        adapter.setData(timeZoneItems);
        adapter.setListener(new TimeZoneAdapter.OnTimeZoneSelectListener() {
            @Override
            public void onTimeZoneSelected(TimeZoneItem item) {
                selectedType = item.value;
                PreferenceStore.getInstance().setTimeZones(selectedType);
                // Rebinding happens on a later layout pass, so the rows pick up the selected value
                // set on the next line.
                adapter.notifyDataSetChanged();
                adapter.setSelectedValue(selectedType);
                if (timeZonesText != null) {
                    // Any value other than 1 shows the client time label.
                    if (1 == selectedType) {
                        timeZonesText.setText(ServerSession.getInstance().getContext().getResources().getString(R.string.os_hcm_DeviceTime));
                    } else {
                        timeZonesText.setText(ServerSession.getInstance().getContext().getResources().getString(R.string.os_hcm_ClientTime));
                    }
                }
                PortalConfig config = PortalConfig.getInstance();
                config.onSettingsChanged();
            }
        });
        // The initial check mark follows the stored preference.
        adapter.setSelectedValue(PreferenceStore.getInstance().getTimeZones());
        recyclerView.addItemDecoration(new SettingDividerDecoration());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = getRootView().findViewById(R.id.condition_list);
        descriptionText = getRootView().findViewById(R.id.setting_time_description);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
