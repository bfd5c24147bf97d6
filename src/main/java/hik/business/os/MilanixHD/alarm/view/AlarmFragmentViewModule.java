/*
 * Drives the alarm screen's title-bar buttons, which exist twice: an app-title set looked up in a
 * cached tab view, and an origin set in this module's own root whose title starts hidden. Clicks
 * from either set go to the same IAlarmFragmentControl for the filter, event trigger and account
 * actions, with analytics logged for filter and account clicks. Push-detail and title-back modes
 * reveal the origin title, swap its icon for a back image and make the account button finish
 * instead of opening the account action. The trigger's visibility depends on the control's
 * canTriggerCustomEvent, checked in both initData and setControl so either order of setup hides
 * it.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentViewModule;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

public class AlarmFragmentViewModule extends BaseView implements View.OnClickListener, IAlarmFragmentViewModule {

    private IAlarmFragmentControl mAlarmFragmentControl;
    private LinearLayout mAccountButton;
    private LinearLayout mOriginAccountButton;
    private ImageView mEventTriggerButton;
    private ImageView mOriginEventTriggerButton;
    private ImageView mFilterButton;
    private ImageView mOriginFilterButton;
    private View mEventTriggerText;
    private View mOriginEventTriggerText;
    private View mOriginFilterText;
    private View mOriginTitleView;
    /**
     * Set by setAlarmPushDetailMode. It keeps the origin trigger hidden in
     * setEventTriggerVisibility and turns the account button into a finish action.
     */
    private boolean mIsAlarmPushMode = false;
    /**
     * Set by setTitleBackMode. It only changes what the account button does and leaves the origin
     * filter and trigger as they are.
     */
    private boolean mIsTitleBackMode = false;
    //是否是应用title，否则用原有title
    private boolean mUseAppTitle = false;

    public AlarmFragmentViewModule(Context context, View rootView, boolean useAppTitle) {
        super(context, rootView);
        mUseAppTitle = useAppTitle;
    }

    /**
     * The module's views are looked up here, so callers get a ready module. The control is
     * attached afterwards through setControl.
     */
    public static AlarmFragmentViewModule newInstance(Context context, View rootView, boolean useAppTitle) {
        AlarmFragmentViewModule alarmFragmentViewModule = new AlarmFragmentViewModule(context, rootView, useAppTitle);
        alarmFragmentViewModule.onCreateView();
        return alarmFragmentViewModule;
    }

    @Override
    protected void initData() {
        // Hides the trigger only if a control is already attached. When the control is attached
        // later, setControl applies the same check.
        if (null != mAlarmFragmentControl
          && !mAlarmFragmentControl.canTriggerCustomEvent()) {
            setEventTriggerVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // The app-title buttons get click handling only when the app title is in use, while the
        // origin buttons are always wired.
        if (mUseAppTitle) {
            mAccountButton.setOnClickListener(this);
            mEventTriggerButton.setOnClickListener(this);
            mFilterButton.setOnClickListener(this);
        }
        mOriginAccountButton.setOnClickListener(this);
        mOriginEventTriggerButton.setOnClickListener(this);
        mOriginFilterButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The app-title views come from the tab view cached under this key, not from this module's
        // root. Both sets use the same ids but are different view objects, which is why onClick
        // compares against each of them.
        View rootView = TabViewCache.getInstance().getTabView("os_hcm_HDMenu_Alarm");
        mAccountButton = rootView.findViewById(R.id.alarm_fragment_account_button);
        mEventTriggerButton = rootView.findViewById(R.id.alarm_fragment_event_trigger_button);
        mFilterButton = rootView.findViewById(R.id.alarm_fragment_filter_button);
        mEventTriggerText = rootView.findViewById(R.id.alarm_fragment_event_trigger_text);
        mOriginTitleView = findViewById(R.id.alarm_title);
        // The origin title stays hidden until setAlarmPushDetailMode or setTitleBackMode shows it.
        mOriginTitleView.setVisibility(View.GONE);
        mOriginAccountButton = getRootView().findViewById(R.id.alarm_fragment_account_button);
        mOriginEventTriggerButton = getRootView().findViewById(R.id.alarm_fragment_event_trigger_button);
        mOriginFilterButton = getRootView().findViewById(R.id.alarm_fragment_filter_button);
        mOriginEventTriggerText = getRootView().findViewById(R.id.alarm_fragment_event_trigger_text);
        mOriginFilterText = getRootView().findViewById(R.id.alarm_fragment_filter_text);
    }

    @Override
    public void onClick(View v) {
        if (v == mFilterButton || v == mOriginFilterButton) {
            if (mAlarmFragmentControl != null) {
                mAlarmFragmentControl.onClickFilter();
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_FILTER);
            }
        } else if (v == mEventTriggerButton || v == mOriginEventTriggerButton) {
            if (mAlarmFragmentControl != null) {
                mAlarmFragmentControl.onClickEventTrigger();
            }

        } else if (v == mAccountButton || v == mOriginAccountButton) {
            FlurryHelper.logEvent(FlurryAnalysisEnum.APP_TITLEBAR_ME);
            // In either back mode the account button closes the screen; otherwise it opens the
            // account action.
            if (mIsAlarmPushMode || mIsTitleBackMode) {
                mAlarmFragmentControl.finish();
            } else {
                mAlarmFragmentControl.onAccountClick();
            }

        }
    }

    /**
     * Must run after the views are looked up, because it touches the origin views directly. It
     * hides the origin filter and trigger with their text, and later calls to
     * setEventTriggerVisibility keep the origin trigger hidden.
     */
    public void setAlarmPushDetailMode() {
        mIsAlarmPushMode = true;
        mOriginTitleView.setVisibility(View.VISIBLE);
        ImageView titleImageView = getRootView().findViewById(R.id.title_me_image);
        titleImageView.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.os_hchd_back_n));
        mOriginFilterButton.setVisibility(View.GONE);
        mOriginEventTriggerButton.setVisibility(View.GONE);
        mOriginFilterText.setVisibility(View.GONE);
        mOriginEventTriggerText.setVisibility(View.GONE);
    }

    @Override
    public void setControl(IAlarmFragmentControl control) {
        mAlarmFragmentControl = control;
        // The null check on mEventTriggerButton skips this when the views are not looked up yet;
        // initData then performs the same hide once they are.
        if (!mAlarmFragmentControl.canTriggerCustomEvent()
          && null != mEventTriggerButton) {
            setEventTriggerVisibility(View.GONE);
        }
    }

    public void setTitleBackMode() {
        mOriginTitleView.setVisibility(View.VISIBLE);
        mIsTitleBackMode = true;
        ImageView titleImageView = getRootView().findViewById(R.id.title_me_image);
        titleImageView.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.os_hchd_back_n));
    }

    @Override
    public void updateEventIcon(boolean eventState) {
        // Showing the icon makes both trigger sets visible again, with the origin set still hidden
        // in push mode. Only the app-title button's image changes with the state.
        setEventTriggerVisibility(View.VISIBLE);
        if (eventState) {
            mEventTriggerButton.setImageResource(R.mipmap.os_hchd_manual_alarm_s);
        } else {
            mEventTriggerButton.setImageResource(R.mipmap.os_hchd_manual_alarm_n);
        }
    }

    /**
     * Both trigger buttons and their words (the text over them) show and hide together. The origin
     * set stays hidden in push detail mode.
     */
    private void setEventTriggerVisibility(int visibility) {
        mEventTriggerButton.setVisibility(visibility);
        mEventTriggerText.setVisibility(visibility);
        int originVisibility = mIsAlarmPushMode ? View.GONE : visibility;
        mOriginEventTriggerButton.setVisibility(originVisibility);
        mOriginEventTriggerText.setVisibility(originVisibility);
    }

    @Override
    public void updateFilterIcon(boolean filterState) {
        // Only the app-title filter button reflects the filter state; the origin filter button
        // keeps its image.
        if (filterState) {
            mFilterButton.setImageResource(R.mipmap.os_hchd_filter_s);
        } else {
            mFilterButton.setImageResource(R.mipmap.os_hchd_filter_n);
        }
    }
}
