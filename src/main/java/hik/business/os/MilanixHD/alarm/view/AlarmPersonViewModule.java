/*
 * Drives the person section of an alarm detail screen, filling name, code, phone, match rate,
 * photo and custom fields from an alarm's face match. setData is the entry point: it resets the
 * section, fills what the alarm already carries, then asks the AlarmPersonControl for the person's
 * photo and fuller details. Those answers come back later through setBitmap and setPersonInfo, so
 * mPerson is kept as the current person and late photos for earlier people are dropped. The
 * control is created in initData and released in onDestroy, so onDestroy relies on initData having
 * run first.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milanix.sdk.param.CustomParam;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.control.AlarmPersonControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmPersonControl;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceMatchInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.util.DensityUtil;

import java.util.ArrayList;

public class AlarmPersonViewModule extends BaseView {
    private AlarmDetail mAlarm;
    private TextView mContact;
    private IAlarmPersonControl mControl;
    private LinearLayout mCustomInfoLayout;
    private TextView mId;
    private TextView mName;
    private PersonInfo mPerson;
    private ImageView mPersonImage;
    private LinearLayout mPersonInfoLayout;
    private TextView mRate;
    private RelativeLayout mRateLayout;
    private TextView mNOInfoLayout;

    private AlarmPersonViewModule(View rootView) {
        super(rootView);
    }

    /**
     * Hides every custom-info row but leaves it attached, so the child count and row order stay
     * the same.
     */
    private void hideCustomInfoChild() {
        int childCount = mCustomInfoLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mCustomInfoLayout.getChildAt(i);
            childAt.setVisibility(View.GONE);
        }
    }

    /**
     * Calls onCreateView straight after construction, so callers get a module that has already
     * gone through it.
     */
    public static AlarmPersonViewModule newInstance(View rootView) {
        AlarmPersonViewModule viewModule = new AlarmPersonViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initView() {
        mPersonInfoLayout = getRootView().findViewById(R.id.alarm_detail_person_information_layout);
        mName = getRootView().findViewById(R.id.alarm_detail_person_text);
        mId = getRootView().findViewById(R.id.alarm_detail_perosn_code_text);
        mContact = getRootView().findViewById(R.id.alarm_detail_contact_text);

        mPersonImage = getRootView().findViewById(R.id.alarm_detail_person_image);
        mRateLayout = getRootView().findViewById(R.id.alarm_detail_rate_layout);
        mRate = getRootView().findViewById(R.id.alarm_detail_rate_text);
        mNOInfoLayout = getRootView().findViewById(R.id.alarm_detail_not_add_to_platform_layout);

        mCustomInfoLayout = getRootView().findViewById(R.id.alarm_detail_person_custom_information_layout);
    }

    @Override
    protected void initData() {
        // Only the first run creates a control; later runs keep the existing one and any requests
        // it has in flight.
        if (mControl == null) {
            mControl = new AlarmPersonControl(this);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        mControl.onDestroy();
    }

    public void setBitmap(Bitmap bitmap, PersonInfo personInfo) {
        // Ignore images that arrive for a person no longer shown
        if (personInfo == mPerson) {
            mPersonImage.setImageBitmap(bitmap);
        }
    }

    public void setCustomInfo(ArrayList<CustomParam> customParams) {
        // Old rows are removed first, so repeated calls replace the list and do not append to it.
        mCustomInfoLayout.removeAllViews();
        for (int i = 0; i < customParams.size(); i++) {
            View view = View.inflate(getContext(), R.layout.os_hchd_item_alarm_detail_custom_info_layout, null);
            TextView title = view.findViewById(R.id.alarm_detail_custom_info_title);
            TextView text = view.findViewById(R.id.alarm_detail_custom_info_text);
            CustomParam param = customParams.get(i);
            title.setText(param.getTitle());
            text.setText(param.getText());
            if (null != view.getParent()) {
                return;
            }
            // Each row is full width and 36 dp high, converted to pixels for the screen density.
            mCustomInfoLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 36)));
        }
    }

    public void setCustomInfoLayoutVisible(boolean isVisible) {
        mCustomInfoLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The parameter shadows the field; the field is assigned first and every later read goes
     * through this.mAlarm.
     */
    public void setData(AlarmDetail mAlarm) {
        this.mAlarm = mAlarm;
        // The match-rate row is shown only for alarms from face devices; for other sources it
        // stays hidden even if a similarity is set.
        if (this.mAlarm.getSourceType() == EVENT_SOURCE_TYPE.EVENT_SOURCE_FACEDEV) {
            mRateLayout.setVisibility(View.VISIBLE);
        } else {
            mRateLayout.setVisibility(View.GONE);
        }
        // The placeholder goes in before any request, so a previous person's photo never stays on
        // screen while the new one loads.
        mPersonImage.setImageResource(R.mipmap.os_hchd_personbg_alarm);
        mNOInfoLayout.setVisibility(View.GONE);
        FaceMatchInfo faceMatchInfo = this.mAlarm.getAlarmEvent();
        if (faceMatchInfo == null) {
            // Clearing mPerson makes setBitmap ignore any photo still arriving for the person
            // shown before; the text fields are left as they were on this path.
            mPerson = null;
            mNOInfoLayout.setVisibility(View.VISIBLE);
            setCustomInfoLayoutVisible(false);
            return;
        }
        mPerson = faceMatchInfo.getFaceInfo();
        if (null == mPerson) {
            mNOInfoLayout.setVisibility(View.VISIBLE);
            setCustomInfoLayoutVisible(false);
            mName.setText("");
            mId.setText("");
            mContact.setText("");
            return;
        } else {
            mControl.requestPersonImage(mPerson);
            mName.setText(mPerson.getFullName());
            mId.setText(mPerson.getPersonCode());
            mContact.setText(mPerson.getPhoneNum());
            // A negative similarity leaves the rate text unchanged; for example 87 is shown as
            // "87%".
            int i = faceMatchInfo.getSimilarity();
            if (i >= 0) {
                mRate.setText(String.valueOf(i) + "%");
            }
        }
        // getCustomParams is expected to be non-null here, since its size is read without a check.
        if (mPerson.getCustomParams().size() > 0) {
            setCustomInfoLayoutVisible(true);
            setCustomInfo(mPerson.getCustomParams());
        } else {
            setCustomInfoLayoutVisible(false);
        }
        if (mControl != null) {
            mControl.requestPersonDetail(mPerson);
        }
    }

    /**
     * Overwrites the three text fields with the given person's values; a null person leaves them
     * untouched.
     */
    public void setPersonInfo(PersonInfo person) {
        if (person != null) {

            mName.setText(person.getFullName());
            mId.setText(person.getPersonCode());
            mContact.setText(person.getPhoneNum());
        }
    }

    public void setVisible(boolean visible) {
        this.mPersonInfoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
