/*
 * Opens the site detail side dialog. newInstance makes an empty fragment, getResourceId names its
 * layout, and createControl wraps the root view in a SiteDetailViewModule and pairs it with this
 * fragment in a SiteDetailControl, which the base dialog then drives through its life cycle.
 */
package hik.business.os.MilanixHD.map.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.SiteDetailControl;
import hik.business.os.MilanixMobile.core.base.BasePresenter;

/**
 * Detail of a site on the GIS map tapped on the map.
 */
public class SiteDetailDialogFragment extends ResourceDetailDialogFragment {

    public static SiteDetailDialogFragment newInstance() {
        return new SiteDetailDialogFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_dialog_site_detail;
    }

    @Override
    protected BasePresenter createControl() {
        return new SiteDetailControl(this, SiteDetailViewModule.newInstance(getRootView()));
    }
}
