/*
 * Shows a dialog with camera, gallery and cancel rows whose clicks all go to the one onClick.
 * Camera and gallery taps are passed to the listener given through setListener, and any other tap
 * dismisses the dialog. setListener must be called before a camera or gallery tap, because onClick
 * calls the listener without a null check.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.contract.PhotoChooserListener;

/**
 * Asks where the face photo comes from: the camera or the gallery.
 */
public class ChoosePhotoDialog extends DialogFragment implements View.OnClickListener {
    private PhotoChooserListener listener;

    public void setListener(PhotoChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.os_hchd_dialog_choose_photo, container, false);
        view.findViewById(R.id.choose_photo_camera).setOnClickListener(this);
        view.findViewById(R.id.choose_photo_gallery).setOnClickListener(this);
        view.findViewById(R.id.choose_photo_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Neither the camera nor the gallery branch dismisses the dialog. Only the fallback
        // branch, reached by the cancel row, closes it.
        if (view.getId() == R.id.choose_photo_camera) {
            listener.openCamera();
        } else if (view.getId() == R.id.choose_photo_gallery) {
            listener.openGallery();
        } else {
            dismiss();
        }
    }
}
