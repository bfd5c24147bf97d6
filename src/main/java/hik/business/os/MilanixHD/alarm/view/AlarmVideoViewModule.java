/*
 * Shows an alarm's linked cameras as pages in a ViewPager and starts playback of all of them at
 * once. After construction through newInstance, setData copies the alarm's cameras, feeds the
 * pager adapter, picks one of two pager heights by camera count and shows a page indicator only
 * when there is more than one page. Pager scrolling moves the indicator. The play-all button packs
 * every camera into a PlaybackData that is handed to VideoActivity.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarm;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.PlayData.PlaybackData;
import hik.business.os.MilanixHD.video.PlayData.RecordItem;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.common.hi.core.function.toggle.FeatureSwitches;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.os.hikcentral.widget.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

/** 报警关联视频模块 */
public class AlarmVideoViewModule extends BaseView implements View.OnClickListener {

    private TextView mPlayAllButton;
    private LinearLayout mVideoModuleLayout;
    private PageIndicatorView mPageIndicatorsView;
    private ViewPager mViewPager;

    /**
     * Copy of the current alarm's camera list; its size drives the page count and the pager height
     * in setData, and it stays empty when the alarm has no camera list.
     */
    private ArrayList<CameraResource> mResources = new ArrayList<>();

    private AlarmPagerAdapter mAdapter;
    private AlarmDetail mAlarm;

    private AlarmVideoViewModule(View rootView) {
        super(rootView);
    }

    /**
     * Only way to build the module, since the constructor is private; it runs onCreateView before
     * returning the module.
     */
    public static AlarmVideoViewModule newInstance(View rootView) {
        AlarmVideoViewModule module = new AlarmVideoViewModule(rootView);
        module.onCreateView();
        return module;
    }

    @Override
    protected void initData() {
        // The adapter exists only from here on, so setData, which calls mAdapter.setData, needs
        // initData to have run first; the cast assumes the context is a FragmentActivity.
        mAdapter = new AlarmPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // 每页4个视频，只有一页时隐藏指示条
        if (mAlarm != null) {
            int size = mAlarm.getCameras().size();
            // Pages are capped at four: 9 cameras give ceil(2.25) = 3 pages and a visible
            // three-dot indicator, 20 cameras give 5, cut to 4, and 0 to 4 cameras give at most
            // one page, which hides the indicator.
            int pageNum = Math.min(4, (int) Math.ceil(size / 4f));
            if (pageNum > 1) {
                mPageIndicatorsView.setSize(pageNum);
                mPageIndicatorsView.setVisibility(View.VISIBLE);
            } else {
                mPageIndicatorsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {
        // Both views route to onClick, but only the play-all button starts anything; taps on the
        // layout fall through.
        mVideoModuleLayout.setOnClickListener(this);
        mPlayAllButton.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                        // Passes the fractional scroll so the indicator slides between dots while
                        // the page moves, not only when it settles.
                        mPageIndicatorsView.setMove(position, positionOffset);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}

                    @Override
                    public void onPageSelected(int position) {}
                });
    }

    @Override
    protected void initView() {
        // initData and initListener use the pager, indicator and button found here, so these
        // lookups must happen before them.
        mVideoModuleLayout = (LinearLayout) getRootView().findViewById(R.id.alarm_detail_video_layout);
        mPageIndicatorsView = (PageIndicatorView) getRootView().findViewById(R.id.alarm_detail_video_page_indicators);
        mViewPager = (ViewPager) getRootView().findViewById(R.id.alarm_detail_view_pager);
        mPlayAllButton = (TextView) getRootView().findViewById(R.id.alarm_detail_play_all_button);
        mPageIndicatorsView.setIndicatorColor(
                getContext().getResources().getColor(R.color.page_indicator_color));
    }

    @Override
    public void onClick(View v) {
        if (v == mPlayAllButton) {
            if (mAlarm == null) {
                return;
            }
            PlaybackData data = new PlaybackData();
            List<CameraResource> cameras = mAlarm.getCameras();
            if (cameras == null) {
                return;
            }

            // One RecordItem per camera, each with the alarm's recording position for that camera;
            // every camera must be a CameraLink for the cast to hold.
            List<RecordItem> recordItems = new ArrayList<>();
            for (CameraResource res : cameras) {
                RecordItem item = new RecordItem();
                item.setItem(res);
                item.setRecordPosition(mAlarm.getRecordPosition3((CameraLink) res));
                recordItems.add(item);
            }
            data.setRecords(recordItems);
            data.setTime(mAlarm.getAlarmTimestamp());
            DOAlarm alarm = (DOAlarm) mAlarm;
            data.setPlaybackTime(alarm.getDateString());
            data.setCameras(cameras);
            data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
            // The play parameters are put into ComponentHub under play_param before VideoActivity
            // is started, so the data is in place when the activity opens.
            ComponentHub.getInstance().put("play_param", data);
            Intent intent = new Intent();
            // Launched from the framework's current activity rather than from this module's own
            // context.
            intent.setClass(
                    HiFrameworkApplication.getInstance().getCurrentActivity(),
                    VideoActivity.class);
            HiFrameworkApplication.getInstance()
                    .getCurrentActivity()
                    .startActivity(intent);
            FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_PLAYALLRELATIVEVIDEO);
        }
    }

    public void setData(AlarmDetail alarm) {
        mAlarm = alarm;
        mResources.clear();
        // A null camera list leaves mResources empty, which hides the indicator and picks the
        // single-line height.
        if (mAlarm.getCameras() != null) {
            mResources.addAll(mAlarm.getCameras());
        }
        mAdapter.setData(alarm);
        // 刷新页面指示条
        if (mAlarm != null) {
            int size = mResources.size();
            int pageNum = Math.min(4, (int) Math.ceil(size / 4f));
            if (pageNum > 1) {
                mPageIndicatorsView.setSize(pageNum);
                mPageIndicatorsView.setVisibility(View.VISIBLE);
            } else {
                mPageIndicatorsView.setVisibility(View.GONE);
            }
        }
        LinearLayout.LayoutParams mLayoutParams =
                (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        // Up to two cameras get the single-line height and three or more the double-line one; for
        // example, 3 cameras pick the double-line dimension.
        mLayoutParams.height =
                (int)
                        (mResources.size() <= 2
                                ? getContext()
                                        .getResources()
                                        .getDimension(
                                                R.dimen.alarm_detail_video_module_single_line_height)
                                : getContext()
                                        .getResources()
                                        .getDimension(
                                                R.dimen.alarm_detail_video_module_double_line_height));
        // Each new alarm resets the pager to its first page with a smooth scroll.
        mViewPager.setCurrentItem(0, true);
    }

    /**
     * Hides or shows the whole video module layout, not just the pager.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            mVideoModuleLayout.setVisibility(View.GONE);
        } else {
            mVideoModuleLayout.setVisibility(View.VISIBLE);
        }
    }
}
