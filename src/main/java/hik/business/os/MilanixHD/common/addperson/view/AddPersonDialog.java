/*
 * Dialog that hosts the add-person screen. onCreate enlarges the window, creates the presenter and
 * the view once, and wires each to the other. The presenter closes the dialog through
 * onDismissRequested. setPhoto and setFaceImage are forwarded only after onCreate has made the
 * presenter; earlier calls are dropped.
 */
package hik.business.os.MilanixHD.common.addperson.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.addperson.presenter.AddPersonPresenter;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;

/**
 * add person dialog
 *
 */
public class AddPersonDialog extends Dialog implements AddPersonPresenter.DismissCallback {

    /** add person presenter */
    private AddPersonPresenter presenter;

    /** add person view */
    private AddPersonView view;

    /**
     * constructor
     *
     * @param context context
     */
    public AddPersonDialog(Context context) {
        super(context, R.style.os_hchd_style_custom_dialog);
    }

    @Override
    public void onDismissRequested() {
        // The presenter calls this from finish and after a successful add.
        dismiss();
    }

    /**
     * set photo
     *
     * @param photo photo
     */
    public void setPhoto(Bitmap photo) {
        // Before onCreate the presenter is null, so the photo is silently ignored.
        if (presenter != null) {
            presenter.setPhoto(photo);
        }
    }

    /**
     * set faceImage
     *
     * @param faceImage faceImage
     */
    public void setFaceImage(FaceMatchMsg faceImage) {
        if (presenter != null) {
            presenter.setFaceImage(faceImage);
        }
    }

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_hchd_dialog_add_person);

        // adjust dialog size
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // This enforces a minimum height of 87.5% of the display; for example, an 800 px display
        // gives 700 px. A negative WRAP_CONTENT or MATCH_PARENT height is always below that value
        // and so gets replaced.
        if (layoutParams.height < (display.getHeight() * 0.875f)) {
            layoutParams.height = (int) (display.getHeight() * 0.875f);
        }
        getWindow().setAttributes(layoutParams);

        // The null checks keep the same presenter and view if onCreate runs again.
        if (presenter == null) {
            presenter = new AddPersonPresenter(getContext(), this);
        }
        if (view == null) {
            view = AddPersonView.create(getContext(), findViewById(R.id.add_person_root_view));
        }
        // setView starts the person-code and face-group loading, so it runs before the listener is
        // attached.
        presenter.setView(view);
        view.setListener(presenter);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // The argument is ignored and false is always passed, so the back key never cancels the
        // dialog.
        super.setCancelable(false);
    }
}
