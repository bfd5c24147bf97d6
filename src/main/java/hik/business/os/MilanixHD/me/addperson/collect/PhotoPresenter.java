/*
 * Runs the photo-capture screen: it binds a PhotoCaptureView to the activity's root view, receives
 * captured image bytes through CaptureCallback, writes a corrected copy into the cache directory
 * and opens CropActivity on it. The camera preview follows the activity lifecycle: it starts in
 * onResume and is released in onPause and onDestroy. An orientation listener, enabled and disabled
 * over the same span, feeds the display rotation to the view. Any PhotoChangeObservable
 * notification finishes this screen, and the observer is unregistered in onDestroy.
 */
package hik.business.os.MilanixHD.me.addperson.collect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.OrientationEventListener;
import android.view.Surface;

import hik.business.os.MilanixHD.me.addperson.CropActivity;
import hik.business.os.MilanixHD.me.addperson.event.PhotoChangeObservable;
import hik.business.os.MilanixHD.me.addperson.contract.CameraControl;
import hik.business.os.MilanixHD.me.addperson.contract.CaptureCallback;
import hik.business.os.MilanixHD.me.addperson.view.PhotoCaptureView;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class PhotoPresenter extends BasePresenter implements CaptureCallback, Observer {
    private final CameraControl view;
    private final BaseActivity activity;
    private final OrientationEventListener orientationListener;

    public PhotoPresenter(BaseActivity activity){
        super(activity);
        this.activity = activity;
        view = PhotoCaptureView.newInstance(activity.getRootView());
        view.setCaptureCallback(this);
        PhotoChangeObservable.getInstance().addObserver(this);
        // Each orientation event reads the rotation of whichever activity is current, not
        // necessarily this one, and passes that Surface rotation constant to setZoom.
        orientationListener = new OrientationEventListener(this.activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation = HiFrameworkApplication.getInstance().getCurrentActivity()
                        .getWindowManager().getDefaultDisplay().getRotation();
                view.setZoom(rotation);
            }
        };
    }

    /**
     * Decodes the captured bytes, fixes their orientation, writes a JPEG under the app's cache directory
     * and opens CropActivity on it. If the bytes cannot be decoded, nothing is saved and the
     * screen stays open.
     */
    private void saveCroppedPhoto(byte[] data, boolean isBackCamera){
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if(bitmap == null)
            return;
        // front camera pictures are mirrored horizontally
        if(!isBackCamera) {
            bitmap = BitmapUtil.scaleBitmap(bitmap, -1.0F, 1.0F);
        }
        int rotationDegree = HiFrameworkApplication.getInstance().getCurrentActivity()
                .getWindowManager().getDefaultDisplay().getRotation();

        // Only a 270-degree display rotation gets a 180-degree turn; other rotations are saved as
        // decoded.
        if(rotationDegree == Surface.ROTATION_270) {
            bitmap = BitmapUtil.rotateBitmap(180, bitmap);
        }
        File folder = new File(activity.getCacheDir(), "cache_crop_icon_file");
        // The millisecond timestamp names the file, so each capture gets a new file in the same
        // folder.
        File iconFile = new File(folder, System.currentTimeMillis() + ".jpg");
        BitmapUtil.saveBitmapToPath(bitmap, iconFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
        // Besides travelling in the intent, the path is stored in ComponentHub under "filename".
        ComponentHub.getInstance().put("filename", iconFile.getAbsolutePath());
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("photo_path", iconFile.getAbsolutePath());
        view.onCaptureStart();
        activity.startActivity(intent);
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onPhotoCaptured(byte[] data, boolean back) {
        saveCroppedPhoto(data, back);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view.releaseCamera();
        PhotoChangeObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        view.releaseCamera();
        // Pairs with the enable in onResume, so rotation updates stop while the camera is
        // released.
        orientationListener.disable();
    }

    @Override
    public void onResume() {
        super.onResume();
        view.startPreview();
        view.enableCatchButton();
        if (null != orientationListener) {
            orientationListener.enable();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if(o instanceof PhotoChangeObservable){
            // Any photo change closes the capture screen, whatever its argument.
            activity.finish();
        }
    }
}
