/*
 * Binds the door remote control panel, which has an entry section and an exit section of four
 * buttons each. Each button tap becomes a DOOR_OPERATION sent to the control for that direction.
 * showOrHideDoorInView and showOrHideDoorOutView switch each section on or off. Views are looked
 * up in initView, and click listeners are set in initListener, which needs those lookups done
 * first.
 */
package hik.business.os.MilanixHD.map.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.DoorOperateContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

/**
 * 门禁 远程控制 DoorOperateViewModule
 *
 */

public class DoorOperateViewModule extends BaseView implements DoorOperateContract.IView, View.OnClickListener {
    // 门禁 title文案
    private TextView mTitleTextView;
    //进 门禁 title文案
    private View mDoorInTitleTextView;
    //进
    private View mDoorInContainer;
    //入 开门
    private RelativeLayout mDoorUnlockLayout;
    //入 停锁
    private RelativeLayout mDoorLockLayout;
    //入 保持开门
    private RelativeLayout mDoorOpenLayout;
    //入 保持关门
    private RelativeLayout mDoorCloseLayout;

    //出
    private View mDoorOutContainer;
    //出 开门
    private RelativeLayout mDoorUnlockLayoutOut;
    //出 停锁
    private RelativeLayout mDoorLockLayoutOut;
    //出 保持开门
    private RelativeLayout mDoorOpenLayoutOut;
    //出 保持关门
    private RelativeLayout mDoorCloseLayoutOut;

    /**
     * Icon and label of each entry button, looked up in initView; the Out fields below are the
     * exit counterparts.
     */
    private ImageView mDoorUnlockImageView;
    private ImageView mDoorLockImageView;
    private ImageView mDoorOpenImageView;
    private ImageView mDoorCloseImageView;
    private TextView mDoorUnlockTextView;
    private TextView mDoorLockTextView;
    private TextView mDoorOpenTextView;
    private TextView mDoorCloseTextView;

    private ImageView mDoorUnlockImageViewOut;
    private ImageView mDoorLockImageViewOut;
    private ImageView mDoorOpenImageViewOut;
    private ImageView mDoorCloseImageViewOut;
    private TextView mDoorUnlockTextViewOut;
    private TextView mDoorLockTextViewOut;
    private TextView mDoorOpenTextViewOut;
    private TextView mDoorCloseTextViewOut;

    /**
     * Set through setControl; every button tap calls into it, so it must be set before the panel
     * is used.
     */
    private DoorOperateContract.IControl mControl;

    private DoorOperateViewModule(View rootView) {
        super(rootView);
    }

