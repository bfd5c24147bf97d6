/*
 * Builds a FacePhotoView over the dialog's root view, registers itself as the view's result
 * callback, and fills the view from shared state in loadArguments. When the view reports a chosen
 * index, onResult passes the full target list and that index to FaceTargetManager and closes the
 * dialog. For this reason loadArguments must run before any result arrives.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.presenter;

import android.graphics.Bitmap;
import android.view.View;

import com.milanix.sdk.domain.DOFaceContrastTarget;

import hik.business.os.MilanixHD.retrieval.videosearch.contract.FaceContract;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.FaceTargetManager;
import hik.business.os.MilanixHD.retrieval.videosearch.view.FacePhotoView;
import hik.business.os.MilanixHD.retrieval.videosearch.view.ImageProcessDialogFragment;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceRectProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one face in a photo. The photo and candidate targets are read from
 * ComponentHub under the keys "image" and "target", and the chosen target is stored in
 * FaceTargetManager.
 */
public class ImageProcessPresenter extends BasePresenter implements FaceContract.ResultCallback {

    private Bitmap bitmap;
    /**
     * Kept so that onResult passes the same list whose rectangles were shown.
     */
    private List<DOFaceContrastTarget> targets;
    private FaceContract.View2 view;
    private ImageProcessDialogFragment dialogFragment;

    public ImageProcessPresenter(ImageProcessDialogFragment dialogFragment, View rootView) {
        super(dialogFragment.getActivity());
        this.dialogFragment = dialogFragment;
        view = FacePhotoView.create(rootView);
        view.setResultCallback(this);
    }

    public void loadArguments() {
        bitmap = (Bitmap) ComponentHub.getInstance().get("image");
        targets = (List<DOFaceContrastTarget>) ComponentHub.getInstance().get("target");
        view.showBitmap(bitmap);

        // With a null or empty target list the photo is still shown, but no rectangles are
        // offered.
        if (targets == null || targets.size() <= 0)
            return;

        List<FaceRectProvider> possibleTargetSet = new ArrayList<>();
        for (DOFaceContrastTarget doFaceContrastTarget : targets) {
            // Each target is cast to FaceRectProvider, so an element that does not implement it
            // throws ClassCastException.
            possibleTargetSet.add((FaceRectProvider) doFaceContrastTarget);
        }
        view.showTargets(possibleTargetSet);
    }


    @Override
    public void onResult(int position) {
        FaceTargetManager.getInstance().setFaceTarget(targets, position);
        dialogFragment.dismiss();
    }
}
