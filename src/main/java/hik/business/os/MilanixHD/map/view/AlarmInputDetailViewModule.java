/*
 * Binds the title, area, remark and history-alarm text views of an alarm input detail panel. It
 * fills the first three from a DescribedCamera and sends taps on the history-alarm text to the
 * control given through setControl.
 */
package hik.business.os.MilanixHD.map.view;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.AlarmInputDetailContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraDisplay;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

/**
 * AlarmInput点位详情ViewModule
 *
 */

public class AlarmInputDetailViewModule extends BaseView implements View.OnClickListener, AlarmInputDetailContract.IView {

    private TextView mTitleTextView;
    private TextView mAreaTextView;
    private TextView mRemarkTextView;
    private TextView mAlarmTextView;

    private AlarmInputDetailContract.IControl mControl;

    /**
     * Instances come only from here, so onCreateView has run on each one before it is returned.
     */
    public static AlarmInputDetailViewModule newInstance(View rootView) {
        AlarmInputDetailViewModule viewModule = new AlarmInputDetailViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    private AlarmInputDetailViewModule(View rootView) {
        super(rootView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Uses mAlarmTextView, so initView must have run first or this throws
        // NullPointerException.
        mAlarmTextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitleTextView = (TextView) findViewById(R.id.alarminput_detail_title_text);
        mAreaTextView = (TextView) findViewById(R.id.alarminput_detail_area_text);
        mRemarkTextView = (TextView) findViewById(R.id.alarminput_detail_remark_text);
        mAlarmTextView = (TextView) findViewById(R.id.alarminput_detail_history_alarm_text);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.alarminput_detail_history_alarm_text){
            // setControl must have been called before the first tap, since mControl starts null.
            mControl.goHistoryAlarm();
        }
    }

    @Override
    public void updateAlarmInputDetail(DescribedCamera describedCamera) {
        // getCamera must return a CameraDisplay with a non-null area; that area's name fills the
        // area line.
        CameraDisplay display = (CameraDisplay) describedCamera.getCamera();
        mTitleTextView.setText(describedCamera.getName());
        mAreaTextView.setText(display.getArea().getName());
        mRemarkTextView.setText(describedCamera.getDescription());
    }

    @Override
    public void setControl(AlarmInputDetailContract.IControl control) {
        mControl = control;
    }
}
