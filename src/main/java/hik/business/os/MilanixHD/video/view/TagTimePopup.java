/*
 * Small fixed-size popup without a background that shows one moment split into a day line and a
 * time line. showTime formats the millis with the default zone's offset at that instant. It splits
 * the text at spaces and shows the first part as the day and the second as the time. The popup
 * closes on an outside touch or the back key, and its dismiss handler does nothing.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.TimeZone;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

public class TagTimePopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private TextView minuteText;
    private TextView dayText;

    public TagTimePopup(Context context) {
        super(context, null);
        initContent(context);
    }

    private void initContent(Context context) {
        View contentView = LayoutInflater.from(context).
            inflate(R.layout.os_hchd_video_tag_time_layout, null);
        bindViews(contentView);

        this.setContentView(contentView);
        this.setWidth(DensityUtil.dpToPx(context, 115));//hardcode
        this.setHeight(DensityUtil.dpToPx(context, 62));//hardcode
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // With a null background the popup shows only its layout content.
        this.setBackgroundDrawable(null);
        this.setOnDismissListener(this);
    }

    private void bindViews(View contentView) {
        minuteText = (TextView) contentView.findViewById(R.id.pop_min_time);
        dayText = (TextView) contentView.findViewById(R.id.pop_day_time);
    }

    public void showTime(long timeInMillis) {
        // getOffset(timeInMillis) includes daylight saving at that instant, not just the zone's
        // raw offset.
        String time = TimeUtil.formatTime(timeInMillis, (long) TimeZone.getDefault().getOffset(timeInMillis));
        String[] strings = time.split(" ");
        // If the text has no space, both fields keep their old values; any parts after the second
        // are dropped.
        if (strings.length < 2) {
            return;
        }

        dayText.setText(strings[0]);
        minuteText.setText(strings[1]);
    }

    @Override
    public void onDismiss() {

    }
}
