/*
 * Shows a dialog with no title and two text views. A tap on either one closes the dialog and, if a
 * Callback is set, reports which source was picked. The callback lives only in a field and is not
 * saved in the arguments. The host must call setCallback after newInstance, and a fragment the
 * system recreates has no callback, so taps then only close it.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hik.business.os.MilanixHD.R;

/**
 * Asks where the picture for a face search comes from: the gallery or the camera. The choice goes
 * to the Callback and closes the dialog.
 */
public class ImageSelectDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * This stays null until setCallback runs, and onClick then only dismisses.
     */
    private Callback callback;

    public static ImageSelectDialogFragment newInstance() {
        return new ImageSelectDialogFragment();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the no-title flag and the
        // custom style take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.os_hchd_style_custom_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.os_hchd_dialog_image_select, container, false);
        view.findViewById(R.id.image_select_gallery_text).setOnClickListener(this);
        view.findViewById(R.id.image_select_camera_text).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the null check, so it closes even when no callback is
        // set.
        dismiss();
        if (callback == null) {
            return;
        }
        if (v.getId() == R.id.image_select_gallery_text) {
            callback.onGallerySelected();
        } else {
            callback.onCameraSelected();
        }
    }

    public interface Callback {
        void onGallerySelected();

        void onCameraSelected();
    }
}
