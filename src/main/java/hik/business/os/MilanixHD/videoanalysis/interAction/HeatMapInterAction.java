/*
 * Fetches a camera snapshot and, on the two BI server types checked, the camera's heat map for a
 * time range, then merges the two into one image. run downloads the snapshot bytes and decodes a
 * downsampled Bitmap capped near 204800 pixels with the sample-size helpers. It then requests the
 * Base64 heat map, decodes it, and merges it with a JPEG re-encoding of the snapshot.
 * onActionFinish hands the raw snapshot, heat map and merged bytes to the listener, any of which
 * may be null.
 */
package hik.business.os.MilanixHD.videoanalysis.interAction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Size;

import hik.business.os.MilanixHD.videoanalysis.business.BiBusiness;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.control.Server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * @Description : 热度图与抓拍图合并
 */
public class HeatMapInterAction extends Task {
    private OnMergeHeatMapFinishListener mListener;
    /**
     * Stays null unless the merge branch runs.
     */
    private byte[] mHeatMapMergeData = null;
    private byte[] mCameraBmpData;
    /**
     * Holds Base64 text as returned by the request until the merge branch decodes it in place.
     */
    private byte[] mHeatMapData;
    private int mHeatMapType;
    private int mTimeType;

    private Calendar mStartTime;
    private Calendar mEndTime;
    private int mSiteId;
    private int mCameraId;

    private Bitmap mCameraBmp = null;
    /**
     * Each task creates its own BiBusiness and reads the heat map's maximum value back through it.
     */
    private BiBusiness mBibusiness;

    public HeatMapInterAction(int timeType, Calendar startTime, Calendar endTime, int siteId, int cameraId, int mType, OnMergeHeatMapFinishListener mergeHeatMapFinishListener) {
        this.mTimeType = timeType;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mCameraId = cameraId;
        this.mHeatMapType = mType;
        this.mBibusiness = new BiBusiness();
        this.mListener = mergeHeatMapFinishListener;
        this.mSiteId = siteId;
    }

    /**
     * -1 means no limit for either argument. lowerBound is the smallest factor bringing width
     * times height under maxNumOfPixels; upperBound is the largest factor keeping both sides at
     * least minSideLength, or 128. Example for 1920x1080 and 204800: 2073600 / 204800 = 10.125,
     * sqrt 3.18, ceil 4, and with minSideLength -1 it returns 4.
     */
    private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        final double w = options.outWidth;
        final double h = options.outHeight;
        final int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        final int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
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

    private int computeSampleSize(BitmapFactory.Options options,
                                  int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        // Factors up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger ones round
        // up to a multiple of 8 (10 becomes (10 + 7) / 8 * 8 = 16).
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

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        // The listener is called without a null check, so a non-null listener must be passed to
        // the constructor.
        mListener.onMergeHeatMapFinish(mCameraBmpData, mHeatMapData, mHeatMapMergeData, errorInfo);
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        int width = CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG.getWidth();
        int height = CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG.getHeight();
        Size size = new Size();
        size.width = width;
        size.height = height;
        // Returned bytes are kept as is for the listener; only the decoded Bitmap is downsampled.
        mCameraBmpData = mBibusiness.getDOBiTemplateHeatMap().requestHeatMapImage(mSiteId, mCameraId, size, 0, 0, errorInfo);
        // Without a snapshot the task ends here; the heat map is never requested and the listener
        // gets nulls.
        if (null == mCameraBmpData) {
            return errorInfo;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, which the sample-size computation
        // needs before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(mCameraBmpData, 0, mCameraBmpData.length, options);
        // Caps the decoded bitmap near 1024 * 200 = 204800 pixels; a 1920x1080 snapshot gets
        // factor 4 and decodes to 480x270.
        options.inSampleSize = computeSampleSize(options, -1, 1024 * 200);
        options.inJustDecodeBounds = false;
        // May be null if decoding fails; the merge branch checks for that.
        mCameraBmp = BitmapFactory.decodeByteArray(mCameraBmpData, 0, mCameraBmpData.length, options);

        // Other server types skip the block below, so their listener gets the snapshot with null
        // heat map and merge data.
        mHeatMapData = null;
        if (ServerSession.getInstance().getServer().getBiType() == Server.BIType.HIK_CENTRAL_BI ||
                ServerSession.getInstance().getServer().getBiType() == Server.BIType.BLAZER_PRO_BI) {
            mHeatMapData = mBibusiness.requestPro4xHeatMapInfo(mTimeType, mStartTime, mEndTime,
                    mSiteId, mCameraId, mHeatMapType, errorInfo);
            // Both a request error and a maximum heat value of zero drop the heat map and end the
            // task, leaving only the snapshot bytes for the listener.
            if (errorInfo.getErrorCode() != 0 || mBibusiness.getHeatMap().getHeatMaxValue() == 0) {
                mHeatMapData = null;
                if (null != mCameraBmp) {
                    mCameraBmp.recycle();
                }
                return errorInfo;
            }
            if (null != mHeatMapData) {  //合并处理
                // If the snapshot did not decode, no merge happens and mHeatMapData is delivered
                // still Base64-encoded.
                if (null != mCameraBmpData && mCameraBmpData.length > 0 && null != mCameraBmp) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The downsampled bitmap is re-encoded as JPEG at quality 30 for the merge;
                    // mCameraBmpData keeps the original bytes.
                    mCameraBmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                    mHeatMapData = Base64.decode(mHeatMapData, Base64.DEFAULT);
                    // The merge gets its own ErrorInfo, so a merge failure never reaches the error
                    // returned by run.
                    mHeatMapMergeData = mBibusiness.expMergeHeatMapData(mHeatMapData, baos.toByteArray(), new ErrorInfo(0, ""));
                    try {
                        // The bitmap is not used after the merge, so its pixels are released here.
                        mCameraBmp.recycle();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return errorInfo;
    }

    public interface OnMergeHeatMapFinishListener {
        void onMergeHeatMapFinish(byte[] cameraBmpData, byte[] heatMapData,
                                  byte[] mHeatMapMergeData,
                                  ErrorInfo errorInfo);
    }

}
