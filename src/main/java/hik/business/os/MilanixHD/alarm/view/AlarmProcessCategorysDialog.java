/*
 * A dialog that lists alarm categories for the user to pick one. When its view is built it wires
 * the list and adapter, then asks the control for category data. The control is expected to push
 * results back through updateCategoryData. A tap on a row closes the dialog and broadcasts the
 * chosen category through the shared category-change observer. setmControl must be called before
 * the view is created, and the two update methods need the adapter that initView creates.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.milanix.sdk.domain.DOAlarmCategory;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.business.AlarmProcessCategoryChangeObserval;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmAcknowDialogActionControl;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警处理分类列表
 *
 */
public class AlarmProcessCategorysDialog extends DialogFragment implements View.OnClickListener, AlarmProcessCategoryListAdapter.OnItemClickListener {
    private View cancelBtn;
    private XRecyclerView mCategoryList;
    private AlarmProcessCategoryListAdapter mAdapter;
    private List<String> mData = new ArrayList<>(10);
    private IAlarmAcknowDialogActionControl mControl;

    /**
     * Removes only the first category whose number is 0 and stops, so a second zero-numbered entry
     * would stay. A null list is ignored. Example: numbers [0, 3, 0] become [3, 0].
     */
    private void filterDefaultCategoryItem(ArrayList<DOAlarmCategory> categoryData) {
        if (null == categoryData) {
            return;
        }
        for (int i = 0; i < categoryData.size(); i++) {
            if (categoryData.get(i).getNumber() == 0) {
                categoryData.remove(i);
                return;
            }
        }
    }

    /**
     * mControl is read without a null check, so setmControl must run before onCreateView or this
     * throws.
     */
    private void getCategoryData() {
        mControl.getAlarmCategoryData();
    }

    private void initView(View rootView) {
        cancelBtn = rootView.findViewById(R.id.access_control_input_name_cancel_button);
        cancelBtn.setOnClickListener(this);
        mCategoryList = (XRecyclerView) rootView.findViewById(R.id.category_list);
        mCategoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AlarmProcessCategoryListAdapter(getActivity());
        mCategoryList.addItemDecoration(new SimpleItemDecoration());
        mCategoryList.setLoadingMoreEnabled(false);
        mCategoryList.setPullRefreshEnabled(false);
        mAdapter.setmListener(this);
        mCategoryList.setAdapter(mAdapter);
        // The fetch starts only after the adapter is attached, so incoming data has somewhere to
        // go.
        getCategoryData();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.os_hchd_alarm_process_category_dialog, null);
        initView(rootView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.os_hchd_alarm_priority_dialog_animate);
        return rootView;
    }

    @Override
    public void onItemClick(DOAlarmCategory categoryInfo) {
        // The dialog is dismissed before observers hear of the change, so it is already closing
        // when they react.
        dismiss();
        AlarmProcessCategoryChangeObserval.getInstance().notifyCategoryChange(categoryInfo);
    }

    public void setDefaultCategory(DOAlarmCategory category) {
        // Before the view exists the adapter is null, and the default is silently dropped rather
        // than kept for later.
        if (null != mAdapter)
            mAdapter.setDefaultCategory(category);
    }

    public void setmControl(IAlarmAcknowDialogActionControl mControl) {
        this.mControl = mControl;
    }

    public void updateCategoryData(ArrayList<DOAlarmCategory> categoryData) {
        // The list is copied before filtering, so the caller's list keeps its zero-numbered entry.
        // Example: the caller passes numbers [0, 1, 2], the adapter gets [1, 2] and the caller
        // still holds three items.
        ArrayList<DOAlarmCategory> tempData = new ArrayList<>(categoryData.size());
        tempData.addAll(categoryData);
        filterDefaultCategoryItem(tempData);
        // mAdapter is only set in initView, so calling this before the view is created throws.
        mAdapter.setData(tempData);
    }
}
