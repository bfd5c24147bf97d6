/*
 * Opens the map list as a right-side panel, 36.6% of the screen wide and as tall as the screen
 * below the status bar. initData builds the list view module from the root view and hands it, with
 * this fragment, to an EmapListControl. onDestroy then tells that control to tear down.
 */
package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.map.control.EmapListControl;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class EmapListDialogFragment extends BaseRightDialogFragment {
    public static final String KEY_SITE = "site";

    private EmapListControl mEmapListControl;

    public static EmapListDialogFragment newInstance() {
        return new EmapListDialogFragment();
    }

    @Override
    protected int getLayoutHeight() {
        // The height leaves out the status bar so the panel fits below it.
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_emap_list;
    }

    @Override
    protected void initData() {
        super.initData();

        EmapListViewModule view = EmapListViewModule.newInstance(getRootView());
        mEmapListControl = new EmapListControl(this, view);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The control exists only after initData has run, so a fragment destroyed before that
        // skips the call.
        if (mEmapListControl!=null){
            mEmapListControl.onDestroy();
        }
    }
}
