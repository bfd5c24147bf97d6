/*
 * Hosts one page per result type in a ViewPager tied to a TabLayout, and switches its title bar
 * between a normal mode and an edit mode. onCreate sets the layout, then initViews builds the
 * pager adapter and a FavoriteDetailController for this activity, then initListeners wires the
 * buttons and keeps currentType matched to the selected page. initTabs must run before any page or
 * tab change, since both listeners index resultTypes, which it sets. Entering or leaving edit mode
 * is passed to the presenter through onToggle, and Play All calls onPlay and then ends edit mode
 * at the next onResume.
 */
package hik.business.os.MilanixHD.view.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.view.contract.Callbacks.Listener;
import hik.business.os.MilanixHD.view.favorite.FavoriteDetailController;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.ArrayList;
import java.util.List;


public class FavoriteDetailActivity extends FragmentActivity implements View.OnClickListener {

    private ResultPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private ImageView backImage;

    private TextView backText;

    private List<Integer> resultTypes;

    private boolean[] loadedFlags;

    private Listener presenter;

    private ImageView editImage;

    private TextView editText;

    private TextView editCancel;

    private TextView titleText;

    private LinearLayout playLayout;

    private boolean playAllClicked = false;

    /**
     * Result type code of the page on screen, updated from both tab taps and swipes.
     */
    private int currentType;

    protected void initViews() {
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) this.findViewById(R.id.favorite_type_tab);
        backImage = (ImageView) this.findViewById(R.id.back_image);

        // The adapter must exist before initTabs, which hands it the fragments and titles.
        pagerAdapter = new ResultPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        presenter = new FavoriteDetailController(this);

        editImage = (ImageView) this.findViewById(R.id.edit_img);
        // The back and edit buttons' words go with them.
        backText = (TextView) this.findViewById(R.id.back_text);
        editText = (TextView) this.findViewById(R.id.edit_text);
        editCancel = (TextView) this.findViewById(R.id.edit_cancel);
        titleText = (TextView) this.findViewById(R.id.title_play_text);
        playLayout = (LinearLayout) this.findViewById(R.id.title_play_layout);

        // Keeps three pages on each side of the current one alive, so with up to four pages none
        // is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    protected void initListeners() {

        backImage.setOnClickListener(this);
        editImage.setOnClickListener(this);
        editCancel.setOnClickListener(this);
        playLayout.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentType = resultTypes.get(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentType = resultTypes.get(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are told apart by view id; all four share this activity as their click listener.
        if (id == R.id.back_image) {
            finish();
        } else if (id == R.id.edit_img) {
            setEditMode(true);
        } else if (id == R.id.edit_cancel) {
            setEditMode(false);
        } else if (id == R.id.title_play_layout) {
            if (null == presenter)
                return;
            presenter.onPlay();
            FlurryHelper.logEvent(FlurryAnalysisEnum.FAVORITE_PLAYALL);
            // Set only after onPlay, so the next onResume leaves edit mode.
            playAllClicked = true;
        }
    }

    /**
     * true hides the edit and back controls and shows cancel and the play bar; false restores
     * them. The presenter is told the new mode each time.
     */
    private void setEditMode(boolean b) {
        if (b) {
            editImage.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            editCancel.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            backText.setVisibility(View.GONE);
        } else {
            editImage.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            editCancel.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            backText.setVisibility(View.VISIBLE);
        }
        if (null != presenter) {
            presenter.onToggle(b);
        }
    }

    protected int getLayoutId() {
        return R.layout.os_hchd_favorite_detail_layout;
    }

    public void setPresenter(Listener presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initListeners();
    }

    public void initTabs(List<Fragment> fragments, List<Integer> resultTypes) {
        // Sized to the fragment count, with every entry starting false.
        loadedFlags = new boolean[fragments.size()];
        resetFlags();

        this.resultTypes = resultTypes;
        List<String> titles = new ArrayList<>();
        for (int resultType : resultTypes) {
            int id;
            // Maps each type code to its tab label; for example, resultTypes [0, 3] gives the
            // titles for os_hcm_Camera and os_hcm_All in that order.
            switch (resultType) {
                case 0:
                    id = R.string.os_hcm_Camera;
                    break;
                case 2:
                    id = R.string.os_hcm_CarCheckUnit;
                    break;

                case 1:
                    id = R.string.os_hcm_AccessPoint;
                    break;
                case 3:
                    id = R.string.os_hcm_All;
                    break;
                default:
                    continue;
            }
            titles.add(getString(id));
        }

        pagerAdapter.setData(fragments, titles);

        // Custom tab views are set after setData because the tab layout rebuilds its tabs from the
        // adapter when the data changes, which would drop views set earlier.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
    }

    public void setTabVisible(boolean visable) {
        tabLayout.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setPlayCount(int size) {
        // For example, size 3 gives the os_hcm_Play text followed by "( 3 )".
        titleText.setText(getString(R.string.os_hcm_Play) + "( " + size + " )");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per Play All tap: clearing the flag keeps later resumes from changing the
        // mode.
        if(playAllClicked){
            setEditMode(false);
            playAllClicked = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((FavoriteDetailController) presenter).onDestroy();
    }

    private void resetFlags() {
        for (int i = 0; i < loadedFlags.length; i++) {
            loadedFlags[i] = false;
        }
    }
}
