/*
 * Binds an area page's header: showDialogMessage writes the area title, and the back image calls
 * the DialogCallback's onDialogDismiss. Instances come only from create, over a view that holds
 * both ids.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceDialogContract;

/**
 * Header of an area's page: the area name and a back button.
 */
public class LogicalResourceDialogView implements ResourceDialogContract.DialogView {

    private final TextView titleText;
    private ResourceDialogContract.DialogCallback callback;

    private LogicalResourceDialogView(View view) {
        titleText = view.findViewById(R.id.searched_area_title_text);
        view.findViewById(R.id.searched_area_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is set later through setDialogCallback; a tap before then does
                // nothing.
                if (callback != null) {
                    callback.onDialogDismiss();
                }
            }
        });
    }

    public static LogicalResourceDialogView create(View view) {
        return new LogicalResourceDialogView(view);
    }

    @Override
    public void showDialogMessage(String msg) {
        titleText.setText(msg);
    }

    @Override
    public void setDialogCallback(ResourceDialogContract.DialogCallback callback) {
        this.callback = callback;
    }
}
