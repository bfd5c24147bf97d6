/*
 * Reads the queue report's level settings from a radio group and two number fields, and reports
 * each type switch or text edit to the control through `onLevelChanged`. The control then pulls
 * the current values back through `getAnalysisType`, `getLeftValue` and `getRightValue`. A switch
 * of type calls the control without a null check, so `setStatisticLevelControl` must come before
 * the user can tap the radio group.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.control.StatisticLevelControl;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * The queue report's contrast level: waiting time or people in the queue, lower and upper value.
 */
public class StatisticLevelViewModule extends BaseView implements TextWatcher {
    private StatisticLevelControl mControl;
    private RadioGroup mTypeGroup;
    private EditText mMinEdit;
    private EditText mMaxEdit;

    public StatisticLevelViewModule(View view) {
        super(view);
        onCreateView();
    }

    @Override
    protected void initView() {
        mTypeGroup = findViewById(R.id.os_hchd_bi_level_type);
        mMinEdit = findViewById(R.id.os_hchd_bi_level_min);
        mMaxEdit = findViewById(R.id.os_hchd_bi_level_max);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mMinEdit.addTextChangedListener(this);
        mMaxEdit.addTextChangedListener(this);
        mTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unlike `afterTextChanged`, this has no null guard, so it needs the control to be
                // set already.
                mControl.onLevelChanged();
            }
        });
    }

    public void setStatisticLevelControl(StatisticLevelControl control) {
        mControl = control;
    }

    /** 0 waiting time, 1 people in the queue. */
    public int getAnalysisType() {
        // Any other checked id counts as waiting time (0), including -1 when no button is checked.
        return mTypeGroup.getCheckedRadioButtonId() == R.id.os_hchd_bi_level_people ? 1 : 0;
    }

    public int getLeftValue() {
        return valueOf(mMinEdit);
    }

    public int getRightValue() {
        return valueOf(mMaxEdit);
    }

    private int valueOf(EditText edit) {
        String text = edit.getText().toString().trim();
        // Empty text, text with a sign or point (for example "-5" or "1.5"), or text longer than
        // nine characters reads as 0. Nine digits at most is 999999999, which fits an int, so
        // `parseInt` cannot overflow; "1234567890" gives 0.
        return TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text) || text.length() > 9 ? 0 : Integer.parseInt(text);
    }

    public void hideEditText(boolean isHide) {
        // Hiding only changes visibility, so the getters keep returning whatever the fields still
        // hold.
        findViewById(R.id.os_hchd_bi_level_edit_layout).setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text changes before a control is attached are skipped instead of failing.
        if (mControl != null) {
            mControl.onLevelChanged();
        }
    }
}
