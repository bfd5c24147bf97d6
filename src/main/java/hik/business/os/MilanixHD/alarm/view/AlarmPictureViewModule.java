/*
 * Shows an alarm's face-match pictures in a swipeable pager with page dots, and can open them
 * enlarged in a full-screen dialog. setAlarm sets the page count, loads the picture list into the
 * AlarmPictureViewPagerAdapter, and shows the dots only when there are two or more pictures.
 * Bitmaps that load later arrive through setBitmap and are passed to the adapter only if they
 * still belong to the current alarm. Clicks on a page are forwarded to the control set with
 * setControl, which may choose to open the dialog.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmPictureModuleControl;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.common.os.hikcentral.widget.PageIndicatorView;

public class AlarmPictureViewModule extends BaseView {
    private AlarmPictureViewPagerAdapter mAdapter;
    private AlarmDetail mAlarm;
    private IAlarmPictureModuleControl mControl;
    private LinearLayout mLayout;

    /**
     * Set true while the user is dragging the pager and false in any other scroll state.
     */
    private boolean mOnPagerScroll = false;
    private PageIndicatorView mPageIndicatorsView;
    private ImageViewPagerDialog mPagerDialog;
    private ViewPager mViewPager;


    private AlarmPictureViewModule(View rootView) {
        super(rootView);
    }

    public static AlarmPictureViewModule newInstance(View rootView) {
        AlarmPictureViewModule viewModule = new AlarmPictureViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initView() {
        mLayout = getRootView().findViewById(R.id.alarm_detail_picture_layout);
        mViewPager = getRootView().findViewById(R.id.alarm_detail_picture_view_pager);
        mPageIndicatorsView = getRootView().findViewById(R.id.alarm_detail_picture_page_indicators);
        mPageIndicatorsView.setIndicatorColor(getContext().getResources().getColor(R.color.page_indicator_color));
    }

    @Override
    protected void initData() {
        // A new adapter is made here; initListener attaches its click listener, so initData has to
        // run before initListener.
        mAdapter = new AlarmPictureViewPagerAdapter(getContext());
        mViewPager.setAdapter(mAdapter);
        if (mAlarm != null) {
            // The count is set before the pictures because instantiateItem reads the list by
            // position up to that count.
            mAdapter.setCount(mAlarm.getFaceMatches().size());
            mAdapter.addAlarmPicture(mAlarm.getFaceMatches());
            int size = mAlarm.getFaceMatches().size();
            if (size > 1) {
                mPageIndicatorsView.setSize(size);
                mPageIndicatorsView.setVisibility(View.VISIBLE);
            } else {
                mPageIndicatorsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {
        mAdapter.setListener(new AlarmPictureViewPagerAdapter.AlarmPictureItemClickListener() {
            // Clicks are dropped when no control has been set.
            public void onItemClick() {
                if (mControl != null) {
                    mControl.clickImage();
                }
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // The value 1 is the ViewPager dragging state, so only an active drag sets the
                // flag.
                if (arg0 == 1) {
                    mOnPagerScroll = true;
                } else {
                    mOnPagerScroll = false;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Moves the dot indicator along with the scroll, using the page index and the
                // fraction swiped past it.
                mPageIndicatorsView.setMove(arg0, arg1);
            }

            @Override
            public void onPageSelected(int arg0) {

            }

        });
    }

    @Override
    public void onDestroy() {
        if (mControl != null) {
            mControl.onDestroy();
        }
    }
    /**
     * Works only after initData has created the adapter; an alarm with no face matches hides the
     * whole picture area.
     */
    public void setAlarm(AlarmDetail alarm) {
        this.mAlarm = alarm;
        mAdapter.setCount(mAlarm.getFaceMatches().size());
        int count = mAlarm.getFaceMatches().size();
        if (count > 1) {
            mPageIndicatorsView.setSize(count);
            mPageIndicatorsView.setVisibility(View.VISIBLE);
        } else {
            mPageIndicatorsView.setVisibility(View.GONE);
        }
        // addAlarmPicture triggers notifyDataSetChanged, so the pages are rebuilt with the new
        // count already in place.
        mAdapter.addAlarmPicture(mAlarm.getFaceMatches());
        // Jumps back to the first picture, so a new alarm never opens on a page left over from the
        // previous one.
        mViewPager.setCurrentItem(0, true);
        mLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBitmap(Bitmap bitmap, ImageProvider image) {
        // contains uses equals on the current alarm's matches, so a bitmap for a picture from an
        // older alarm is dropped here.
        if (bitmap != null && mAlarm != null && mAlarm.getFaceMatches() != null && mAlarm.getFaceMatches().contains(image)) {
            mAdapter.setPictureBitmap(bitmap, image);
        }
    }

    public void setControl(IAlarmPictureModuleControl control) {
        mControl = control;
    }

    public void setVisible(boolean visible) {
        mLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * Shows the alarm's pictures enlarged, full screen; setData needs the dialog created by show.
     */
    public void showImageDialog() {
        // The full-screen theme makes the dialog cover the whole screen without a title bar.
        mPagerDialog = new ImageViewPagerDialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mPagerDialog.show();
        mPagerDialog.setData(mAlarm.getFaceMatches());
    }

}
