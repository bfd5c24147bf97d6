/*
 * Horizontal strip that shows an 8 dp warning icon beside white elapsed-time text, driven by a
 * TickTimer that calls onTick with the elapsed milliseconds. Visibility controls the timer:
 * becoming VISIBLE starts it and any other value stops it, so callers show or hide the view rather
 * than touching the timer. Every constructor runs the same init, which builds the child views
 * before creating the timer.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.business.observable.TickTimer;

import java.util.Locale;

/**
 * 计时控件
 *
 */

public class TimeCounterView extends LinearLayout implements TickTimer.TickListener{
    private TextView timeText;
    private ImageView warningIcon;
    private int iconSize;
    private TickTimer counter;

    public TimeCounterView(Context context) {
        super(context);
        init(context);
    }

    public TimeCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen, truncating; for
     * example, 8 dp at density 2 gives 16.
     */
    private int dpToPx(float dp) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * 启动计时
     */
    private void startCounting() {
        counter.start();
    }

    private void init(Context context) {
        initLayout(context);
        counter = new TickTimer(this);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Uses whole seconds only and drops the remainder: 3725000 ms gives 3725 s, which is 1 h, 2
     * min and 5 s, shown as 01:02:05. Hours do not wrap, so values past 99 print with more digits.
     */
    private String formatTime(long mills) {
        long total = mills / 1000;
        int hour = (int)(total / 3600);
        int min = (int) ((total % 3600) / 60);
        int sec = (int) (total % 60);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec);
    }

    private void stopCounting(){
        counter.stop();
    }

    private void initLayout(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        iconSize = dpToPx(8);
        timeText = new TextView(context);
        warningIcon = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        warningIcon.setImageResource(R.mipmap.os_hcm_warning_sign);
        addView(warningIcon, iconLp);
        // The text fills the space left after the icon and is centred in it.
        LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(timeText, textLp);
        timeText.setTextColor(Color.parseColor("#FFFFFF"));
        timeText.setTextSize(12);
        timeText.setGravity(Gravity.CENTER);
    }

    @Override
    public void onTick(long costTime) {
        String time = formatTime(costTime);
        timeText.setText(time);
    }

    @Override
    public void setVisibility(int visibility) {
        // The view state changes before the timer does; each call with VISIBLE calls start again,
        // even if the view was already visible.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startCounting();
        } else {
            stopCounting();
        }
    }
}
