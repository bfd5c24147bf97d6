/*
 * Presents the heat map screen. getHeatMap runs a HeatMapInterAction for one camera and time range
 * on a TaskExecutor. The result returns through a merge-finish listener, which shows the view a
 * merged image, the plain heat map or an empty state, with the camera's name.
 * refreshHeatMapCameraList runs an AsyncTask that loads a page of heat map cameras from BiBusiness
 * and gives them to the view, or sends the error to handleError. The activity passed to the
 * constructor acts both as the contract view and as the Activity checked before the loading dialog
 * is shown.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.milanix.sdk.domain.DOBiTemplateCameraListBehavior;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;

import hik.business.os.MilanixHD.videoanalysis.business.BiBusiness;
import hik.business.os.MilanixHD.videoanalysis.interAction.HeatMapInterAction;
import hik.business.os.MilanixHD.videoanalysis.interfaces.IBIHeatMapExpContract;
import hik.business.os.MilanixHD.videoanalysis.view.HeatMapExpActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Presenter of the heat map page
 */
public class BIHeatMapExpControl extends BasePresenter implements IBIHeatMapExpContract.IControl {
    /**
     * Same object as mActivity, used through the contract interface for every view call.
     */
    private IBIHeatMapExpContract.IView mHeatMapExpActivity;
    /**
     * Kept as the activity type so showLodingView can check isFinishing.
     */
    private HeatMapExpActivity mActivity;
    private DOBiTemplateCameraListBehavior mDOHeatCameraListBehavior = null;
    private BiBusiness mBiBusiness;
    /**
     * Last camera passed to getHeatMap, read by the listener when it was built without a camera.
     */
    private CameraLink mCurCamera;
    /**
     * Runs when the merge task ends. It reads the camera given when it was created, or mCurCamera
     * when none was given, so the name shown belongs to the camera of that request.
     */
    private HeatMapInterAction.OnMergeHeatMapFinishListener mMergeHeatMapFinishListener = newMergeHeatMapFinishListener(null);

    /**
     * Builds a listener that captures the camera of the request it serves.
     */
    private HeatMapInterAction.OnMergeHeatMapFinishListener newMergeHeatMapFinishListener(final CameraLink camera) {
        return new HeatMapInterAction.OnMergeHeatMapFinishListener() {
        @Override
        public void onMergeHeatMapFinish(byte[] mapPicBytes, byte[] sourcePicBytes, byte[] mergePicAndMapPicBytes, ErrorInfo error) {
            String cameraName = (camera != null ? camera : mCurCamera).getName();
            // An empty or missing heat map means no picture could be drawn, so the else branch
            // shows the no-camera state with a null bitmap.
            if (mapPicBytes != null && mapPicBytes.length != 0) {
                Bitmap bitmap = getBitMap(mapPicBytes);
                // A max heat value of 0 or a missing source picture counts as no data, but the
                // bare heat map bitmap is still shown.
                if ((mBiBusiness.getHeatMap()!= null && mBiBusiness.getHeatMap().getHeatMaxValue()==0) || sourcePicBytes == null) {
                    mHeatMapExpActivity.setNoData();
                    mHeatMapExpActivity.setHeatMap(bitmap, cameraName);
                } else {
                    if (mergePicAndMapPicBytes == null) {
                        //合成失败
                        mHeatMapExpActivity.setMergeBitmapFiled();
                        mHeatMapExpActivity.setHeatMap(bitmap, cameraName);
                        return;
                    }
                    // inSampleSize 4 decodes the merged image at a quarter of each side, so a
                    // 1920x1080 image comes out at 480x270, a sixteenth of the pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bitmaps = BitmapFactory.decodeByteArray(mergePicAndMapPicBytes, 0, mergePicAndMapPicBytes.length, options);
                    mHeatMapExpActivity.setHeatMap(bitmaps, cameraName);
                }
            } else {
                mHeatMapExpActivity.setNoCameraBitmap();
                mHeatMapExpActivity.setHeatMap(null, cameraName);
            }
        }
    };
    }

