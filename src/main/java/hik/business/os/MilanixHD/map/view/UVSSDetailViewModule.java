/*
 * Fills a UVSS detail panel with a name, area and description from a DescribedCamera, and gives
 * the controller its video frame through getVideoView. When the camera has no video info, the
 * frame and the play text are hidden. Taps on play call addToPlayList and taps on the alarm text
 * call goAlarmHistory on the contract controller, which must be set through setControl first.
 */
package hik.business.os.MilanixHD.map.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.UVSSDetailContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraExtended;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

/**
 * UVSS详情view模块
 */
public class UVSSDetailViewModule extends BaseView implements View.OnClickListener, UVSSDetailContract.IView {
    /**
     * 标题
     */
    private TextView mTitleTextView;
    /**
     * 视频窗
     */
    private FrameLayout mVideoView;
    /**
     * 区域
     */
    private TextView mAreaTextView;
    /**
     * 说明
     */
    private TextView mRemarkTextView;
    /**
     * 播放
     */
    private TextView mPlayTextView;
    /**
     * 历史告警
     */
    private TextView mAlarmTextView;




    private UVSSDetailContract.IControl mControl;

    @Override
    public void setControl(UVSSDetailContract.IControl control) {
        mControl = control;
    }

    /**
     * 构造函数
     *
     * @param view 布局根view
     */
    private UVSSDetailViewModule(View view) {
        super(view);
    }

    /**
     * 创建布局
     */
    public static UVSSDetailViewModule newInstance(View view) {
        // The constructor is private, so this factory is the only way to build the module, and
        // onCreateView always runs before the module is returned.
        UVSSDetailViewModule uvssDetailViewModule = new UVSSDetailViewModule(view);
        uvssDetailViewModule.onCreateView();
        return uvssDetailViewModule;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mPlayTextView.setOnClickListener(this);
        mAlarmTextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitleTextView = findViewById(R.id.uvss_detail_title_text);
        mVideoView = findViewById(R.id.resource_detail_video_layout);
        mAreaTextView = findViewById(R.id.uvss_detail_area_text);
        mRemarkTextView = findViewById(R.id.uvss_detail_remark_text);
        mPlayTextView = findViewById(R.id.uvss_detail_play_text);
        mAlarmTextView = findViewById(R.id.uvss_detail_history_alarm_text);
    }

    @Override
    public void updateUVSSDetail(DescribedCamera describedCamera) {
        // The cast requires getCamera to return a CameraExtended; any other type throws a
        // ClassCastException here.
        CameraExtended cameraExtended = (CameraExtended) describedCamera.getCamera();
        mTitleTextView.setText(describedCamera.getName());
        // Hiding works one way only: a later call with video info does not make the frame or the
        // play text visible again.
        if (cameraExtended.getVideoInfo() == null) {
            mVideoView.setVisibility(View.GONE);
            mPlayTextView.setVisibility(View.GONE);
        }
        // The area name comes from the extended camera, while the title and remark come from the
        // described camera wrapper.
        mAreaTextView.setText(cameraExtended.getArea().getName());
        mRemarkTextView.setText(describedCamera.getDescription());
    }

    @Override
    public View getVideoView() {
        // Returns the frame even after it was hidden because video info was missing.
        return mVideoView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uvss_detail_play_text:
                // Play does no playback in this module; it only calls addToPlayList on the
                // controller.
                mControl.addToPlayList();
                break;
            case R.id.uvss_detail_history_alarm_text:
                mControl.goAlarmHistory();
                break;
            default:
                break;
        }
    }
}
