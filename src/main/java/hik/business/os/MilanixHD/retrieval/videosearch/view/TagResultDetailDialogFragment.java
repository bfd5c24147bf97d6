/*
 * Wide right-side panel that shows one tag search result and opens its video. initData takes the
 * result that was put into ComponentHub under "tag", fills in the name, camera and time range, and
 * labels the time basis as device or client time when the server supports DSQ. Tapping the
 * related-video area packs the same result into PlaybackTimeData, puts it into ComponentHub under
 * "play_param" and starts VideoActivity. Both hand-offs go through that shared hub rather than
 * through arguments or Intent extras.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.BaseRightDialogFragment;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.PlayData.PlaybackTimeData;
import hik.business.os.MilanixHD.video.PlayData.RecordItem;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.RecordSearchItem;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;

public class TagResultDetailDialogFragment extends BaseRightDialogFragment implements View.OnClickListener {
    /**
     * Result read from the hub in initData; it is null when nothing was stored, which leaves the
     * texts unset and makes the click do nothing.
     */
    private RecordSearchItem tagResult;
    private TextView nameText;
    private FrameLayout relatedVideoLayout;
    private ImageView captureImage;
    private TextView cameraNameText;
    private TextView timeText;

    public static TagResultDetailDialogFragment newInstance() {
        return new TagResultDetailDialogFragment();
    }

    @Override
    protected int getLayoutWidth() {
        // This is 61.4% of the screen width, wider than the 36.6% pickers, so a 2048-pixel screen
        // gives 1257.
        return (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.614f);
    }

    @Override
    protected int getLayoutHeight() {
        return ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_dialog_tag_result_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // The hub entry has to be stored before the dialog is shown, or this result is null.
        tagResult = (RecordSearchItem) ComponentHub.getInstance().get("tag");
        nameText = (TextView) getRootView().findViewById(R.id.tag_detail_name_text);
        relatedVideoLayout = (FrameLayout) getRootView().findViewById(R.id.tag_result_related_video_layout);
        relatedVideoLayout.setOnClickListener(this);
        captureImage = (ImageView) getRootView().findViewById(R.id.tag_result_capture_image);
        cameraNameText = (TextView) getRootView().findViewById(R.id.vca_result_camera_name_text);
        timeText = (TextView) getRootView().findViewById(R.id.vca_result_time_text);
        TextView createTimeText = (TextView)getRootView().findViewById(R.id.tag_create_time);
        // The label is set only if a server is connected, it supports DSQ and the layout has the
        // view; otherwise the layout's own text stays.
        if(ServerSession.getInstance().getServer() != null
                && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) && createTimeText != null){
            int type = PreferenceStore.getInstance().getTimeZones();
            // 1 means device time
            if(type == 1){
                createTimeText.setText(getContext().getResources().getString(R.string.os_hcm_DeviceTime));
            }else{
                createTimeText.setText(getContext().getResources().getString(R.string.os_hcm_ClientTime));
            }
        }
        // This return comes after the label step, so the time-basis label is set even without a
        // result.
        if (tagResult == null) {
            return;
        }
        nameText.setText(tagResult.getName());
        cameraNameText.setText(tagResult.getStorage().getName());
        StringBuffer stringBuffer = new StringBuffer();
        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
            stringBuffer.append(
                    TimeZoneUtil.formatDisplayTime(
                            tagResult.getXCTimeStartTime().timeStamp,
                            tagResult.getXCTimeStartTime().timeOffset));
            // The text reads "start -- end".
            stringBuffer.append(" -- ");
            stringBuffer.append(TimeZoneUtil.formatDisplayTime(
                    tagResult.getXCTimeEndTime().timeStamp,
                    tagResult.getXCTimeEndTime().timeOffset));
        } else {
            stringBuffer.append(TimeUtil.formatTime(tagResult.getStartTime()));
            stringBuffer.append(" -- ");
            stringBuffer.append(TimeUtil.formatTime(tagResult.getEndTime()));
        }
        timeText.setText(stringBuffer);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tag_result_related_video_layout) {
            if (tagResult == null) {
                return;
            }
            // The playback data holds one record entry and one camera, both the result's storage,
            // plus the result's XC start and end times.
            PlaybackTimeData data = new PlaybackTimeData();
            List<RecordItem> recordItems = new ArrayList<>();
            RecordItem recordItem = new RecordItem();
            recordItem.setItem(tagResult.getStorage());
            recordItem.setRecordPosition(tagResult.getRecordPosition2());
            recordItems.add(recordItem);
            data.setRecords(recordItems);

            List<CameraResource> list = new ArrayList<>();
            list.add(tagResult.getStorage());
            data.setCameras(list);
            data.setStartTime(tagResult.getXCTimeStartTime());
            data.setEndTime(tagResult.getXCTimeEndTime());

            // The decode mode follows the global feature switch at click time.
            data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
            // The data is stored before startActivity, so the entry is in place when VideoActivity
            // starts; the intent carries no extras.
            ComponentHub.getInstance().put("play_param", data);

            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoActivity.class);
            startActivity(intent);
        }
    }
}
