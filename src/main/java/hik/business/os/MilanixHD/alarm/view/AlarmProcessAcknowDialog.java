/*
 * Runs the dialog where the user acknowledges an alarm by choosing a priority and a category and
 * typing an optional remark. On view creation it asks the control for priority and category data;
 * updatePriority and updateCategories then pick the first entry as a default if nothing is chosen
 * yet. Later choices made in the control's picker dialogs arrive through the shared priority and
 * category observables, which this dialog joins in onCreate and leaves in onDestroy. OK passes the
 * chosen values to the AlarmAcknowledgeListener only when both a priority and a category are set.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.business.AlarmProcessCategoryChangeObserval;
import hik.business.os.MilanixHD.alarm.business.AlarmProcessPriorityChangeObserval;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmAcknowDialogActionControl;
import hik.business.os.MilanixMobile.core.util.AlarmStringCache;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class AlarmProcessAcknowDialog extends DialogFragment implements View.OnClickListener, Observer {

	public interface AlarmAcknowledgeListener {
		void onAcknowledgeComfirmListener(DOAlarmPriority priority, DOAlarmCategory category, String remark);
	}

	private View mStatusContainer;
	private TextView mStatusContent;
    private EditText mRemark;
	private View cancelBtn;
	private View okBtn;
	private AlarmAcknowledgeListener mListener;
    private DOAlarmPriority mPriority;
    private DOAlarmCategory mCategory;
    private View mCategoryContainer;
    private TextView mCategoryContent;
	private IAlarmAcknowDialogActionControl mControl;

	/**
	 * Must run after setmControl, since it calls the control without a null check to fetch
	 * priority and category data.
	 */
	private void initView(View view) {
		this.mStatusContainer = view.findViewById(R.id.alarm_status);
		mCategoryContainer = view.findViewById(R.id.alarm_category);
		mStatusContent = (TextView) view.findViewById(R.id.status_content);
		mCategoryContent = (TextView) view.findViewById(R.id.edit_categry_name);
		cancelBtn = view.findViewById(R.id.access_control_input_name_cancel_button);
		okBtn = view.findViewById(R.id.access_control_input_name_ok_button);
		mRemark = (EditText) view.findViewById(R.id.access_control_input_name_edit_text);
		mCategoryContainer.setOnClickListener(this);
		mStatusContainer.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		mControl.getAlarmPriorityData();
		mControl.getAlarmCategoryData();
	}

	public void onClick(View view) {
		if (view == cancelBtn) {
			dismiss();
		} else if (view == okBtn && mControl != null) {
			// A missing category or priority shows a prompt and keeps the dialog open.
			if (this.mCategory == null || this.mPriority == null) {
				ToastUtil.show(HiFrameworkApplication.getInstance(), R.string.os_hcm_CompleteTip, 0);
				return;
			}
			if (mListener != null) {
				// The dialog is dismissed before the listener runs; with no listener set, OK does
				// nothing. The remark is passed with surrounding whitespace trimmed.
				dismiss();
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_CONFIRM);
				mListener.onAcknowledgeComfirmListener(this.mPriority, this.mCategory, this.mRemark.getText().toString().trim());
			}
		} else if(view == mStatusContainer && mControl != null) {
            // The current choice is passed so the picker can mark it; the new choice comes back
            // through update.
            mControl.createPriorityDialog(this.mPriority);
        } else if( view == mCategoryContainer && mControl != null) {
			mControl.createCategoryDialog(this.mCategory);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Both observables are shared instances, so onDestroy has to remove this dialog again or
        // they keep holding it.
        AlarmProcessPriorityChangeObserval.getInstance().addObserver(this);
        AlarmProcessCategoryChangeObserval.getInstance().addObserver(this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.os_hchd_process_acknowledge_dialog, null);
		initView(view);
		getDialog().requestWindowFeature(1);
		getDialog().setCanceledOnTouchOutside(false);
		Window window = getDialog().getWindow();
		window.setWindowAnimations(R.style.os_hchd_alarm_dialog_animate);
		window.setSoftInputMode(2);
		return view;
	}
    
	public void onDestroy() {
		super.onDestroy();
        AlarmProcessPriorityChangeObserval.getInstance().deleteObserver(this);
        AlarmProcessCategoryChangeObserval.getInstance().deleteObserver(this);
	}

	public void setmControl(IAlarmAcknowDialogActionControl mControl) {
		this.mControl = mControl;
	}

	public void setmListener(AlarmAcknowledgeListener listener) {
		this.mListener = listener;
	}

	/**
	 * When no name is given, the label falls back to the cached name for the priority level or
	 * category number.
	 */
	public void update(Observable obs, Object object) {
        String info;
	    if (obs instanceof AlarmProcessPriorityChangeObserval) {
            this.mPriority = (DOAlarmPriority) object;
            info = this.mPriority.getLevelName() != null ? this.mPriority.getLevelName() : AlarmStringCache.getInstance().getLevelName(this.mPriority.getLevel());
            mStatusContent.setText(info);
        } else if (obs instanceof AlarmProcessCategoryChangeObserval) {
            this.mCategory = (DOAlarmCategory) object;
            info = this.mCategory.getName() != null ? this.mCategory.getName():AlarmStringCache.getInstance().getStatusName(this.mCategory.getNumber());
            mCategoryContent.setText(info);
        }

    }

	public void updateCategories(ArrayList<DOAlarmCategory> categories) {
		// The empty-label check keeps a choice already made; this picks the first category as the
		// default value but leaves the category label text as it is.
		if (TextUtils.isEmpty(this.mCategoryContent.getText())) {
			if (categories != null && categories.size() > 0 && categories.get(0) != null) {
				this.mCategory = (DOAlarmCategory)categories.get(0);
			}
		}
	}
	public void updatePriority(ArrayList<DOAlarmPriority> priority) {
        // Only the first priority is used, and only while no priority label is shown, so a user's
        // earlier choice is not overwritten.
        if (TextUtils.isEmpty(this.mStatusContent.getText())) {
            if (priority != null && priority.size() > 0 && priority.get(0) != null) {
                this.mStatusContent.setText(priority.get(0).getLevelName() != null ? priority.get(0).getLevelName(): AlarmStringCache.getInstance().getLevelName(priority.get(0).getLevel()));
                this.mPriority = (DOAlarmPriority)priority.get(0);
            }
        }
    }
}
