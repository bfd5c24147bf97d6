/*
 * Dialog that either creates a new tag or edits an existing one over a playback time range, chosen
 * by the type passed to newInstance (0 adds, 1 edits). newInstance packs the range, name,
 * description, type and per-end offsets into the arguments, onCreateView reads them back into
 * fields, and setupViews builds the shown range text from server support for DSQ and the stored
 * time-zone mode. A new name is requested through the controller and comes back through
 * TagNameObservable, which this dialog observes from onCreate until onDestroy. setController must
 * be called before use, since onClick and one branch of setupViews dereference the controller.
 */
package hik.business.os.MilanixHD.video.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.TagNameObservable;
import hik.business.os.MilanixHD.video.callback.PlaybackParamContract;
import hik.business.os.MilanixHD.video.control.PlaybackTimeline;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * 新增标签
 *
 */

public class AddTagDialog extends DialogFragment implements View.OnClickListener, Observer {
    /**
     * Range ends in milliseconds as given to newInstance; onClick may shift them in place before a
     * new tag is submitted.
     */
    private long startTime;
    private long endTime;
    private View cancelView;
    private View downView;
    private TextView areaText;
    private View tagNameArea;
    private TextView tagNameText;
    private TextView descriptionView;
    private String tagName;
    private String  tagDescription;
    /**
     * Offsets of the tag's start and end, in the same millisecond form as the 28800000 used for
     * GMT+8; edit mode formats with them, and mode 1 appends them as offset text.
     */
    private long tagStartOffset;
    private long tagEndOffset;
    /**
     * 新增标签0，修改标签1
     */
    private static int dialogType = 0;
    /**
     * Not restored from the arguments, so it stays null until setController runs.
     */
    private PlaybackParamContract controller;

    /**
     * Every value goes under a fixed key that onCreateView reads back, so the keys in both places
     * must stay in step.
     */
    public static AddTagDialog newInstance(long startTime, long endTime, String tagName,
                                           String tagDescription,int type,long startOffset,long endOffset) {
        Bundle args = new Bundle();
        args.putLong("start", startTime);
        args.putLong("end", endTime);
        args.putString("tagname",tagName);
        args.putString("tagdescription",tagDescription);
        args.putInt("dialog_type",type);
        args.putLong("tag_start_offset",startOffset);
        args.putLong("tag_end_offset",endOffset);
        AddTagDialog addTagDialog = new AddTagDialog();
        addTagDialog.setArguments(args);
        return addTagDialog;
    }

