/*
 * Right-hand detail panel for one face comparison match. It shows the camera name, similarity
 * percentage and capture time, loads the snapshot picture in the background, and opens video
 * playback at the capture time when the related-video area is tapped. The match is read from
 * ComponentHub in initData, and playback parameters are handed to VideoActivity the same way under
 * another key. A label near the time shows whether device or client time is used. onResume
 * reformats the time after a time zone or daylight saving change.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.sdk.domain.DOFaceContrastMatchElement;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.video.PlayData;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceCapture;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * VcaResult 弹出的详情页面.
 */

public class VCAResultDetailDialogFragment extends BaseRightDialogFragment implements View
        .OnClickListener {

    private TextView cameraNameText;
    private TextView similarityText;
    private TextView timeText;
    private ImageView captureImage;
    private FrameLayout relatedVideoLayout;

    /**
     * The match shown by the panel, taken from ComponentHub. When it is null, the panel keeps its
     * placeholder content and taps on the related video do nothing.
     */
    private FaceCapture element;

    /**
     * Instantiates a new Vca result detail dialog fragment.
     */
    public VCAResultDetailDialogFragment() {
    }

    /**
     * New instance of vca result detail dialog fragment.
     *
     * @return the vca result detail dialog fragment
     */
    public static VCAResultDetailDialogFragment newInstance() {
        return new VCAResultDetailDialogFragment();
    }

    @Override
    protected int getLayoutHeight() {
        // Full screen height minus the status bar, so the panel fills the space below it.
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getLayoutWidth() {
        // The panel takes 61.4% of the screen width. On a 2048 px wide screen that is (int)
        // 1257.47 = 1257 px.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.614f);
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_vca_result_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // The match is passed in through ComponentHub under the key element rather than as
        // fragment arguments. It must be stored there before the fragment is shown.
        element = (FaceCapture) ComponentHub.getInstance().getData("element");
        relatedVideoLayout = getRootView().findViewById(R.id.vca_result_related_video_layout);
        relatedVideoLayout.setOnClickListener(this);
        captureImage = getRootView().findViewById(R.id.vca_result_capture_image);
        // The placeholder stays until SnapshotLoadTask delivers the real picture, and remains if
        // loading fails.
        captureImage.setImageResource(R.mipmap.os_hchd_cameraimage_video);
        cameraNameText = getRootView().findViewById(R.id.vca_result_camera_name_text);
        similarityText = getRootView().findViewById(R.id.vca_result_similarity_text);
        timeText = getRootView().findViewById(R.id.vca_result_time_text);
        TextView createTime = (TextView) getRootView().findViewById(R.id.vca_create_time);
        // The time label is set only when three conditions hold: a server is connected, it
        // supports the DSQ function, and the layout has the label. A time zone setting of 1
        // selects the device time text, and any other value selects the client time text.
        if (ServerSession.getInstance().getServer() != null
                && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) &&
                createTime != null) {
            if (PreferenceStore.getInstance().getTimeZones() == 1) {
                createTime.setText(getContext().getResources().getString(R.string
                        .os_hcm_DeviceTime));
            } else {
                createTime.setText(getContext().getResources().getString(R.string
                        .os_hcm_ClientTime));
            }
        }

        // The null check comes after the labels are set up, so the labels are filled even without
        // a match.
        if (element == null) {
            return;
        }

        cameraNameText.setText(element.getCamera().getName());
        // Similarity is printed as a whole percent; for example, 87 becomes 87%.
        similarityText.setText(String.format(Locale.getDefault(), "%d%%", element
                .getSimilarity()));
        timeText.setText(TimeZoneUtil.formatDisplayTime(element.getFaceId(),
                element.getTimeOffset()));

        // The cast requires the match to be a DOFaceContrastMatchElement. THREAD_POOL_EXECUTOR
        // lets the download run in parallel with other AsyncTasks instead of queuing on the serial
        // default executor.
        new SnapshotLoadTask((DOFaceContrastMatchElement) element).executeOnExecutor
                (AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vca_result_related_video_layout) {
            if (element == null) {
                return;
            }
            // Playback is set up for a single record on the match's camera, with no record
            // position. The decode mode follows the hard decode feature switch.
            PlayData.PlaybackTimeData param = new PlayData.PlaybackTimeData();
            List<PlayData.RecordItem> list = new ArrayList();
            PlayData.RecordItem data = new PlayData.RecordItem();
            data.setItem(element.getCamera());
            data.setRecordPosition(null);
            list.add(data);

            param.setRecords(list);
            param.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
            List<CameraResource> cameras = new ArrayList<>();
            cameras.add(element.getCamera());
            param.setCameras(cameras);
            // The start time and XCTime are built from the same getFaceId/getTimeOffset pair that
            // formats the displayed time.
            param.setStartTime(new XCTime(element.getFaceId(), element.getTimeOffset()));

            // VideoActivity gets its parameters from ComponentHub under play_param, so they must
            // be stored before the activity starts.
            ComponentHub.getInstance().putData("play_param", param);
            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoActivity.class);
            startActivity(intent);
        }
    }

    private class SnapshotLoadTask extends AsyncTask<Void, Void, Boolean> {
        private Bitmap snapBitmap;
        private DOFaceContrastMatchElement element;

        /**
         * Instantiates a new Snapshot load task.
         *
         * @param element DOFaceContrastMatchElement
         */
        SnapshotLoadTask(DOFaceContrastMatchElement element) {
            this.element = element;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            ErrorInfo error = new ErrorInfo();
            // The request reports problems through the ErrorInfo out-parameter rather than by
            // throwing.
            byte[] snapshotBuffer = element.requestSnapPicture(error);
            // A null or empty buffer skips decoding and leaves the bitmap null.
            snapBitmap = snapshotBuffer != null && snapshotBuffer.length != 0 ?
                    BitmapFactory.decodeByteArray(snapshotBuffer, 0, snapshotBuffer.length) : null;
            // The load counts as failed if the reported error is not success, or if decoding gave
            // no bitmap even though bytes came back.
            if (!ErrorFactory.isSameError(ErrorFactory.success(), error) || snapBitmap == null) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // This runs on the UI thread. On failure, the placeholder image stays.
                captureImage.setImageBitmap(snapBitmap);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (element != null) {
            // Because of short-circuit evaluation, refreshTimeZone is called only when no daylight
            // saving change was seen. Either condition being true reformats the time with the
            // current zone.
            if (TimeZoneUtil.isDstChanged() || TimeZoneUtil.refreshTimeZone()) {
                timeText.setText(TimeZoneUtil.formatDisplayTime(element.getFaceId(),
                        element.getTimeOffset()));
            }
        }
    }
}
