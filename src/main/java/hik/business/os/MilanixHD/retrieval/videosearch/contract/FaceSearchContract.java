/*
 * Contract for face search. FaceSearchView lists what the screen can do, from progress and busy
 * state through result and target display to preview, share and save. FaceSearchListener carries
 * events back, such as target or face selection, progress, errors and captured images.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.contract;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceCapture;
import hik.business.os.MilanixMobile.core.model.interfaces.RecordSearchItem;

import java.util.List;

public interface FaceSearchContract {

    interface FaceSearchView extends ViewContract {
        int getSearchLimit();

        void setBusy(boolean busy);

        void setListener(FaceSearchListener listener);

        void setPage(int details);

        void setKeyword(String keyword);

        /**
         * Cameras and result groups arrive as two separate lists, the results as a list of lists.
         */
        void showResults(List<CameraLink> cameras, List<List<RecordSearchItem>> results);

        void showProgress();

        void showCount(int count);

        void selectIndex(int index);

        void showName(String name);

        void hideProgress();

        void openPreview();

        void closePreview();

        void shareResult();

        void saveResult();

        void startSearch();

        void clearResults();

        void showText(String s);

        void showTargets(List<CameraLink> targets, List<List<FaceCapture>> times);

        void showTargetImage(FaceCapture target, Bitmap bitmap);

        void showImage(Bitmap bitmap);
    }

    /**
     * Events reach the screen's side through the listener registered with
     * FaceSearchView.setListener.
     */
    interface FaceSearchListener {
        void onTargetSelected(FaceCapture target);

        void onStart2();

        void onFinish();

        void onProgress(int progress);

        void onFaceSelected(RecordSearchItem capture);

        void onImage(Bitmap bitmap);

        void onError(String errorMessage);

        void onImageCaptured(Bitmap noImage);
    }

}