    /**
     * Passes the same view to the base presenter and to both fields, and creates a BiBusiness for
     * this presenter.
     */
    public BIHeatMapExpControl(HeatMapExpActivity view) {
        super(view);
        mHeatMapExpActivity = view;
        mActivity = view;
        mBiBusiness = new BiBusiness();
    }

    /**
     * Works out a sample factor from the bounds in options. lowerBound is the smallest factor that
     * keeps the pixel count within maxNumOfPixels. upperBound is the largest factor that keeps
     * both sides at least minSideLength. -1 turns either limit off. Example: 4000x3000 with
     * maxNumOfPixels 1,000,000 and minSideLength -1 gives lowerBound ceil(sqrt(12)) = 4 and
     * upperBound 128, so the result is 4.
     */
    private int computeInitialSampleSize(BitmapFactory.Options options,
                                         int minSideLength,
                                         int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Rounds the initial factor up to a power of two when it is at most 8, otherwise up to a
     * multiple of 8. Examples: 5 becomes 8, 4 stays 4, and 10 becomes (10+7)/8*8 = 16.
     */
    private int computeSampleSize(BitmapFactory.Options options,
                                  int minSideLength,
                                  int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Decodes the whole buffer at full size in RGB_565, which uses 2 bytes per pixel.
     * inJustDecodeBounds is false when decodeByteArray runs, so a real bitmap is returned rather
     * than just its bounds.
     */
    private Bitmap getBitMap(byte[] buffer) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    /**
     * Skips the dialog when the activity is missing or finishing, so no dialog is shown on a
     * closing screen.
     */
    private void showLodingView() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mHeatMapExpActivity.showLoadingDialog();
    }

    @Override
    public void getHeatMap(int timeType, Calendar startCalendar, Calendar endCalendar, CameraLink curCamera) {
        // A null camera starts no request and leaves mCurCamera unchanged.
        if (curCamera == null) return;
        mCurCamera = curCamera;
        // The camera must be a DOCamera, because its ID is read from that type and converted to an
        // Integer for the request.
        HeatMapInterAction action = new HeatMapInterAction(timeType, startCalendar, endCalendar,
                0, Integer.valueOf(((DOCamera) mCurCamera).getID()), -1, newMergeHeatMapFinishListener(mCurCamera));
        TaskExecutor taskExecutor = new TaskExecutor(action);
        taskExecutor.start();
    }

    @Override
    public void refreshHeatMapCameraList(PAGE_SERIAL serial) {
        // Each call runs its task on a newly created cached thread pool.
        new RefreshCameraListTask(serial).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Loads one page of heat map cameras off the main thread and reports the result to the view.
     */
    class RefreshCameraListTask extends AsyncTask<Object, Object, ErrorInfo>{
        private ErrorInfo mErrorInfo;
        PAGE_SERIAL mPage;

        public RefreshCameraListTask(PAGE_SERIAL page) {
            this.mPage = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLodingView();
        }

        @Override
        protected ErrorInfo doInBackground(Object... params) {
            // Success or failure is read afterwards from ErrorManager's last error, and null means
            // the request succeeded.
            mBiBusiness.requestHeatMapCameras(mPage);
            mErrorInfo = ErrorManager.getInstance().getLastError();
            return mErrorInfo;
        }

        @Override
        protected void onPostExecute(ErrorInfo result) {
            mHeatMapExpActivity.hideLoadingDialog();
            if (result == null) {
                List<DOCamera> doCameras = mBiBusiness.getHeatMapCameraList();
                List<CameraLink> cameras = new ArrayList<>();
                for(DOCamera doc : doCameras) {
                    cameras.add((CameraLink)doc);
                }
                boolean hasMore = mBiBusiness.hasMoreHeatMapCameras();
                // hasMore comes from BiBusiness after the page is loaded, so the view knows
                // whether to offer another page.
                mHeatMapExpActivity.updateFirstPageCameraList(cameras, hasMore);
            } else {
                handleError(result);
                mHeatMapExpActivity.resetListView();
            }
        }
    }
}
