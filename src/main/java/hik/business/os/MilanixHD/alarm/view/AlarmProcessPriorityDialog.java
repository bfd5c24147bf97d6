/*
 * A dialog that lists alarm priorities for the user to choose one. When its view is built it sets
 * up the list and adapter, then asks the control for priority data. That data arrives later
 * through updatePriorityData. A tap on a row closes the dialog and sends the chosen priority to
 * the shared priority-change observer. setmControl must be called before the view is created.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.business.AlarmProcessPriorityChangeObserval;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmAcknowDialogActionControl;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警处理状态列表
 *
 */
public class AlarmProcessPriorityDialog extends DialogFragment implements View.OnClickListener, AlarmProcessPriorityListAdapter.OnItemClickListener {
    private View cancelBtn;
    private XRecyclerView mStatusList;
    private List<String> mData = new ArrayList<>(10);
    private AlarmProcessPriorityListAdapter adapter;
    private IAlarmAcknowDialogActionControl mControl;

    private void initView(View rootView) {
        cancelBtn = rootView.findViewById(R.id.access_control_input_name_cancel_button);
        cancelBtn.setOnClickListener(this);
        mStatusList = (XRecyclerView) rootView.findViewById(R.id.status_list);
        mStatusList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStatusList.addItemDecoration(new SimpleItemDecoration());
        mStatusList.setPullRefreshEnabled(false);
        mStatusList.setLoadingMoreEnabled(false);
        adapter = new AlarmProcessPriorityListAdapter(getActivity());
        adapter.setmListener(this);
        mStatusList.setAdapter(adapter);
        // mControl is dereferenced here, so it must already be set, or view creation throws.
        setStatusData();
    }

    private void setStatusData() {
        mControl.getAlarmPriorityData();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.os_hchd_alarm_process_status_dialog, null);
        initView(rootView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.os_hchd_alarm_priority_dialog_animate);
        return rootView;
    }

    @Override
    public void onItemClick(DOAlarmPriority priority) {
        // The dialog is dismissed first, then the priority goes to observers through
        // notifyStatusChange. The priority may be null when the row chosen is the "All" entry the
        // adapter shows for null.
        dismiss();
        AlarmProcessPriorityChangeObserval.getInstance().notifyStatusChange(priority);
    }

    public void setDefaultPriority(DOAlarmPriority priority) {
        // Ignored until initView has created the adapter.
        if (null != adapter)
            adapter.setDefaultPriority(priority);
    }

    public void setmControl(IAlarmAcknowDialogActionControl mControl) {
        this.mControl = mControl;
    }

    public void updatePriorityData(ArrayList<DOAlarmPriority> alarmPriorityData) {
        // The list is handed to the adapter as is, unfiltered, and this throws if called before
        // the view exists.
        adapter.setData(alarmPriorityData);
    }
}
