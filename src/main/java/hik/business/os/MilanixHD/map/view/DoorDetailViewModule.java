/*
 * Shows a door's detail panel by binding the title, two video slots, status, area, remark and
 * three action texts. Taps on play, operate and records are routed to the control set through
 * setControl. updateDoorDetail fills the panel from a DescribedCamera whose camera is a
 * CameraGroup. It hides video slots according to the number of child cameras and builds the status
 * line from the door's magnet and lock flags. The two video containers are handed out through
 * getFirstVideoView and getSecondVideoView.
 */
package hik.business.os.MilanixHD.map.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.DoorDetailContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

import java.util.List;

/**
 * Door详情ViewModule
 *
 */

public class DoorDetailViewModule extends BaseView implements View.OnClickListener, DoorDetailContract.IView {

    private TextView mTitleTextView;
    private FrameLayout mFirstVideoLayout;
    private FrameLayout mSecondVideoLayout;
    private TextView mStatusTextView;
    private TextView mPolicyTextView;
    private TextView mAreaTextView;
    private TextView mRemarkTextView;
    private TextView mPlayTextView;
    private TextView mOperateTextView;
    private TextView mRecordsTextView;

    private DoorDetailContract.IControl mControl;

    /**
     * Instances come only from here, so onCreateView has run before a control or data reaches
     * them.
     */
    public static DoorDetailViewModule newInstance(View rootView) {
        DoorDetailViewModule viewModule = new DoorDetailViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    private DoorDetailViewModule(View rootView) {
        super(rootView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The three action views must have been found in initView before this runs.
        mPlayTextView.setOnClickListener(this);
        mOperateTextView.setOnClickListener(this);
        mRecordsTextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitleTextView = (TextView) findViewById(R.id.door_detail_title_text);
        mFirstVideoLayout = (FrameLayout) findViewById(R.id.door_detail_video_first_layout);
        mSecondVideoLayout = (FrameLayout) findViewById(R.id.door_detail_video_second_layout);
        mStatusTextView = (TextView) findViewById(R.id.door_detail_status_text);
        mPolicyTextView = (TextView) findViewById(R.id.door_detail_config_text);
        mAreaTextView = (TextView) findViewById(R.id.door_detail_area_text);
        mRemarkTextView = (TextView) findViewById(R.id.door_detail_remark_text);
        mPlayTextView = (TextView) findViewById(R.id.door_detail_play_text);
        mOperateTextView = (TextView) findViewById(R.id.door_detail_operate_text);
        mRecordsTextView = (TextView) findViewById(R.id.door_detail_records_text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each action text maps to one control call; any other id is ignored, and mControl must
        // already be set.
        if (id == R.id.door_detail_play_text) {
            mControl.addToPlayList();
        } else if (id == R.id.door_detail_operate_text) {
            mControl.showDoorControlView();
        } else if (id == R.id.door_detail_records_text) {
            mControl.goAccessRecords();
        }
    }

    @Override
    public View getFirstVideoView() {
        return mFirstVideoLayout;
    }

    @Override
    public View getSecondVideoView() {
        // updateDoorDetail hides this container when the door has fewer than two child cameras.
        return mSecondVideoLayout;
    }

    @Override
    public void updateDoorDetail(DescribedCamera describedCamera) {
        // describedCamera.getCamera must return a CameraGroup, or this cast throws
        // ClassCastException.
        CameraGroup camera = (CameraGroup) describedCamera.getCamera();
        mTitleTextView.setText(describedCamera.getName());
        List<CameraLink> videos = camera.getChildCameras();
        // The child count picks the layout: 0 hides both video slots and the play text, 1 hides
        // only the second slot, and 2 or more leaves them as they are. This method only hides
        // these views and never sets them visible again.
        if (videos.size() == 0) {
            mFirstVideoLayout.setVisibility(View.GONE);
            mSecondVideoLayout.setVisibility(View.GONE);
            mPlayTextView.setVisibility(View.GONE);
        } else if (videos.size() == 1) {
            mSecondVideoLayout.setVisibility(View.GONE);
        }
        // The first part comes from isMagnetOpen (Open or Closed) and the second from isUnlocked
        // (Unlocked or Locked). For example, magnet open and not unlocked gives the Open and Locked
        // strings joined by ", ".
        String open = "%s, %s";
        if (camera.isMagnetOpen()) {
            open = camera.isUnlocked() ?
                    String.format(open, getContext().getString(R.string.os_hcm_Open), getContext().getString(R.string.os_hcm_Unlocked)) : String.format(open, getContext().getString(R.string.os_hcm_Open), getContext().getString(R.string.os_hcm_Locked));
        } else {
            open = camera.isUnlocked() ?
                    String.format(open, getContext().getString(R.string.os_hcm_Closed), getContext().getString(R.string.os_hcm_Unlocked)) : String.format(open, getContext().getString(R.string.os_hcm_Closed), getContext().getString(R.string.os_hcm_Locked));
        }
        mStatusTextView.setText(open);
        // The CameraGroup's area must be non-null, since its name is read directly.
        mAreaTextView.setText(camera.getArea().getName());
        mRemarkTextView.setText(describedCamera.getDescription());
    }

    @Override
    public void setControl(DoorDetailContract.IControl control) {
        mControl = control;
    }
}
