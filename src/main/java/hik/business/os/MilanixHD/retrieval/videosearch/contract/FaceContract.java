/*
 * Contract between a face picking view and its presenter: the view shows a photo and candidate
 * face rectangles, and reports the chosen index back through ResultCallback.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.contract;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceRectProvider;

import java.util.List;

public interface FaceContract {

    interface ResultCallback {
        void onResult(int position);
    }

    interface View2 extends ViewContract {
        void showBitmap(Bitmap bitmap);

        void showTargets(List<FaceRectProvider> targets);

        void setResultCallback(ResultCallback callback);
    }

}
