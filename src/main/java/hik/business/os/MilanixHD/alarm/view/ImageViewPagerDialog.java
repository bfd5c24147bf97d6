/*
 * Dialog that pages through full-size camera images with a page indicator. onCreate sets the
 * layout, finds the pager and the indicator, and hooks scrolling to the indicator. setData then
 * fetches the big image of each picture, builds the adapter and sizes the indicator to the picture
 * count.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.common.os.hikcentral.widget.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerDialog extends Dialog {

    private ViewPager mViewPager;

    private PageIndicatorView mIndicatorView;

    private ImageViewPagerAdapter mAdapter;

    private List<ImageProvider> mPictures = new ArrayList<>();

    public ImageViewPagerDialog(Context context, int theme) {
        super(context, theme);
    }

    private void initData() {
        List<Bitmap> list = new ArrayList<>();
        for (ImageProvider imageProvider : mPictures) {
            // Fetches every big image up front, once per setData call, in the same order as the
            // pictures.
            list.add(imageProvider.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG));
        }
        mAdapter = new ImageViewPagerAdapter(getContext(), list);
        // The page count equals the picture count, so a null image still gets an empty page.
        mAdapter.setCount(mPictures.size());
        mViewPager.setAdapter(mAdapter);
        mIndicatorView.setSize(list.size());
    }

    private void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // Feeds the scroll fraction so the indicator tracks the swipe.
                mIndicatorView.setMove(i, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.full_screen_image_view_page);
        mIndicatorView = (PageIndicatorView) findViewById(R.id.full_screen_page_indicators);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_hchd_full_screen_image_pager_layout);
        initView();
        initListener();
    }

    /**
     * Needs the views found in onCreate, so it must be called after the dialog has been created.
     */
    public void setData(List<ImageProvider> pictures) {
        mPictures = pictures;
        initData();
    }
}
