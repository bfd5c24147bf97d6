/*
 * Hosts the search screen: a keyword box, a history list and a tabbed pager with one result page
 * per resource type. The activity builds a SearchPresenter around the inner SearchTabView. That
 * view turns user actions into TabCallback calls and shows what the presenter sends back: the
 * history strings and the result pages. A search goes only to the page on screen, tagged with that
 * page's type, and changing tabs after a search repeats it on the new page.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.contract.LogicalResourceTabContract;
import hik.business.os.MilanixHD.logicalresource.presenter.SearchPresenter;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the resources tab: a keyword searched in each result page (cameras, doors, car check
 * units, areas), with the search history.
 */
public class LogicalResourceSearchActivity extends BaseActivity {

    private SearchPresenter presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_activity_logical_resource_search;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The flag is false when the intent carries no extras or no is_remote_site value.
        boolean remoteSite = getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("is_remote_site", false);
        presenter = new SearchPresenter(this, new SearchTabView(this), remoteSite);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Null-checked because the presenter only exists once initData has run.
            presenter.onDestroy();
        }
    }

    static class SearchTabView extends BaseView implements LogicalResourceTabContract.TabView {
        private final LogicalResourceSearchActivity activity;
        private TextView searchInput;
        private View historyLayout;
        private ListView historyList;
        private SearchHistoryAdapter historyAdapter;
        private TabLayout tabLayout;
        private ViewPager pager;
        /**
         * Page types in pager order: entry i is the type of page i, used both to route a search
         * and to title the tab.
         */
        private final List<Integer> pageTypes = new ArrayList<>();
        private LogicalResourceTabContract.TabCallback callback;

        SearchTabView(LogicalResourceSearchActivity activity) {
            super(activity, activity.getRootView());
            this.activity = activity;
            onCreateView();
        }

        @Override
        protected void initView() {
            searchInput = findViewById(R.id.search_input);
            historyLayout = findViewById(R.id.search_history_layout);
            historyList = findViewById(R.id.search_history_list);
            tabLayout = findViewById(R.id.search_result_tab);
            pager = findViewById(R.id.search_result_pager);
        }

        @Override
        protected void initData() {
            historyAdapter = new SearchHistoryAdapter(getContext());
            historyList.setAdapter(historyAdapter);
            // Tabs take their titles from the pager adapter's getPageTitle.
            tabLayout.setupWithViewPager(pager);
        }

        @Override
        protected void initListener() {
            // Every listener here calls the callback without a null check, so setTabCallback must
            // run before the user can tap anything.
            findViewById(R.id.search_cancel_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onRefresh();
                }
            });
            findViewById(R.id.search_history_clear_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onTabsChanged();
                }
            });
            historyAdapter.setOnDeleteListener(new SearchHistoryAdapter.OnDeleteListener() {
                @Override
                public void onDelete(String content) {
                    callback.onTabSelected(content);
                }
            });
            historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history tap copies the keyword into the box and searches at once, just as
                    // the keyboard's action key does.
                    searchInput.setText(historyAdapter.getKeyword(position));
                    search();
                }
            });
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    hideSoftKeyboard(v);
                    // For an empty keyword, search returns false, which leaves the editor action
                    // to the system's default handling.
                    return search();
                }
            });
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The first successful search hides the history list, so a tab change before
                    // any search looks nothing up.
                    if (historyLayout.getVisibility() != View.VISIBLE) {
                        search();
                    }
                }
            });
        }

        /**
         * Searches the keyword in the shown result page; an empty keyword searches nothing.
         */
        private boolean search() {
            String keyword = searchInput.getText().toString();
            // Until setTabPages has run, pageTypes is empty and get would throw, so nothing is
            // searched.
            if (TextUtils.isEmpty(keyword) || pageTypes.isEmpty()) {
                return false;
            }
            historyLayout.setVisibility(View.GONE);
            // The shown page's type travels with the keyword. With pageTypes [11, 1] and the
            // second tab on screen, onTabError receives type 1 and the keyword.
            callback.onTabError(pageTypes.get(pager.getCurrentItem()), keyword);
            return true;
        }

        @Override
        public void showTabTitles(List<String> titles) {
            historyAdapter.setItems(titles);
        }

        @Override
        public void setTabPages(final List<Fragment> pages, List<Integer> pageResRange) {
            pageTypes.clear();
            pageTypes.addAll(pageResRange);
            // Keeps every page alive off screen, so results already shown on one tab survive a
            // switch to another.
            pager.setOffscreenPageLimit(pages.size());
            pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return pages.get(position);
                }

                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Each tab's title comes from its page type, read at the same index.
                    return getContext().getString(titleOf(pageTypes.get(position)));
                }
            });
        }

        /**
         * Maps a page type to its tab title: 1 is access point, 2 is car check unit and 11 is
         * area. Any other value, such as 0 or 5, gets the camera title.
         */
        private static int titleOf(int type) {
            switch (type) {
                case 1:
                    return R.string.os_hcm_AccessPoint;
                case 2:
                    return R.string.os_hcm_CarCheckUnit;
                case 11:
                    return R.string.os_hcm_Area;
                default:
                    return R.string.os_hcm_Camera;
            }
        }

        @Override
        public void setTabCallback(LogicalResourceTabContract.TabCallback callback) {
            this.callback = callback;
        }
    }
}
