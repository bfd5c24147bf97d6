/*
 * Builds the search page's tabs. On an access-only project it shows only access control search;
 * otherwise it shows video, vehicle and access control search, each as a ViewPager page with a
 * custom tab view. create constructs the presenter and calls onCreateView from BaseView. initView
 * finds the tab strip and title layout in a view cached by TabViewCache and the ViewPager in this
 * presenter's own view, and initData relies on all of these having been found. Clicks on the title
 * layout are logged and passed to the MenuClickListener given through setListener, which has to be
 * set before the first click.
 */
package hik.business.os.MilanixHD.retrieval;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.retrieval.accesscontrol.AccessControlFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.VehicleActivitiesFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.VideoSearchFragment;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面presenter
 */
public class RetrievalPresenter extends BaseView implements RetrievalContract.TabView {
    /** tab显示容器 */
    private TabLayout tabLayout;
    /** 内容container */
    private ViewPager viewPager;
    /** fragment manager */
    private FragmentManager fragmentManager;
    /** fragment与titles list adapode */
    private RetrievalPagerAdapter pagerAdapter;

    /**
     * Clickable title area taken from the cached tab view rather than from this presenter's view.
     */
    private LinearLayout titleMeLayout;

    /** 点击事件实现 */
    private RetrievalContract.MenuClickListener menuListener;

    /**
     * presenter 构造
     *
     * @param view       view
     * @param fragmentManager fragmentManager
     */
    private RetrievalPresenter(View view, FragmentManager fragmentManager) {
        super(view);
        this.fragmentManager = fragmentManager;
    }

    /**
     * 创建
     *
     * @param view       view
     * @param fragmentManager fragmentManager
     * @return RetrievalPresenter
     */
    public static RetrievalPresenter create(View view, FragmentManager fragmentManager) {
        RetrievalPresenter presenter = new RetrievalPresenter(view, fragmentManager);
        presenter.onCreateView();
        return presenter;
    }

    @Override
    public void setListener(RetrievalContract.MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    protected void initData() {
        List<Fragment> fragments;
        List<String> titles;
        // An access-only project gets a single page, and initView hides the tab indicator for the
        // same case.
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            fragments = new ArrayList<>(1);
            titles = new ArrayList<>(1);
            fragments.add(new AccessControlFragment());
            titles.add(getString(R.string.os_hcm_AccessControlSearch));
        } else {
            fragments = new ArrayList<>(3);
            titles = new ArrayList<>(3);
            fragments.add(new VideoSearchFragment());
            titles.add(getString(R.string.os_hcm_VideoSearch));
            fragments.add(new VehicleActivitiesFragment());
            titles.add(getString(R.string.os_hcm_VehicleSearch));
            fragments.add(new AccessControlFragment());
            titles.add(getString(R.string.os_hcm_AccessControlSearch));
            // With three pages and a limit of two, every page stays in range of whichever page is
            // shown. For example, from page 0 both page 1 and page 2 are kept, so switching tabs
            // never destroys a search page.
            viewPager.setOffscreenPageLimit(2);
        }

        pagerAdapter = new RetrievalPagerAdapter(fragmentManager, getContext(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so custom views can only be
        // attached after this call. getTabAt returns a tab for every index below getTabCount.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
        }
    }

    @Override
    protected void initListener() {
        titleMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryHelper.logEvent(FlurryAnalysisEnum.APP_TITLEBAR_ME);
                menuListener.onMenuClick();
            }
        });

        // Marking the custom view selected drives the color selector set in createTabView;
        // reselecting needs no change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    view.setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    view.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected void initView() {
        // The tab strip and title layout live in the view shared through TabViewCache, while the
        // pager is looked up in this presenter's own layout.
        View view = TabViewCache.getInstance().getTabView("os_hcm_HDMenu_Retrieve");
        titleMeLayout = (LinearLayout) view.findViewById(R.id.title_me_layout);
        tabLayout = (TabLayout) view.findViewById(R.id.retrieval_tab);
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            // A zero height hides the indicator under the lone access control tab.
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        viewPager = (ViewPager) this.findViewById(R.id.retrieval_viewpager);
    }

}
