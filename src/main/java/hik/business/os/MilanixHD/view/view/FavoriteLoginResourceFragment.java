/*
 * Shows favorite resources of one type as a tab page, leaving loading and display to a
 * FavoriteResourcePresenter. newInstance stores the type in the arguments, onCreate reads it back,
 * and initData builds the presenter with it and asks for the first page. The presenter's loading
 * state follows the page's visibility, and each resume asks it for the cached page.
 */
package hik.business.os.MilanixHD.view.view;

import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.view.favorite.FavoriteResourcePresenter;
import hik.business.os.MilanixMobile.core.base.BaseTabFragment;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;

public class FavoriteLoginResourceFragment extends BaseTabFragment {

    private FavoriteResourcePresenter presenter;

    private int resourceType;

    public static FavoriteLoginResourceFragment newInstance(int resourceType) {
        Bundle bundle = new Bundle();
        // Stored under "type", the key onCreate reads back.
        bundle.putInt("type", resourceType);
        FavoriteLoginResourceFragment fragment = new FavoriteLoginResourceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_favorite_camera_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new FavoriteResourcePresenter(this, resourceType);
        presenter.turnPage(PAGE_SERIAL.PAGE_FIRST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceType = getArguments().getInt("type");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The presenter may still be null here, hence the check.
        if (null != presenter) {
            presenter.setLoading(true);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (null != presenter)
            presenter.setLoading(isVisible);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the cached page rather than the first page.
        if (null != presenter)
            presenter.turnPage(PAGE_SERIAL.PAGE_CACHE);
    }

    public void reload(){
        presenter.showContent();
    }
}
