/*
 * Shows the add person page and leaves its logic to a PersonCollectPresenter, made once in
 * initData. The presenter gets the fragment's resume calls and its activity results unchanged. On
 * destroy the presenter's observer is removed, so events no longer reach a page that is gone.
 */
package hik.business.os.MilanixHD.me.addperson;

import android.content.Intent;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.collect.PersonCollectPresenter;
import hik.business.os.MilanixMobile.core.base.BaseFragment;

/**
 * The Me page's add person page: the form, its photo and groups, run by PersonCollectPresenter.
 */
public class PersonCollectFragment extends BaseFragment {
    private PersonCollectPresenter presenter;

    public static PersonCollectFragment newInstance() {
        return new PersonCollectFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_person_collect;
    }

    @Override
    protected void initData() {
        // Kept if initData runs again, so one presenter serves the fragment for its whole life.
        if (presenter == null) {
            presenter = new PersonCollectPresenter(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initData has made the presenter.
        if (presenter != null) {
            presenter.removeObserver();
        }
    }
}
