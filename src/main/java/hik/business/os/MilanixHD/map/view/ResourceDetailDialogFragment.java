package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

/**
 * Side dialog with the detail of a resource tapped on the map. The detail's data is in
 * ComponentHub under "detail_data"; each kind of resource builds its own view module and control
 * over the dialog's root view, and the control follows the dialog's life cycle.
 */
public abstract class ResourceDetailDialogFragment extends BaseRightDialogFragment {

    private BasePresenter mControl;

    /**
     * Builds the view module over getRootView() and its control.
     */
    protected abstract BasePresenter createControl();

    @Override
    protected void initData() {
        super.initData();
        mControl = createControl();
    }

    @Override
    protected int getLayoutWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mControl != null) {
            mControl.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mControl != null) {
            mControl.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mControl != null) {
            mControl.onDestroy();
        }
    }
}
