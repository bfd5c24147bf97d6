/*
 * Shows a refreshable list of facial match groups to pick from, and uses each group's expanded
 * flag as its selected mark. showPersons loads a page, marks the groups whose name matches one
 * already in SelectedPersonHolder, and then refreshes the adapter and the select-all label. A row
 * tap or the select-all label flips these flags and reports each changed group to the
 * SelectionListener, and allSelected is kept in step with the label. The OK view hands the marked
 * groups to the listener and then closes. setCallback must be called before any click or refresh,
 * because every handler calls the listener directly.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.contract.select.PersonSelectContract;
import hik.business.os.MilanixHD.me.addperson.contract.select.SelectionListener;
import hik.business.os.MilanixHD.me.addperson.collect.SelectedPersonHolder;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PersonSelectView extends BaseView implements View.OnClickListener, PersonSelectContract {
    private ArrayList<FacialMatchGroup> personList = new ArrayList<>();
    private ArrayList<FacialMatchGroup> selectedList = new ArrayList<>();
    private RelativeLayout rootView;
    private TextView selectView;
    private TextView okView;
    private XRecyclerView groupList;
    private GroupSelectAdapter personAdapter;
    private SelectionListener callback;
    private RelativeLayout headLayout;
    /**
     * Mirrors the select-all label: true while it reads Deselect All. onClick uses it to choose
     * which way the toggle goes.
     */
    private Boolean allSelected = false;
    public PersonSelectView(View rootView) {
        super(rootView);
    }

    /**
     * Use this rather than the constructor, so that onCreateView runs before the view is handed
     * out.
     */
    public static PersonSelectView create(View rootView){
        PersonSelectView view = new PersonSelectView(rootView);
        view.onCreateView();
        return view;
    }

    /**
     * Collects the marked groups in list order, and gives an empty list when none are marked.
     */
    private List<FacialMatchGroup> getSelectedItems(){
        List<FacialMatchGroup> selectedGroups = new ArrayList<>();
        for (FacialMatchGroup group : personList) {
            if (group.isExpanded()) {
                selectedGroups.add(group);
            }
        }
        return selectedGroups;
    }

    /**
     * Gives false for an empty list, so the label offers Select All when nothing is shown. For
     * example, three groups with two marked gives false at the first unmarked one.
     */
    private boolean isAllSelected() {
        if(CollectionUtil.isEmpty(personList)){
            return false;
        }
        for (FacialMatchGroup group : personList) {
            if(!group.isExpanded()){
                return false;
            }
        }
        return true;
    }


    @Override
    public void stopRefreshing() {
        groupList.refreshComplete();
    }

    @Override
    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void showPersons(ArrayList<FacialMatchGroup> list,boolean hasMoreData) {
        personList.clear();
        // After this, personList is the caller's list, so later flag changes act on the caller's
        // group objects.
        personList = list;

        // Matches by name against every held group. Holder entries A and C against a page of A, B,
        // C mark A and C, and B keeps whatever flag it already had.
        for (FacialMatchGroup group : personList) {
            for (FacialMatchGroup item : SelectedPersonHolder.getInstance().getPersons()) {
                if (group.getName().equals(item.getName())) {
                    group.setExpanded(true);
                }
            }
        }

        personAdapter.setGroups(personList);
        groupList.setHasMore(hasMoreData);
        // The label and allSelected are both derived from the flags just set, so the next
        // select-all tap goes the right way.
        selectView.setText(getString(isAllSelected()?R.string.os_hcm_DeselectAll:R.string.os_hcm_SelectAll));
        allSelected=isAllSelected();
    }

    @Override
    public void saveSelected(List<FacialMatchGroup> list) {
        selectedList.clear();
        selectedList.addAll(list);
        SelectedPersonHolder.getInstance().replaceAll(list);
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        groupList.setLayoutManager(manager);
        groupList.setAdapter(personAdapter);
    }

    @Override
    protected void initListener() {
        okView.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        selectView.setOnClickListener(this);
        personAdapter.setOnGroupSelectListener(new GroupSelectAdapter.GroupSelectListener() {
            @Override
            public void onGroupSelected(FacialMatchGroup group) {
                // The flag is flipped before the listener is told, so the listener sees the new
                // state.
                group.setExpanded(!group.isExpanded());
                callback.onPersonSelected(group);
                selectView.setText(getString(isAllSelected()?R.string.os_hcm_DeselectAll:R.string.os_hcm_SelectAll));
                // A single tap can complete or break a full selection, so allSelected is
                // recomputed here rather than toggled.
                allSelected=isAllSelected();
                personAdapter.notifyDataSetChanged();
            }
        });
        rootView.setOnClickListener(this);
        groupList.setLoadingListener(new XRecyclerView.LoadingListener(){
            @Override
            public void onRefresh() {
                callback.onRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initView() {
        rootView = (RelativeLayout) getRootView().findViewById(R.id.group_rootView);
        selectView = (TextView) getRootView().findViewById(R.id.selectView);
        groupList=(XRecyclerView) getRootView().findViewById(R.id.groupList);
        // The adapter starts with no groups. showPersons supplies them through setGroups.
        personAdapter = new GroupSelectAdapter(getContext(), null);
        headLayout = (RelativeLayout) getRootView().findViewById(R.id.head_layout);
        okView = (TextView) getRootView().findViewById(R.id.ok_tv);
    }

    @Override
    public void onClick(View view) {
        if(view==rootView){
            // A tap on the backdrop outside the inner views closes without confirming.
            callback.onClose();
        }else if(view==selectView){
            if(allSelected){
                allSelected=false;
                // Only groups whose flag actually changes are reported. With three groups and one
                // marked, Select All gives two listener calls and Deselect All gives one.
                for (FacialMatchGroup group : personList) {
                    if(group.isExpanded()){
                        group.setExpanded(false);
                        callback.onPersonSelected(group);
                    }
                }
                selectView.setText(getString(R.string.os_hcm_SelectAll));
            }else {
                allSelected=true;
                for (FacialMatchGroup group : personList) {
                    if(!group.isExpanded()){
                        group.setExpanded(true);
                        callback.onPersonSelected(group);
                    }
                }
                selectView.setText(getString(R.string.os_hcm_DeselectAll));
            }
            personAdapter.notifyDataSetChanged();
        }else if(view==okView){
            // confirming the selection also closes the view
            callback.onConfirm(getSelectedItems());
            callback.onClose();
        }
    }
}
