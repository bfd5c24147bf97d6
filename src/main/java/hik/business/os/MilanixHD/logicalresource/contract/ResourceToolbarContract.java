/*
 * Exposes the toolbar's left and right button views so a presenter can attach behaviour to them.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

import android.view.View;

import hik.business.os.MilanixMobile.core.base.ViewContract;

public interface ResourceToolbarContract {
    public interface ToolbarView extends ViewContract {

        View getLeftButton();

        View getRightButton();
    }
}
