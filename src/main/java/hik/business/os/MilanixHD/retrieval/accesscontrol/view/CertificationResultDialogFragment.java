/*
 * Shows a certification result picker in a right-side dialog that fills the height below the
 * status bar and about 37% of the screen width. A CertificationResultPresenter built on the root
 * view shows the stored result, which defaults to CERTIFICATION_RESULT.ALL. When the user picks a
 * result, the presenter calls onCertificationResultChanged, which dismisses the dialog.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.presenter.CertificationResultPresenter;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class CertificationResultDialogFragment extends BaseRightDialogFragment implements
        CertificationResultPresenter.CertificationResultListener {
    private CertificationResultPresenter presenter;
    private CERTIFICATION_RESULT result = CERTIFICATION_RESULT.ALL;

    @Override
    public void onCertificationResultChanged(CERTIFICATION_RESULT result) {
        this.dismiss();
    }

    /**
     * Before initData the result is only stored. Afterwards it is passed straight to the
     * presenter, and the stored field is updated as well.
     */
    public void setResult(CERTIFICATION_RESULT result) {
        if (presenter != null) {
            this.result = result;
            presenter.showCertificationResult(result);
        } else {
            this.result = result;
        }
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        // The cast truncates, so a 1000 px wide screen gives 366 px.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366F);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_certification_results;
    }

    @Override
    protected void initData() {
        // The presenter and its listener are set up once; every later initData shows the stored
        // result again.
        if (presenter == null) {
            presenter = new CertificationResultPresenter(getActivity(), getRootView());
            presenter.setListener(this);
        }
        presenter.showCertificationResult(result);
    }
}