    private void setupViews(View parentView) {
        cancelView = parentView.findViewById(R.id.add_tag_cancel);
        downView = parentView.findViewById(R.id.add_tag_down);
        areaText = parentView.findViewById(R.id.tag_area_text);
        tagNameText = parentView.findViewById(R.id.tag_name_content);
        descriptionView = parentView.findViewById(R.id.dialog_tag_description);
        descriptionView.setText(tagDescription);
        tagNameText.setText(tagName);
        tagNameArea = parentView.findViewById(R.id.tag_name_area);
        tagNameArea.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        downView.setOnClickListener(this);

        // 28800000 ms = GMT+8
        String startStrTime = TimeUtil.formatTime(startTime, 28800000L);
        String endStrTime = TimeUtil.formatTime(endTime, 28800000L);

        // Without DSQ support, or with a time-zone mode other than 0 or 1, the range stays as
        // plain GMT+8 text with no offset suffix.
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)) {
            if (PreferenceStore.getInstance().getTimeZones() == 1) {
                PlaybackTimeline playbackTimeline = controller.getVideoModel().getPlaybackView().getTimeline();
                // When adding in mode 1, an end is shown shifted by one hour (3600000 ms). With
                // direction 1 it moves forward if it lies after the selected record's start. With
                // direction 2 it moves back if it lies after the record's end. For example,
                // direction 1 with startTime one minute past the record start displays start plus
                // one hour.
                if (dialogType == 0) {
                    if (playbackTimeline.getPlayDirection() == 1) {
                        if (startTime > playbackTimeline.getSelectedRecord().getRecordStartTime()) {
                            startStrTime = TimeUtil.formatTime(startTime + 3600000, 28800000L);
                        }
                        if (endTime > playbackTimeline.getSelectedRecord().getRecordStartTime()) {
                            endStrTime = TimeUtil.formatTime(endTime + 3600000, 28800000L);
                        }
                    } else if (playbackTimeline.getPlayDirection() == 2) {
                        if (startTime > playbackTimeline.getSelectedRecord().getRecordEndTime()) {
                            startStrTime = TimeUtil.formatTime(startTime - 3600000, 28800000L);
                        }
                        if (endTime > playbackTimeline.getSelectedRecord().getRecordEndTime()) {
                            endStrTime = TimeUtil.formatTime(endTime - 3600000, 28800000L);
                        }
                    }
                } else if (dialogType == 1) {
                    // Editing shows each end in the tag's own stored offset rather than GMT+8.
                    startStrTime = TimeUtil.formatTime(startTime, tagStartOffset);
                    endStrTime = TimeUtil.formatTime(endTime, tagEndOffset);
                }
                // When the time-offset preference is on, each end gets offset text appended; in
                // mode 1 this is the tag's stored offset for both adding and editing.
                startStrTime += (PreferenceStore.getInstance().isTimeoffsetOpening()
                        ? TimeZoneUtil.formatOffset(tagStartOffset) : "");
                endStrTime += (PreferenceStore.getInstance().isTimeoffsetOpening()
                        ? TimeZoneUtil.formatOffset(tagEndOffset) : "");
            } else if (PreferenceStore.getInstance().getTimeZones() == 0) {
                if (dialogType == 1) {
                    // In mode 0, an edited tag is converted from its stored offset to the offset
                    // TimeUtil reports for that instant, then formatted with the converted stamp
                    // and offset; new tags keep the GMT+8 text.
                    XCTime startXCTime = new XCTime(startTime, tagStartOffset);
                    XCTime endXcTime = new XCTime(endTime, tagEndOffset);

                    startXCTime.toTimeOfGmtOff(TimeUtil.getTimeZoneOffset(startTime));
                    endXcTime.toTimeOfGmtOff(TimeUtil.getTimeZoneOffset(endTime));
                    startStrTime = TimeUtil.formatTime(startXCTime.timeStamp, startXCTime.timeOffset);
                    endStrTime = TimeUtil.formatTime(endXcTime.timeStamp, endXcTime.timeOffset);
                }
                // In mode 0 the suffix is the local offset derived from the GMT+8 time, not the
                // tag's stored offset.
                startStrTime += (PreferenceStore.getInstance().isTimeoffsetOpening()
                        ? TimeZoneUtil.formatOffset(TimeUtil.getLocalTime(
                        new XCTime(startTime, 28800000L)).timeOffset) : "");
                endStrTime += (PreferenceStore.getInstance().isTimeoffsetOpening()
                        ? TimeZoneUtil.formatOffset(TimeUtil.getLocalTime(
                        new XCTime(endTime, 28800000L)).timeOffset) : "");
            }
        }
        areaText.setText(startStrTime + "-" + endStrTime);
        TextView title = parentView.findViewById(R.id.dialog_tag_title);
        // Reads the static type that onCreateView has just set, so the title matches this dialog's
        // arguments.
        title.setText(dialogType == 0 ? R.string.os_hcm_AddTag : R.string.os_hcm_EditLable);
    }

    public void setController(PlaybackParamContract controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Cancel does nothing itself and falls through to the dismiss at the end.
        if (v == cancelView) {
            // 取消：仅关闭弹窗
        } else if (v == downView) {
            if (dialogType == 0) {
                PlaybackTimeline playbackTimeline = controller.getVideoModel().getPlaybackView().getTimeline();
                if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) &&
                        PreferenceStore.getInstance().getTimeZones() == 0) {
                    // In mode 0 with DSQ, a new tag's ends are moved from local time to the tag's
                    // offset: each end subtracts the local offset minus the tag offset. With a
                    // local offset of 28800000 and a tagStartOffset of 25200000, startTime drops
                    // by 3600000.
                    startTime -= (TimeUtil.getLocalTime(new XCTime(startTime,
                            28800000L)).timeOffset - tagStartOffset);
                    endTime -= (TimeUtil.getLocalTime(new XCTime(endTime,
                            28800000L)).timeOffset - tagEndOffset);

                } else if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DST) &&
                        playbackTimeline.isRecordingSpeed()) {
                    // Under DST support while isRecordingSpeed is true, the same one-hour rule
                    // that setupViews uses for display is applied to the values that are sent.
                    if (playbackTimeline.getPlayDirection() == 1) {
                        if (startTime > playbackTimeline.getSelectedRecord().getRecordStartTime()) {
                            startTime += 3600000;
                        }
                        if (endTime > playbackTimeline.getSelectedRecord().getRecordStartTime()) {
                            endTime +=  3600000;
                        }
                    } else if (playbackTimeline.getPlayDirection() == 2) {
                        if (startTime > playbackTimeline.getSelectedRecord().getRecordEndTime()) {
                            startTime -=  3600000;
                        }
                        if (endTime > playbackTimeline.getSelectedRecord().getRecordEndTime()) {
                            endTime -= 3600000;
                        }
                    }
                }
                // The name is taken from the text view, so it includes any name received through
                // update, not only the one from the arguments.
                controller.submitTag(tagNameText.getText().toString(), descriptionView.getText().toString(), startTime, endTime, 0,tagStartOffset,tagEndOffset);
            } else if (dialogType == 1) {
                // Edits submit the range unchanged, with type 1.
                controller.submitTag(tagNameText.getText().toString(), descriptionView.getText().toString(), startTime, endTime,1,tagStartOffset,tagEndOffset);
            }
        } else {
            // Tapping the name area hands the current name to the controller and returns early, so
            // the dialog stays open to receive the new name.
            if (v == tagNameArea) {
                controller.onEditTagName(tagNameText.getText().toString());
            }
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the singleton observable notifies this
        // dialog only during that span.
        TagNameObservable.getInstance().addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        startTime = arguments.getLong("start");
        endTime = arguments.getLong("end");
        tagStartOffset = arguments.getLong("tag_start_offset");
        tagEndOffset = arguments.getLong("tag_end_offset");
        tagName = arguments.getString("tagname");
        tagDescription = arguments.getString("tagdescription");
        // dialogType is static, so this overwrites the value seen by every instance; the dialog
        // whose view was created last decides the type for all of them.
        dialogType = arguments.getInt("dialog_type");
        View tagView = inflater.inflate(R.layout.os_hchd_add_tag_dialog, null);
        setupViews(tagView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.dialog_addtag_bg));
        window.setWindowAnimations(R.style.os_hchd_alarm_dialog_animate);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        return tagView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TagNameObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only TagNameObservable notifications are handled, and their argument is cast to String,
        // so that observable must pass the new name as a String.
        if (o instanceof TagNameObservable) {
            String localTagName = (String) arg;
            tagNameText.setText(localTagName);
        }

    }
}
