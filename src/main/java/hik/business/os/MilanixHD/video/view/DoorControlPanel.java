/*
 * Overlay panel whose buttons ask a callback to operate up to two doors, and which shows or hides
 * its sections by the device type that the same callback reports. create builds the panel and runs
 * onCreateView on it. initView looks up every view, and initListener then routes all eight buttons
 * and the root view to onClick. onClick maps each button to a DOOR_OPERATION and a door index, 0
 * for the inner set and 1 for the Out set, and passes both to operateDoor. Until
 * setOperationCallback is given a callback, button clicks do nothing and updateVisibility only
 * toggles the root view.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.DoorOperationContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;

/**
 * 门禁操作界面
 */
public class DoorControlPanel extends BaseView implements View.OnClickListener,
        DoorOperationContract.DoorControlContract {

    /**
     * 标题
     */
    private View doorControlInTitle;

    /**
     * 标题
     */
    private View brakeControlTitle;

    /**
     * 出门容器
     */
    private View doorOutContainer;

    /**
     * 进门容器
     */
    private View doorInContainer;

    /**
     * 开门按钮
     */
    private RelativeLayout doorUnlockLayout;

    /**
     * 开门图片
     */
    private ImageView doorUnlockImg;

    /**
     * 开门文字
     */
    private TextView doorUnlockTxt;

    /**
     * 关门按钮
     */
    private RelativeLayout doorLockLayout;

    /**
     * 关门图片
     */
    private ImageView doorLockImg;

    /**
     * 关门文字
     */
    private TextView doorLockTxt;

    /**
     * 门常开按钮
     */
    private RelativeLayout doorOpenLayout;

    /**
     * 门常开图片
     */
    private ImageView doorOpenImg;

    /**
     * 门常开文字
     */
    private TextView doorOpenTxt;

    /**
     * 门常关按钮
     */
    private RelativeLayout doorCloseLayout;

    /**
     * 门常关图片
     */
    private ImageView doorCloseImg;

    /**
     * 门常关文字
     */
    private TextView doorCloseTxt;

    /**
     * 开门和关门按钮，Out表示第二门对应的按钮
     */
    private RelativeLayout doorUnlockOutLayout;
    /**
     * The Out image and text fields mirror the inner ones one to one and are looked up in initView
     * from ids that end in _out.
     */
    private ImageView doorUnlockOutImg;
    private TextView doorUnlockOutTxt;
    private RelativeLayout doorLockOutLayout;
    private ImageView doorLockOutImg;
    private TextView doorLockOutTxt;
    private RelativeLayout doorOpenOutLayout;
    private ImageView doorOpenOutImg;
    private TextView doorOpenOutTxt;
    private RelativeLayout doorCloseOutLayout;
    private ImageView doorCloseOutImg;
    private TextView doorCloseOutTxt;

    /**
     * left view
     */
    private View viewLeft;

    /**
     * 用来回调门禁的操作
     */
    private DoorOperationContract.DoorControlCallback operationCallback;

    /**
     * 构造函数
     *
     * @param root 虚拟试图根
     */
    private DoorControlPanel(View root) {
        super(root);

    }

    /**
     * 创建虚拟试图节点
     *
     * @param root 虚拟节点
     * @return 门禁的操作面板（虚拟节点）
     */
    public static DoorControlPanel create(View root) {
        // create is the only way to get an instance because the constructor is private, and the
        // panel is handed out only after onCreateView has run on it.
        DoorControlPanel panel = new DoorControlPanel(root);
        panel.onCreateView();
        return panel;
    }

    @Override
    public void setOperationCallback(DoorOperationContract.DoorControlCallback callback) {
        // The callback both receives door operations and supplies the device type read by
        // updateVisibility. It may be replaced at any time, and later calls use the new one.
        this.operationCallback = callback;
    }

    @Override
    public void updateVisibility(boolean visibility) {
        // 设置操作面板整体可见性
        getRootView().setVisibility(visibility ? View.VISIBLE : View.GONE);
        // 设置面板内部组件是否可见
        if (operationCallback == null) {
            // Without a callback the device type is unknown, so the inner sections keep whatever
            // visibility they already had.
            return;
        }
        // Type 0 shows only the inner door controls, without titles. Type 1 shows both door
        // sections with their titles. Type 2 hides both containers and leaves the titles as they
        // were. Any other value changes nothing inside the panel.
        switch (operationCallback.getDeviceType()) {
            case 0:
                doorControlInTitle.setVisibility(View.GONE);
                brakeControlTitle.setVisibility(View.GONE);
                doorOutContainer.setVisibility(View.GONE);
                doorInContainer.setVisibility(View.VISIBLE);
                break;
            case 1:
                doorControlInTitle.setVisibility(View.VISIBLE);
                brakeControlTitle.setVisibility(View.VISIBLE);
                doorOutContainer.setVisibility(View.VISIBLE);
                doorInContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                doorOutContainer.setVisibility(View.GONE);
                doorInContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // initListener dereferences the layout fields assigned in initView, so initView must have
        // run first or these calls throw NullPointerException.
        doorUnlockLayout.setOnClickListener(this);
        doorLockLayout.setOnClickListener(this);
        doorOpenLayout.setOnClickListener(this);
        doorCloseLayout.setOnClickListener(this);
        doorUnlockOutLayout.setOnClickListener(this);
        doorLockOutLayout.setOnClickListener(this);
        doorOpenOutLayout.setOnClickListener(this);
        doorCloseOutLayout.setOnClickListener(this);
        // 用来点击隐藏
        getRootView().setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Each lookup must match an id in the panel layout; an id that is not found leaves its
        // field null, and the failure shows only later when the field is used.
        doorControlInTitle = findViewById(R.id.door_controll_in_title);
        brakeControlTitle = findViewById(R.id.brake_controll_title);
        doorOutContainer = findViewById(R.id.door_out_container);
        doorInContainer = findViewById(R.id.door_in_container);
        doorUnlockLayout = findViewById(R.id.door_unlock);
        doorUnlockImg = findViewById(R.id.door_unlock_img);
        doorUnlockTxt = findViewById(R.id.door_unlock_txt);
        doorLockLayout = findViewById(R.id.door_lock);
        doorLockImg = findViewById(R.id.door_lock_img);
        doorLockTxt = findViewById(R.id.door_lock_txt);
        doorOpenLayout = findViewById(R.id.door_open);
        doorOpenImg = findViewById(R.id.door_open_img);
        doorOpenTxt = findViewById(R.id.door_open_txt);
        doorCloseLayout = findViewById(R.id.door_close);
        doorCloseImg = findViewById(R.id.door_close_img);
        doorCloseTxt = findViewById(R.id.door_close_txt);
        doorUnlockOutLayout = findViewById(R.id.door_unlock_out);
        doorUnlockOutImg = findViewById(R.id.door_unlock_img_out);
        doorUnlockOutTxt = findViewById(R.id.door_unlock_txt_out);
        doorLockOutLayout = findViewById(R.id.door_lock_out);
        doorLockOutImg = findViewById(R.id.door_lock_img_out);
        doorLockOutTxt = findViewById(R.id.door_lock_txt_out);
        doorOpenOutLayout = findViewById(R.id.door_open_out);
        doorOpenOutImg = findViewById(R.id.door_open_img_out);
        doorOpenOutTxt = findViewById(R.id.door_open_txt_out);
        doorCloseOutLayout = findViewById(R.id.door_close_out);
        doorCloseOutImg = findViewById(R.id.door_close_img_out);
        doorCloseOutTxt = findViewById(R.id.door_close_txt_out);
        viewLeft = findViewById(R.id.view_left);
    }

    @Override
    public void onClick(View view) {
        // Inner buttons send door index 0 and Out buttons send index 1. For example, tapping
        // door_close_out calls operateDoor(KEEP_CLOSED, 1). Each branch checks the callback
        // separately, so a click before setOperationCallback is ignored.
        int id = view.getId();
        if (id == R.id.door_unlock) {
            if (operationCallback == null) {
                return;
            }
            operationCallback.operateDoor(DOOR_OPERATION.OPEN, 0);
        } else if (id == R.id.door_lock) {
            if (operationCallback == null) {
                return;
            }
            operationCallback.operateDoor(DOOR_OPERATION.CLOSE, 0);
        } else if (id == R.id.door_open) {
            if (operationCallback == null) {
                return;
            }
            operationCallback.operateDoor(DOOR_OPERATION.KEEP_OPEN, 0);
        } else if (id == R.id.door_close) {
            if (operationCallback == null) {
                return;
            }
            operationCallback.operateDoor(DOOR_OPERATION.KEEP_CLOSED, 0);
        } else if (id == R.id.door_unlock_out) {
            if (operationCallback == null) {
                return;
            }
            operationCallback.operateDoor(DOOR_OPERATION.OPEN, 1);
        } else if (id == R.id.door_lock_out) {
            if (operationCallback == null) {
                return;
            }
            operationCallback.operateDoor(DOOR_OPERATION.CLOSE, 1);
        } else if (id == R.id.door_open_out) {
            if (operationCallback == null) {
                return;
            }
            operationCallback.operateDoor(DOOR_OPERATION.KEEP_OPEN, 1);
        } else if (id == R.id.door_close_out) {
            if (operationCallback == null) {
                return;
            }
            operationCallback.operateDoor(DOOR_OPERATION.KEEP_CLOSED, 1);
        } else if (id == R.id.video_door_root) {
            // A tap on the view whose id is video_door_root hides the panel without needing a
            // callback. For the root listener set in initListener to reach this branch, the root
            // must carry that id.
            getRootView().setVisibility(View.GONE);
        }

    }
}
