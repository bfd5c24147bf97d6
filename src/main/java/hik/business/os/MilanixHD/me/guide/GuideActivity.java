/*
 * Shows a four-page swipeable guide with a dot indicator, a title, an introduction text and a next
 * button that advances the pages and closes the screen after the last one. initView looks up the
 * views, and initData and initListener need them already found. The field currentPage is shared by
 * the swipe listener and the button, so both paths keep the shown text and the button's end check
 * in step. The page count of four appears in the indicator size, the button bound, showPageText
 * and GuidePagerAdapter.getCount, and they must agree.
 */
package hik.business.os.MilanixHD.me.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.common.os.hikcentral.widget.PageIndicatorView;

/**
 * 引导页Activity
 */
public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private TextView titleText;
    private TextView introductionText;
    private RelativeLayout nextButton;

    private GuidePagerAdapter pagerAdapter;
    /**
     * Index of the visible page, 0 to 3, written both when a swipe settles and when the next
     * button is tapped.
     */
    private int currentPage = 0;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_guide_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pageIndicator.setIndicatorColor(getResources().getColor(R.color.guide_indicator_color));
        pageIndicator.setIndexColor(getResources().getColor(R.color.main_color_white));
        // Four dots, one per page supplied by GuidePagerAdapter.
        pageIndicator.setSize(4);
        pagerAdapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The fractional offset lets the indicator slide between dots during a drag, e.g.
                // position 1 with offset 0.5 is halfway between the second and third dot.
                pageIndicator.setMove(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                showPageText(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 3 is the last of four pages. From page 2 a tap moves to 3 and shows the fourth
                // texts, and the next tap finishes the activity.
                if (currentPage < 3) {
                    currentPage++;
                    viewPager.setCurrentItem(currentPage, true);
                    // The pager also reports the new page to onPageSelected, which sets the same
                    // strings, so setting them here as well does no harm.
                    showPageText(currentPage);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.guide_activity_view_pager);
        pageIndicator = findViewById(R.id.guide_activity_page_indicator_view);
        titleText = findViewById(R.id.guide_activity_title_text_view);
        introductionText = findViewById(R.id.guide_activity_introduction_text_view);
        nextButton = findViewById(R.id.guide_activity_next_button);
    }

    /**
     * Maps a page index to its title and introduction strings. An index outside 0 to 3 leaves both
     * texts as they were.
     */
    private void showPageText(int page) {
        switch (page) {
            case 0:
                titleText.setText(getResources().getString(R.string.os_hcm_guide_title_1));
                introductionText.setText(getResources().getString(R.string.os_hcm_guide_introduction_1));
                break;
            case 1:
                titleText.setText(getResources().getString(R.string.os_hcm_guide_title_2));
                introductionText.setText(getResources().getString(R.string.os_hcm_guide_introduction_2));
                break;
            case 2:
                titleText.setText(getResources().getString(R.string.os_hcm_guide_title_3));
                introductionText.setText(getResources().getString(R.string.os_hcm_guide_introduction_3));
                break;
            case 3:
                titleText.setText(getResources().getString(R.string.os_hcm_guide_title_4));
                introductionText.setText(getResources().getString(R.string.os_hcm_guide_introduction_4));
                break;
            default:
                break;
        }
    }
}
