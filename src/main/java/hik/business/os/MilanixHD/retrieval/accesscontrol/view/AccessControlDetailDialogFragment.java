/*
 * Shows one FaceSnapItem record in a right-side dialog that fills the screen height below the
 * status bar and about 61% of the screen width. A record can arrive before or after the view
 * exists. setRecord stores it and, once initData has built a SwipeRecordPresenter on the root
 * view, forwards it at once; initData forwards any record stored earlier. onDetach unregisters the
 * presenter's observers and drops it, so the next attach builds a fresh one.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import android.support.v4.app.FragmentManager;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.presenter.SwipeRecordPresenter;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class AccessControlDetailDialogFragment extends BaseRightDialogFragment {
    private FaceSnapItem record;
    SwipeRecordPresenter presenter;

    public void setRecord(FaceSnapItem record) {
        this.record = record;
        if (presenter != null) {
            presenter.showRecord(record);
        }
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        // The cast truncates, so a 2000 px wide screen gives (int)(2000 * 0.614) = 1228 px.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.614F);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_card_swipe_record_detail;
    }

    @Override
    protected void initData() {
        // Only the first initData after each attach builds the presenter, so later calls keep the
        // existing presenter and its observers.
        if (presenter == null) {
            presenter = new SwipeRecordPresenter(getActivity(), getRootView());
            if (record != null) {
                presenter.showRecord(record);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.unregisterObservers();
            presenter = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
