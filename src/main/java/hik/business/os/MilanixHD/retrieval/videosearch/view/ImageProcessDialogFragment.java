/*
 * Shows a no-title dialog that hands its inflated layout to an image-processing presenter and asks
 * that presenter to load its arguments whenever the dialog starts.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.videosearch.presenter.ImageProcessPresenter;

public class ImageProcessDialogFragment extends DialogFragment {

    private ImageProcessPresenter processor;

    public static ImageProcessDialogFragment newInstance() {
        return new ImageProcessDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog itself is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.os_hchd_style_custom_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.os_hchd_dialog_image_process, container, false);
        // The presenter is made only once per fragment instance, so it keeps the first inflated
        // view even if the view is created again.
        if (processor == null) {
            processor = new ImageProcessPresenter(this, view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the dialog loads the arguments again.
        if (processor != null) {
            processor.loadArguments();
        }
    }
}
