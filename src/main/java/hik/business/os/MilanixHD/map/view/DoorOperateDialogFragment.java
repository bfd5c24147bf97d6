/*
 * Hosts the door remote control panel as a right-side dialog sized from the screen, and creates
 * its view module and DoorOperateControl when data is initialised.
 */
package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.map.control.DoorOperateControl;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

/**
 * 门禁操作/远程控制 Dialog
 *
 */

public class DoorOperateDialogFragment extends BaseRightDialogFragment {

    private DoorOperateControl mDoorOperateControl;


    public static DoorOperateDialogFragment newInstance() {
        return new DoorOperateDialogFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        // The view module wraps this dialog's root view; the control receives both this fragment
        // and that module.
        DoorOperateViewModule doorOperateViewModule = DoorOperateViewModule.newInstance(getRootView());
        mDoorOperateControl = new DoorOperateControl(this, doorOperateViewModule);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_include_door_operate_layout;
    }

    @Override
    protected int getLayoutWidth() {
        // The width is 36.6% of the screen width, truncated: 1920 px gives 702.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getLayoutHeight() {
        // The height is the full screen height minus the status bar, for example 1200 - 48 = 1152.
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }
}
