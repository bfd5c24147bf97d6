/*
 * Shows a page of sites or of search results, marks the current site and turns taps into requests
 * to the control. mShownSites holds a copy of the rows drawn, so a tap's position maps to the site
 * shown there. mShowsSearch records which kind of list is on screen: it decides what More fetches
 * and whether updateSiteList or updateSearchResult may redraw, so a late answer for the other kind
 * is dropped. The search history row is rebuilt in full from each list the control sends.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsSiteSelectContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The site picker over the camera or map list: the sites (or a search's results), the current one
 * marked, "More" while pages are left, the search box and its history.
 */
public class ReportsSiteSelectViewModule extends BaseView implements ReportsSiteSelectContract.IView {
    private ReportsSiteSelectContract.ICameraSiteSelectControl mControl;
    private List<TreeNodeItem> mShownSites = new ArrayList<>();
    /**
     * Matched with equals against each shown site to decide which row gets the mark.
     */
    private TreeNodeItem mCurrentSite;
    /**
     * True while search results are on screen; search sets it for a non-empty key and clears it
     * for an empty one.
     */
    private boolean mShowsSearch;
    /**
     * The last non-empty search key; More reuses it to ask for the next page of that search.
     */
    private String mSearchKey;
    private ListView mSiteList;
    private EditText mSearchInput;

    /**
     * Private so that instances come from newInstance, which calls onCreateView after
     * construction.
     */
    private ReportsSiteSelectViewModule(View view) {
        super(view);
    }

    public static ReportsSiteSelectViewModule newInstance(View rootView) {
        ReportsSiteSelectViewModule viewModule = new ReportsSiteSelectViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initView() {
        mSiteList = findViewById(R.id.os_hchd_bi_site_list);
        mSearchInput = findViewById(R.id.os_hchd_bi_site_search_input);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Hides the picker, reports the tapped site, then tells the control the picker has gone,
        // in that order.
        mSiteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showOrHideView(false);
                mControl.onSiteSelect(mShownSites.get(position));
                mControl.onViewDismiss();
            }
        });
        findViewById(R.id.os_hchd_bi_site_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mSearchInput.getText().toString().trim());
            }
        });
        findViewById(R.id.os_hchd_bi_site_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More continues whichever list is on screen, asking for PAGE_NEXT.
                if (mShowsSearch) {
                    mControl.requestSearchSite(mSearchKey, PAGE_SERIAL.PAGE_NEXT);
                } else {
                    mControl.requestSite(PAGE_SERIAL.PAGE_NEXT);
                }
            }
        });
        findViewById(R.id.os_hchd_bi_site_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControl.clearSearchHistory();
            }
        });
    }

    /**
     * An empty key ends search mode and asks for the cached site list; any other key starts a
     * search from the cached page. For key "a", mSearchKey becomes "a" and requestSearchSite("a",
     * PAGE_CACHE) runs.
     */
    private void search(String key) {
        if (key.isEmpty()) {
            mShowsSearch = false;
            mControl.requestSite(PAGE_SERIAL.PAGE_CACHE);
            return;
        }
        mSearchKey = key;
        mShowsSearch = true;
        mControl.requestSearchSite(key, PAGE_SERIAL.PAGE_CACHE);
    }

    @Override
    public void setControl(ReportsSiteSelectContract.ICameraSiteSelectControl control) {
        mControl = control;
    }

    /**
     * Toggles the picker: a visible one is hidden, and a hidden or invisible one is shown.
     */
    @Override
    public void showOrHideView() {
        showOrHideView(getVisibility() != View.VISIBLE);
    }

    @Override
    public void showOrHideView(boolean isShow) {
        setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the rows already on screen so the mark moves at once, with More keeping its current
     * visibility.
     */
    @Override
    public void updateCurrentSite(TreeNodeItem currentSite) {
        mCurrentSite = currentSite;
        showSites(mShownSites, findViewById(R.id.os_hchd_bi_site_more).getVisibility() == View.VISIBLE);
    }

    @Override
    public void updateSearchHistory(List<String> searchedHistoryList) {
        LinearLayout history = findViewById(R.id.os_hchd_bi_site_history);
        history.removeAllViews();
        // Tapping an entry puts it in the search box and searches for it. A long press deletes the
        // entry and returns true, which consumes the press.
        for (final String key : searchedHistoryList) {
            TextView item = new TextView(getContext());
            item.setText(key);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchInput.setText(key);
                    search(key);
                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mControl.deleteSearchHistory(key);
                    return true;
                }
            });
            history.addView(item);
        }
    }

    @Override
    public void updateSearchResult(List<TreeNodeItem> searchedResult, boolean isShowLoadMore) {
        // Search results that arrive after the user has left search mode are dropped.
        if (mShowsSearch) {
            showSites(searchedResult, isShowLoadMore);
        }
    }

    @Override
    public void updateSiteList(List<TreeNodeItem> sites, boolean hasMore) {
        if (!mShowsSearch) {
            showSites(sites, hasMore);
        }
    }

    /**
     * sites is copied, so later changes to the caller's list cannot shift row positions. The
     * current site's row gets a mark prefix, and More shows only while hasMore is true.
     */
    private void showSites(List<TreeNodeItem> sites, boolean hasMore) {
        mShownSites = new ArrayList<>(sites);
        List<String> names = new ArrayList<>();
        for (TreeNodeItem site : mShownSites) {
            names.add(site.equals(mCurrentSite) ? "\u2713 " + site.getName() : site.getName());
        }
        mSiteList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        findViewById(R.id.os_hchd_bi_site_more).setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getRootViewVisibility() {
        return getVisibility();
    }

    @Override
    public void refreshOrLoadAllSitesFinish() {
    }

    @Override
    public void refreshOrLoadSearchedSitesFinish() {
    }
}
