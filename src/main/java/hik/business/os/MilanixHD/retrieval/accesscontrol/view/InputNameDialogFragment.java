/*
 * Shows a person name input in a right-side dialog that fills the height below the status bar and
 * about 37% of the screen width. A PersonNamePresenter built on the root view displays the stored
 * name, which starts empty. Its listener dismisses the dialog when the name changes.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.presenter.PersonNamePresenter;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

public class InputNameDialogFragment extends BaseRightDialogFragment {
    private PersonNamePresenter presenter;
    private String name = "";

    /**
     * Before the presenter exists, the name is stored for initData to show. Afterwards it goes
     * only to the presenter, and the field keeps its earlier value.
     */
    public void setName(String name) {
        if (presenter != null) {
            presenter.showPersonName(name);
        } else {
            this.name = name;
        }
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
        return R.layout.os_hchd_dialog_name_input;
    }

    @Override
    protected void initData() {
        if (presenter == null) {
            presenter = new PersonNamePresenter(getActivity(), getRootView());
        }
        presenter.showPersonName(name);
        // A new listener object replaces the previous one on each initData call.
        presenter.setListener(new PersonNamePresenter.PersonNameListener() {
            @Override
            public void onPersonNameChanged(String name) {
                InputNameDialogFragment.this.dismiss();
            }
        });
    }
}
