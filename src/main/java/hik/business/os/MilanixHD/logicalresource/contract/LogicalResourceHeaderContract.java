/*
 * Declares the header view that a presenter refreshes, exposing its title and action views
 * directly.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

import android.view.View;

import hik.business.os.MilanixMobile.core.base.ViewContract;

public interface LogicalResourceHeaderContract {
    public interface HeaderView extends ViewContract {
        void refreshHeader();

        View getTitleView();

        View getActionView();
    }
}
