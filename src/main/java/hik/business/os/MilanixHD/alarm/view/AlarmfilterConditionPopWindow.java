/*
 * Full-screen popup panel for one alarm filter condition, built from an inflated layout with a
 * dimmed background. The constructor stores the context and the condition type, then init inflates
 * and configures the window and initData wires up the title and the back view. Tapping the
 * container or the back view dismisses the panel.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;

/**
 * 报警过滤条件弹出的面板
 */
public class AlarmfilterConditionPopWindow extends PopupWindow
        implements PopupWindow.OnDismissListener {

    /**
     * Condition type codes that the caller passes to the constructor, which stores the value in
     * TYPE_CONDITION.
     */
    public static final int TYPE_CONDITION_MARK = 0;
    public static final int TYPE_CONDITION_PRIORITY = 1;
    public static final int TYPE_CONDITION_STATUS = 2;
    public static final int TYPE_CONDITION_CATEGORY = 3;
    private int TYPE_CONDITION = -1;
    private Context mContext;
    private View mContentView;
    /** 标记状态 */

    private TextView mTitle;

    public AlarmfilterConditionPopWindow(Context context, int type_condition) {
        mContext = context;
        TYPE_CONDITION = type_condition;

        // init must run first because initData reads getContentView, which init sets.
        init();
        initData();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.os_hchd_alarm_filter_condition_layout, null);
        mContentView.findViewById(R.id.alarm_filter_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A semi-transparent black background, together with focusable and outside-touchable, lets
        // the platform dismiss the window on an outside touch or the back key.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    private void initData() {
        mTitle = (TextView) getContentView().findViewById(R.id.filter_condition_title);
        getContentView().findViewById(R.id.filter_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTitle.setText(R.string.os_hcm_MarkedStatus);
    }

    @Override
    public void onDismiss() {
    }
}