    /**
     * The constructor is private, so this is the only way to get an instance, and it runs
     * onCreateView before returning.
     */
    public static DoorOperateViewModule newInstance(View rootView) {
        DoorOperateViewModule viewModule = new DoorOperateViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // All eight layouts must already have been found by initView, and each reports taps with
        // its own id to onClick.
        mDoorUnlockLayout.setOnClickListener(this);
        mDoorLockLayout.setOnClickListener(this);
        mDoorOpenLayout.setOnClickListener(this);
        mDoorCloseLayout.setOnClickListener(this);
        mDoorUnlockLayoutOut.setOnClickListener(this);
        mDoorLockLayoutOut.setOnClickListener(this);
        mDoorOpenLayoutOut.setOnClickListener(this);
        mDoorCloseLayoutOut.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The main title and the entry title are kept in their own fields because
        // showOrHideDoorOutView toggles them.
        mTitleTextView = (TextView) findViewById(R.id.brake_controll_title);
        mDoorInTitleTextView = findViewById(R.id.door_controll_in_title);
        mDoorInContainer = findViewById(R.id.door_in_container);
        //进 开门
        mDoorUnlockLayout = (RelativeLayout) findViewById(R.id.door_unlock);
        mDoorUnlockImageView = (ImageView) findViewById(R.id.door_unlock_img);
        mDoorUnlockTextView = (TextView) findViewById(R.id.door_unlock_txt);

        mDoorLockLayout = (RelativeLayout) findViewById(R.id.door_lock);
        mDoorLockImageView = (ImageView) findViewById(R.id.door_lock_img);
        mDoorLockTextView = (TextView) findViewById(R.id.door_lock_txt);

        mDoorOpenLayout = (RelativeLayout) findViewById(R.id.door_open);
        mDoorOpenImageView = (ImageView) findViewById(R.id.door_open_img);
        mDoorOpenTextView = (TextView) findViewById(R.id.door_open_txt);

        mDoorCloseLayout = (RelativeLayout) findViewById(R.id.door_close);
        mDoorCloseImageView = (ImageView) findViewById(R.id.door_close_img);
        mDoorCloseTextView = (TextView) findViewById(R.id.door_close_txt);

        //出
        mDoorOutContainer = findViewById(R.id.door_out_container);
        //出 开门
        mDoorUnlockLayoutOut = (RelativeLayout) findViewById(R.id.door_unlock_out);
        mDoorUnlockImageViewOut = (ImageView) findViewById(R.id.door_unlock_img_out);
        mDoorUnlockTextViewOut = (TextView) findViewById(R.id.door_unlock_txt_out);
        //出 停锁
        mDoorLockLayoutOut = (RelativeLayout) findViewById(R.id.door_lock_out);
        mDoorLockImageViewOut = (ImageView) findViewById(R.id.door_lock_img_out);
        mDoorLockTextViewOut = (TextView) findViewById(R.id.door_lock_txt_out);
        //出 保持开门
        mDoorOpenLayoutOut = (RelativeLayout) findViewById(R.id.door_open_out);
        mDoorOpenImageViewOut = (ImageView) findViewById(R.id.door_open_img_out);
        mDoorOpenTextViewOut = (TextView) findViewById(R.id.door_open_txt_out);

        mDoorCloseLayoutOut = (RelativeLayout) findViewById(R.id.door_close_out);
        mDoorCloseImageViewOut = (ImageView) findViewById(R.id.door_close_img_out);
        mDoorCloseTextViewOut = (TextView) findViewById(R.id.door_close_txt_out);
    }

    @Override
    public void showOrHideDoorInView(boolean isShow) {
        // Only the entry container changes here; the titles follow the exit section instead.
        mDoorInContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrHideDoorOutView(boolean isShow) {
        // The main title and the entry title share the exit section's visibility, so hiding the
        // exit section hides both titles even while the entry section is shown.
        if (isShow) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mDoorInTitleTextView.setVisibility(View.VISIBLE);

        } else {
            mTitleTextView.setVisibility(View.GONE);
            mDoorInTitleTextView.setVisibility(View.GONE);
        }
        mDoorOutContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void LoadFailedFinish(CameraResource cameraResource) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both directions map their four buttons the same way: unlock to OPEN, lock to CLOSE, keep
        // open to KEEP_OPEN and keep closed to KEEP_CLOSED. Entry ids go to operateDoorIn and ids
        // ending in _out go to operateDoorOut; for example, door_lock_out sends CLOSE to
        // operateDoorOut.
        if (id == R.id.door_unlock) {//进门
            mControl.operateDoorIn(DOOR_OPERATION.OPEN);
        } else if (id == R.id.door_lock) {//进 锁
            mControl.operateDoorIn(DOOR_OPERATION.CLOSE);
        } else if (id == R.id.door_open) {//进 保持开门
            mControl.operateDoorIn(DOOR_OPERATION.KEEP_OPEN);
        } else if (id == R.id.door_close) {//进 保持关门
            mControl.operateDoorIn(DOOR_OPERATION.KEEP_CLOSED);
        } else if (id == R.id.door_unlock_out) {//出门
            mControl.operateDoorOut(DOOR_OPERATION.OPEN);
        } else if (id == R.id.door_lock_out) {//出 停锁
            mControl.operateDoorOut(DOOR_OPERATION.CLOSE);
        } else if (id == R.id.door_open_out) {//出 保持开门
            mControl.operateDoorOut(DOOR_OPERATION.KEEP_OPEN);
        } else if (id == R.id.door_close_out) {//出 保持关门
            mControl.operateDoorOut(DOOR_OPERATION.KEEP_CLOSED);
        } else if (id == R.id.video_door_root) {
            getRootView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setControl(DoorOperateContract.IControl control) {
        mControl = control;
    }

}
