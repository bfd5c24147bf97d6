/*
 * Shows the analysis type choice as a single-choice dialog and reports the picked index to
 * AnalysisTypeControl. setAnalysisTypeControl must run before showTypes, because the dialog's
 * click handler reads the control.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import hik.business.os.MilanixHD.videoanalysis.control.AnalysisTypeControl;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * The heat map's analysis type choice, offered as a single-choice list.
 */
public class AnalysisTypeViewModule extends BaseView {
    private AnalysisTypeControl mControl;

    public AnalysisTypeViewModule(View view) {
        super(view);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    public void setAnalysisTypeControl(AnalysisTypeControl control) {
        mControl = control;
    }

    /**
     * types are the dialog rows and checked is the row marked on opening. The dialog closes before
     * onTypeChosen receives the tapped row's index, so the control runs with the dialog already
     * gone.
     */
    public void showTypes(String[] types, int checked) {
        new AlertDialog.Builder(getContext()).setSingleChoiceItems(types, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mControl.onTypeChosen(which);
            }
        }).show();
    }
}
