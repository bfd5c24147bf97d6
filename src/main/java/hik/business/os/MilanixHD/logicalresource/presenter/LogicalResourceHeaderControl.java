/*
 * Wraps a dialog view as a header: setTitle writes the text as the dialog message, and the dismiss
 * callback set in the constructor sends the navigator back one page.
 */
package hik.business.os.MilanixHD.logicalresource.presenter;

import hik.business.os.MilanixHD.logicalresource.contract.ResourceDialogContract;
import hik.business.os.MilanixMobile.core.base.Navigator;

/**
 * Shows the area name in the dialog view; dismissing the dialog navigates back.
 */
public class LogicalResourceHeaderControl implements ResourceDialogContract.DialogCallback {

    private Navigator pageContext;
    private ResourceDialogContract.DialogView view;

    public LogicalResourceHeaderControl(Navigator pageContext,
            ResourceDialogContract.DialogView view) {
        this.pageContext = pageContext;
        this.view = view;
        // Because the callback is set here, the dialog can reach onDialogDismiss as soon as
        // construction ends.
        this.view.setDialogCallback(this);
    }

    @Override
    public void onDialogDismiss() {
        pageContext.goBack();
    }

    /**
     * @Description: 设置标题
     **/
    public void setTitle(String title) {
        view.showDialogMessage(title);
    }
}
