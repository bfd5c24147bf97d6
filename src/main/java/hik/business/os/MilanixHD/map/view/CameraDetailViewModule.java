/*
 * Fills a camera detail panel and passes its button presses to a control. Instances come from
 * newInstance, which runs onCreateView so the views and click listeners are bound before use. The
 * play and history-alarm texts send their clicks to the control given through setControl.
 * updateCameraDetail writes the camera's name, area and description into the text views, and
 * getVideoView hands out a frame layout where another component can place video.
 */
package hik.business.os.MilanixHD.map.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.CameraDetailContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

/**
 * Camera点位详情ViewModule
 *
 */

public class CameraDetailViewModule extends BaseView implements View.OnClickListener, CameraDetailContract.IView {

    private TextView mTitleTextView;
    private FrameLayout mVideoView;
    private TextView mAreaTextView;
    private TextView mRemarkTextView;
    private TextView mPlayTextView;
    private TextView mAlarmTextView;

    /**
     * Stays null until setControl is called. Only one control is kept, and a later call replaces
     * the earlier one.
     */
    private CameraDetailContract.IControl mControl;

    /**
     * The constructor is private, so instances come only from here, already through onCreateView.
     */
    public static CameraDetailViewModule newInstance(View rootView) {
        CameraDetailViewModule viewModule = new CameraDetailViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    private CameraDetailViewModule(View rootView) {
        super(rootView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Both texts share this listener, so onClick tells them apart by id. These fields must
        // already be set by initView, or the calls throw.
        mPlayTextView.setOnClickListener(this);
        mAlarmTextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitleTextView = (TextView) findViewById(R.id.camera_detail_title_text);
        // This layout is handed out by getVideoView to host the video view.
        mVideoView = (FrameLayout) findViewById(R.id.resource_detail_video_layout);
        mAreaTextView = (TextView) findViewById(R.id.camera_detail_area_text);
        mRemarkTextView = (TextView) findViewById(R.id.camera_detail_remark_text);
        mPlayTextView = (TextView) findViewById(R.id.camera_detail_play_text);
        mAlarmTextView = (TextView) findViewById(R.id.camera_detail_history_alarm_text);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. setControl must have been called before a click
        // arrives.
        int id = v.getId();
        if (id == R.id.camera_detail_play_text) {
            mControl.addToPlayList();
        } else if (id == R.id.camera_detail_history_alarm_text) {
            mControl.goAlarmHistory();
        }
    }

    @Override
    public View getVideoView() {
        // Null if initView has not run.
        return mVideoView;
    }

    @Override
    public void updateCameraDetail(DescribedCamera describedCamera) {
        // getCamera() must return a CameraLink whose area is non-null.
        CameraLink link = (CameraLink) describedCamera.getCamera();
        // Name and description come straight from the resource; only the area is read through the
        // cast link.
        mTitleTextView.setText(describedCamera.getName());
        mAreaTextView.setText(link.getArea().getName());
        mRemarkTextView.setText(describedCamera.getDescription());
    }

    @Override
    public void setControl(CameraDetailContract.IControl control) {
        mControl = control;
    }
}
