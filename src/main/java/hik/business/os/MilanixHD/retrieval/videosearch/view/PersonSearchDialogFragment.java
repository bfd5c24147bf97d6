/*
 * Right-side dialog for person search; its sizing and layout hooks feed the base class, and
 * initData attaches the presenter that drives the content.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.presenter.PersonSearchDialogPresenter;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class PersonSearchDialogFragment extends BaseRightDialogFragment {

    private PersonSearchDialogPresenter presenter;

    public static PersonSearchDialogFragment newInstance() {
        return new PersonSearchDialogFragment();
    }

    @Override
    protected int getLayoutWidth() {
        // This is 36.6% of the screen width, truncated, so a 2048-pixel-wide screen gives 749.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366f);
    }

    @Override
    protected int getLayoutHeight() {
        // Full height minus the status bar, e.g. 1536 − 48 = 1488.
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_person_search;
    }

    @Override
    protected void initData() {
        // The presenter is created once per fragment instance, so repeated initData calls reuse
        // it.
        if (presenter == null) {
            presenter = new PersonSearchDialogPresenter(this);
        }

    }
}
