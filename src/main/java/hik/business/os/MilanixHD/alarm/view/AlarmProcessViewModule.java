/*
 * Controls the alarm-processing button group for one alarm: an expand button plus acknowledge and
 * mark buttons that appear when the group is expanded. The expand state lives in isExpand and is
 * reset to collapsed whenever new alarm data or a new acknowledge state arrives. Taps on
 * acknowledge and mark go to an IAlarmDetailControl, which must be set with setControl first.
 * setProcessVisibility picks the layout by whether the server supports alarm acknowledgement.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmDetailControl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

public class AlarmProcessViewModule extends BaseView implements View.OnClickListener {


    private AlarmProcessExpandImageView mProcessBtn;
    private AlarmProcessAcknowledgeImage mProcessAcknowledge;
    private AlarmProcessMarkImageview mProcessMark;

    private IAlarmDetailControl control;

    private View mAlarmProcessContainer;
    /**
     * Starts collapsed. onClick, setData and updateAcknowledgeStatus keep it in step with the
     * buttons' visibility.
     */
    private boolean isExpand = false;

    private AlarmProcessViewModule(View mRootView) {
        super(mRootView);
    }

    /**
     * The constructor is private, so this factory is the way to get an instance. It runs
     * onCreateView, which presumably leads to initView and initListener, before returning.
     */
    public static AlarmProcessViewModule newInstance(View view) {
        AlarmProcessViewModule viewModule = new AlarmProcessViewModule(view);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mProcessAcknowledge.setOnClickListener(this);
        mProcessBtn.setOnClickListener(this);
        mProcessMark.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        mAlarmProcessContainer = findViewById(R.id.alarm_process_container);

        mProcessBtn = (AlarmProcessExpandImageView) findViewById(R.id.alarm_detail_process_btn);
        mProcessAcknowledge = (AlarmProcessAcknowledgeImage) findViewById(R.id.alarm_detail_process_acknowledge);
        mProcessMark = (AlarmProcessMarkImageview) findViewById(R.id.alarm_detail_process_mark);

        mProcessBtn.setExpand(isExpand);
    }

    @Override
    public void onClick(View v) {
        if (v == mProcessAcknowledge) {
            control.showDialog();
        } else if (v == mProcessBtn) {
            // The visibility is computed from the old state before it is toggled. Example: when
            // collapsed (false), both buttons become VISIBLE, then isExpand becomes true and the
            // expand image is shown.
            mProcessMark.setVisibility(isExpand ? View.GONE : View.VISIBLE);
            mProcessAcknowledge.setVisibility(isExpand ? View.GONE : View.VISIBLE);
            isExpand = !isExpand;
            mProcessBtn.setExpand(isExpand);
        } else if (v == mProcessMark) {
            control.setMarkState();
        }
    }

    public void setControl(IAlarmDetailControl control) {
        this.control = control;
    }


    public void setData(AlarmDetail mAlarm) {
        if (mAlarm != null) {
            // A new alarm always starts collapsed. The two visibility lines below then resolve to
            // GONE.
            isExpand = false;
            mProcessBtn.setAcknowledgeStateImg(mAlarm.isRead());
            // Mark clickability follows the handled flag, while acknowledge stays clickable only
            // for unread alarms.
            mProcessMark.setClickEnable(mAlarm.isHandled());
            mProcessAcknowledge.setClickEnable(!mAlarm.isRead());
            mProcessBtn.setExpand(isExpand);
            mProcessMark.setVisibility(isExpand ? View.VISIBLE : View.GONE);
            mProcessAcknowledge.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        }
    }

    public void setProcessVisibility(int visiable) {
        mAlarmProcessContainer.setVisibility(visiable);

        // Without acknowledgement support only the mark button is shown. With it only the expand
        // button is shown, and the other two wait for a tap on expand.
        if (!ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.ALARM_AFFIRM)) {
            mProcessBtn.setVisibility(View.GONE);
            mProcessAcknowledge.setVisibility(View.GONE);
            mProcessMark.setVisibility(View.VISIBLE);
        } else {
            mProcessBtn.setVisibility(View.VISIBLE);
            mProcessAcknowledge.setVisibility(View.GONE);
            mProcessMark.setVisibility(View.GONE);
        }
    }

    public void updateAcknowledgeStatus(boolean isRead) {
        // Collapses the group as setData does, but leaves the mark button's enabled state
        // unchanged.
        isExpand = false;
        mProcessBtn.setAcknowledgeStateImg(isRead);
        mProcessAcknowledge.setClickEnable(!isRead);
        mProcessBtn.setExpand(isExpand);
        mProcessMark.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        mProcessAcknowledge.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }

    public void updateMarkState(boolean isMarked) {
        mProcessMark.setClickEnable(isMarked);
    }
}
