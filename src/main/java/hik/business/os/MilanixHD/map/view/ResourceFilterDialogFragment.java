/*
 * Shows a right-side dialog that lists map resource types as a multi-select filter, with an "all"
 * toggle. newInstance puts the starting selection in the arguments bundle as an integer list, and
 * initData copies it into mResourceTypeList, which every later click edits in place. The types
 * offered depend on the project: four fixed values for ACCESS projects, six when the project mode
 * is 2, and every enum value otherwise. After each change the same list is sent through the shared
 * ResourceFilterObservable, so observers receive the new selection.
 */
package hik.business.os.MilanixHD.map.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.map.business.observable.ResourceFilterObservable;
import hik.business.os.MilanixHD.map.constant.JS_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源类型对话框
 */
public class ResourceFilterDialogFragment extends BaseRightDialogFragment implements View.OnClickListener {
    /**
     * Bundle key used by both newInstance and initData for the selected type values.
     */
    private static final String PARAM_DATA = "data";
    /**
     * 保存选择的资源类型
     */
    private List<Integer> mResourceTypeList = new ArrayList<>();
    /**
     * 全部
     */
    private LinearLayout mAllLayout;
    /**
     * 资源类型
     */
    private ListView mResourceTypeListView;
    /**
     * 适配器
     */
    private ResourceTypeAdapter mResourceTypeAdapter;

    /**
     * 创建资源类型对话框
     *
     * @return 资源类型对话框
     */
    public static ResourceFilterDialogFragment newInstance(ArrayList<Integer> resourceTypeList) {
        ResourceFilterDialogFragment dialogFragment = new ResourceFilterDialogFragment();

        Bundle bundle = new Bundle();
        // initData copies this list into mResourceTypeList, so toggles in the dialog never change
        // the caller's list.
        bundle.putIntegerArrayList(PARAM_DATA, resourceTypeList);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutWidth() {
        // Before the fragment is attached there is no activity to measure, so both dimensions fall
        // back to MATCH_PARENT.
        if (getActivity() == null) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Width is 36.6% of the screen width, truncated to an int: a 1920-pixel-wide screen gives
        // 702 pixels.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getLayoutHeight() {
        if (getActivity() == null) {
           return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Height fills the screen below the status bar; for example, 1200 pixels minus a 48-pixel
        // status bar gives 1152.
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_resource_filter;
    }

    @Override
    protected void initData() {
        super.initData();

        JS_RESOURCE_TYPE[] resourceTypes;
        ArrayList<Integer> resourceTypeList = new ArrayList<>();
        if (getArguments()!= null) {
            resourceTypeList = getArguments().getIntegerArrayList(PARAM_DATA);
        }
        // Clearing first means a repeated initData replaces the earlier selection instead of
        // adding duplicates to it.
        mResourceTypeList.clear();
        mResourceTypeList.addAll(resourceTypeList);

        // ACCESS is tested before the mode, so an ACCESS project gets the list of values 1, 4, 7
        // and 8 whatever its mode is.
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            resourceTypes = new JS_RESOURCE_TYPE[] {JS_RESOURCE_TYPE.valueOf(1), JS_RESOURCE_TYPE.valueOf(4),
                    JS_RESOURCE_TYPE.valueOf(7), JS_RESOURCE_TYPE.valueOf(8) };
        } else if (ProjectManager.getInstance().getMode() == 2) {
            resourceTypes = new JS_RESOURCE_TYPE[] {JS_RESOURCE_TYPE.valueOf(0), JS_RESOURCE_TYPE.valueOf(1),
                    JS_RESOURCE_TYPE.valueOf(4), JS_RESOURCE_TYPE.valueOf(5), JS_RESOURCE_TYPE.valueOf(7),
                    JS_RESOURCE_TYPE.valueOf(8)};
        } else {
            resourceTypes = JS_RESOURCE_TYPE.values();
        }
        // “全部”是否为选中状态，由类型列表是否占满所有
        mAllLayout.setSelected(mResourceTypeList.size() == resourceTypes.length);
        mResourceTypeAdapter = new ResourceTypeAdapter(getContext(), resourceTypes);
        // The adapter receives the fragment's own list object, and each later toggle passes that
        // same list back to refresh the rows.
        mResourceTypeAdapter.setSelectedList(mResourceTypeList);
        mResourceTypeListView.setAdapter(mResourceTypeAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mAllLayout.setOnClickListener(this);
        mResourceTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The type value is kept as a boxed Integer, which decides which remove overload
                // runs below.
                Integer resType = mResourceTypeAdapter.getItem(position).getValue();
                // 若之前已经选择了该类型，则取消选择，反之则选中该项，并刷新adapter
                if (mResourceTypeList.contains(resType)) {
                    // An Integer argument calls remove(Object), which deletes the value itself:
                    // for [1, 4] and value 4 the result is [1], whereas an int would be taken as
                    // an index.
                    mResourceTypeList.remove(resType);
                } else {
                    mResourceTypeList.add(resType);
                }
                mResourceTypeAdapter.setSelectedList(mResourceTypeList);

                // 判断“全部”是否为选中状态，由类型列表是否占满所有
                mAllLayout.setSelected(mResourceTypeList.size() == mResourceTypeAdapter.getCount());
                // Each single toggle is published immediately, and observers receive the
                // fragment's own list object, not a copy.
                ResourceFilterObservable.getInstance().notifyTypeChange(mResourceTypeList);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        mAllLayout = getRootView().findViewById(R.id.resource_filter_all_layout);
        mResourceTypeListView = getRootView().findViewById(R.id.resource_filter_type_list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resource_filter_all_layout:
                // Tapping "all" while it is selected clears every choice; otherwise the list is
                // rebuilt from scratch for the current project.
                if (mAllLayout.isSelected()) {
                    mAllLayout.setSelected(false);
                    mResourceTypeList.clear();
                } else {
                    mAllLayout.setSelected(true);
                    mResourceTypeList.clear();
                    if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
                        for (JS_RESOURCE_TYPE resourceType : JS_RESOURCE_TYPE.values()) {
                            // Only the values 1, 4, 7 and 8 are added, in enum order rather than
                            // the order written in this condition.
                            if (resourceType.getValue() == 4 ||
                                    resourceType.getValue() == 7 ||
                                    resourceType.getValue() == 8 ||
                                    resourceType.getValue() == 1) {
                                mResourceTypeList.add(resourceType.getValue());
                            }
                        }
                    } else if (ProjectManager.getInstance().getMode() == 2) {
                        // In mode 2, every enum value except 6 is added.
                        for (JS_RESOURCE_TYPE resourceType : JS_RESOURCE_TYPE.values()) {
                            if (resourceType.getValue() != 6) {
                                mResourceTypeList.add(resourceType.getValue());
                            }
                        }
                    } else {
                        for (JS_RESOURCE_TYPE resourceType : JS_RESOURCE_TYPE.values()) {
                            mResourceTypeList.add(resourceType.getValue());
                        }
                    }
                }
                // Both branches end here, so the adapter and observers get the new list even when
                // it is empty after deselecting everything.
                mResourceTypeAdapter.setSelectedList(mResourceTypeList);
                ResourceFilterObservable.getInstance().notifyTypeChange(mResourceTypeList);
                break;
            default:
                break;
        }
    }
}
