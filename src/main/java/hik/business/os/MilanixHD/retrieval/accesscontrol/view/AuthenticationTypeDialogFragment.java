/*
 * Shows an authentication type picker in a right-side dialog that fills the height below the
 * status bar and about 37% of the screen width. An AuthTypePresenter built on the root view draws
 * the choices, starting from AUTH_TYPE.ALL or from the value given to setAuthType. The presenter
 * reports a change through onAuthTypeChanged, which closes the dialog.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.presenter.AuthTypePresenter;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.List;

public class AuthenticationTypeDialogFragment extends BaseRightDialogFragment implements
        AuthTypePresenter.AuthTypeListener {
    private AuthTypePresenter presenter;
    private AUTH_TYPE authType = AUTH_TYPE.ALL;

    /**
     * Before initData the value is only stored. After that it goes straight to the presenter, and
     * the stored field is updated as well.
     */
    public void setAuthType(AUTH_TYPE authType) {
        if (presenter != null) {
            this.authType = authType;
            presenter.showAuthType(authType);
        } else {
            this.authType = authType;
        }
    }

    @Override
    public void onAuthTypeChanged(List<AUTH_TYPE> authType) {
        this.dismiss();
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.366F);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_auth_type;
    }

    @Override
    protected void initData() {
        // The presenter and its listener are created only once, but the stored authType is shown
        // again on every initData.
        if (presenter == null) {
            presenter = new AuthTypePresenter(getActivity(), getRootView());
            presenter.setListener(this);
        }
        presenter.showAuthType(authType);
    }
}
