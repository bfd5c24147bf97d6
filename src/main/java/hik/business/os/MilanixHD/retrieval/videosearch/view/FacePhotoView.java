/*
 * Shows the photo chosen for a face search and lays a tappable border box over each detected face,
 * reporting the tapped face's list position to the result callback. Callers build it with create,
 * hand it a callback through setResultCallback, then call showBitmap and showTargets. The boxes
 * are placed from fractional face rectangles that are scaled to the image view's measured size and
 * offset by its position inside the frame layout.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.sdk.param.Rect;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.videosearch.contract.FaceContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceRectProvider;

import java.util.List;

/**
 *
 * 搜索图片 view实现
 */

public class FacePhotoView extends BaseView implements FaceContract.View2 {

    private ImageView faceImage;
    private FrameLayout faceImageLayout;

    /**
     * Receives the index of a tapped face. It must be set before any face box is tapped, because
     * the click handler calls it directly.
     */
    private FaceContract.ResultCallback presenter;

    private FacePhotoView(View itemView) {
        super(itemView);
    }

    /**
     *  创建view 对象
     */
    public static FacePhotoView create(View view) {
        // The constructor is private, so create is the entry point, and it runs onCreateView
        // before handing the view out.
        FacePhotoView photoView = new FacePhotoView(view);
        photoView.onCreateView();
        return photoView;
    }

    @Override
    protected void initView() {
        faceImageLayout = (FrameLayout) findViewById(R.id.face_image_layout);
        faceImage = (ImageView) findViewById(R.id.face_image);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // A null bitmap leaves whatever image was shown before in place.
        if (bitmap != null) {
            faceImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setResultCallback(FaceContract.ResultCallback resultCallback) {
        presenter = resultCallback;
    }

    @Override
    public void showTargets(final List<FaceRectProvider> faces) {
        // Posting runs the placement later on the UI thread, which gives the image view a chance
        // to be laid out first. Before layout, its size and position read as 0.
        getRootView().post(new Runnable() {
            @Override
            public void run() {
                int layoutTop = faceImage.getTop();
                int layoutLeft = faceImage.getLeft();
                for (final FaceRectProvider face : faces) {
                    TextView tv = new TextView(getContext());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout
                            .LayoutParams.WRAP_CONTENT);
                    Rect rect = face.getFaceRect();
                    // Rect values are fractions of the image. With an image 400 px wide placed at
                    // left 20 and a face left of 0.25, the box's left margin is 400 * 0.25 + 20 =
                    // 120. Boxes are only added, so earlier boxes stay in the layout.
                    params.setMargins((int) (faceImage.getWidth() * rect
                            .getFloatLeft()) + layoutLeft, (int) (faceImage.getHeight() * rect
                            .getFloatTop()) + layoutTop, 0, 0);
                    params.width = (int) (faceImage.getWidth() * (rect.getFloatWidth()));
                    params.height = (int) (faceImage.getHeight() * (rect.getFloatHeight()));
                    tv.setLayoutParams(params);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.os_hchd_face_bg_border);
                    // The tag carries the face so the click handler can find its position. If the
                    // list holds equal faces twice, indexOf returns the first matching entry.
                    tv.setTag(face);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FaceRectProvider providerTag = (FaceRectProvider) v.getTag();
                            presenter.onResult(faces.indexOf(providerTag));
                        }
                    });
                    faceImageLayout.addView(tv);
                }
            }
        });
    }
}
