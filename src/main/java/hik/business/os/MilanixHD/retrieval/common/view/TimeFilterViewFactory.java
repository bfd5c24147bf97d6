/*
 * Builds the time filter panel and checks custom ranges typed into it. Choosing Today reports
 * today's bounds to the listener at once. Choosing Custom only reveals the two fields, and nothing
 * is reported until OK. On OK, customRange turns the two strings into the start of the first day
 * and the end of the last day. An invalid range shows a toast and the listener is not called.
 * setTimeRange lets the owner restore the chosen mode and fill both fields.
 */
package hik.business.os.MilanixHD.retrieval.common.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.common.view.timefilter.TimeFilterListener;
import hik.business.os.MilanixHD.retrieval.common.view.timefilter.TimeFilterView;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Builds the time filter panel: a "Today" row, and a custom range of days typed as yyyy/MM/dd and
 * applied with OK.
 */
public class TimeFilterViewFactory {

    public static TimeFilterView create(Context context, View rootView) {
        TimeRangeView view = new TimeRangeView(context, rootView);
        view.onCreateView();
        return view;
    }

    /**
     * Start and end of the days typed for a custom range, or null when a day does not parse or the
     * end comes before the start.
     */
    static Calendar[] customRange(String start, String end) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Non-lenient parsing rejects out-of-range fields, such as 13 in the month field, instead
        // of rolling them into the next year.
        format.setLenient(false);
        try {
            // Surrounding spaces are trimmed before parsing. Using the start of the first day and
            // the end of the last day means the same day in both fields gives one whole day.
            Calendar from = TimeUtil.getDayStart(format.parse(start.trim()).getTime());
            Calendar to = TimeUtil.getDayEnd(format.parse(end.trim()).getTime());
            // Only an end strictly before the start is rejected, so equal days pass.
            return to.before(from) ? null : new Calendar[]{from, to};
        } catch (ParseException e) {
            // Any text that does not match yyyy/MM/dd ends up here and returns null.
            return null;
        }
    }

    private static class TimeRangeView extends BaseView implements TimeFilterView, View.OnClickListener {
        private TimeFilterListener listener;
        private TextView todayText, customText, okButton;
        private View customLayout;
        private EditText startEdit, endEdit;
        private int from;

        TimeRangeView(Context context, View rootView) {
            super(context, rootView);
        }

        @Override
        protected void initView() {
            todayText = (TextView) findViewById(R.id.time_filter_today);
            customText = (TextView) findViewById(R.id.time_filter_custom);
            customLayout = findViewById(R.id.time_filter_custom_layout);
            startEdit = (EditText) findViewById(R.id.time_filter_start_edit);
            endEdit = (EditText) findViewById(R.id.time_filter_end_edit);
            okButton = (TextView) findViewById(R.id.time_filter_ok_button);
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
            todayText.setOnClickListener(this);
            customText.setOnClickListener(this);
            okButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == todayText) {
                select(TIME_FILTER_INTERVAL.TODAY);
                if (listener != null) {
                    // Today's bounds are computed at click time, not when the panel was built.
                    listener.onTimeRangeChanged(TimeUtil.getDayStart(), TimeUtil.getDayEnd(),
                            TIME_FILTER_INTERVAL.TODAY);
                }
            } else if (v == customText) {
                // This only shows the custom fields; the listener hears about a custom range only
                // after OK.
                select(TIME_FILTER_INTERVAL.CUSTOM);
            } else if (v == okButton) {
                Calendar[] range = customRange(startEdit.getText().toString(), endEdit.getText().toString());
                if (range == null) {
                    // On an invalid range the listener is not called, so the previous filter stays
                    // in effect.
                    showToast(R.string.os_hchd_time_range_invalid);
                } else if (listener != null) {
                    listener.onTimeRangeChanged(range[0], range[1], TIME_FILTER_INTERVAL.CUSTOM);
                }
            }
        }

        private void select(TIME_FILTER_INTERVAL interval) {
            // Both rows are updated on every call, so at most one row is selected and the custom
            // fields are visible only in CUSTOM mode.
            todayText.setSelected(interval == TIME_FILTER_INTERVAL.TODAY);
            customText.setSelected(interval == TIME_FILTER_INTERVAL.CUSTOM);
            customLayout.setVisibility(interval == TIME_FILTER_INTERVAL.CUSTOM ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setTimeRange(TIME_FILTER_INTERVAL interval, Calendar currentFrom, Calendar currentTo) {
            // The mode is restored before the fields are filled, so the custom fields show or hide
            // to match the interval.
            select(interval);
            startEdit.setText(TimeUtil.format(currentFrom));
            endEdit.setText(TimeUtil.format(currentTo));
        }

        @Override
        public void setListener(TimeFilterListener listener) {
            this.listener = listener;
        }

        /** The page the filter serves (1 video search, 2 vehicles, 3 access records). */
        @Override
        public void setSelectedIndex(int from) {
            this.from = from;
        }
    }
}
