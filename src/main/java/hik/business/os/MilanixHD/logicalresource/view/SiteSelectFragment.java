/*
 * A site picker panel with three areas that swap visibility: the paged list of all sites, the
 * search history keywords, and the search results. Tapping the search box enters search mode,
 * showing the cancel text and history in place of all sites. Submitting a keyword from the
 * keyboard or from history hides history, shows results and asks the presenter for that keyword's
 * cached page; load-more on results asks for the next one. Picking a site in either list hides the
 * panel, hands the node to the presenter and ends management. The presenter fills lists and marks
 * the selection through the ManageView methods and must be set before any user action.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceManageContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;
import hik.common.os.hikcentral.widget.ClearEditText;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

public class SiteSelectFragment extends BaseView implements View.OnClickListener, ResourceManageContract.ManageView {
    private RelativeLayout selectLayout;
    private ClearEditText searchInput;
    private TextView cancelText;
    private ResourceManageContract.ManageCallback presenter;

    private LinearLayout allSitesLayout;
    private XRecyclerView allSitesList;
    private SiteListAdapter allSitesAdapter;

    private LinearLayout historyLayout;
    private ImageView historyClearImage;
    private ListView historyList;
    private SearchHistoryAdapter historyAdapter;

    private LinearLayout searchedLayout;
    private XRecyclerView searchedList;
    private SiteListAdapter searchedAdapter;

    /**
     * Set to 1 by the first tap on the search box and back to 0 only by resetSearch; it decides
     * whether typing reshows history and whether closing the panel must reset search first.
     */
    private int searchState = 0;// 搜索状态: 0 全部站点 1 搜索
    /**
     * Last submitted keyword, reused by load-more on the results so the next page belongs to the
     * same search even if the box text has since changed.
     */
    private String keyword;//搜索关键字

    public static SiteSelectFragment create(View view) {
        SiteSelectFragment fragment = new SiteSelectFragment(view);
        fragment.onCreateView();
        return fragment;
    }

    private SiteSelectFragment(View view) {
        super(view);
    }

    @Override
    protected void initView() {
        selectLayout = (RelativeLayout) findViewById(R.id.site_select_layout);
        searchInput = (ClearEditText) findViewById(R.id.search_input);
        cancelText = (TextView) findViewById(R.id.search_cancel_text);

        allSitesLayout = (LinearLayout) findViewById(R.id.all_sites_layout);
        allSitesList = (XRecyclerView) findViewById(R.id.all_sites_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        allSitesList.setLayoutManager(manager);

        historyLayout = (LinearLayout) findViewById(R.id.search_history_layout);
        historyClearImage = (ImageView) findViewById(R.id.search_history_clear_image);
        historyList = (ListView) findViewById(R.id.search_history_list);

        searchedLayout = (LinearLayout) findViewById(R.id.searched_site_layout);
        searchedList = (XRecyclerView) findViewById(R.id.searched_site_list);
        LinearLayoutManager searchedManager = new LinearLayoutManager(getContext());
        searchedList.setLayoutManager(searchedManager);
    }

    @Override
    protected void initData() {
        allSitesAdapter = new SiteListAdapter(getContext());
        allSitesList.setAdapter(allSitesAdapter);

        historyAdapter = new SearchHistoryAdapter(getContext());
        historyList.setAdapter(historyAdapter);

        // Search results only page forward; their refresh callback below is empty.
        searchedList.setPullRefreshEnabled(false);
        searchedAdapter = new SiteListAdapter(getContext());
        searchedList.setAdapter(searchedAdapter);
    }

    @Override
    protected void initListener() {
        selectLayout.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the text in search mode brings history back if it was hidden and has
                // entries, and hides results shown for the earlier keyword. For example, after
                // searching, changing one letter hides the results and reshows the saved keywords.
                if (searchState == 1
                        && historyLayout.getVisibility() == View.GONE
                        && historyAdapter.getCount() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                }
                if (searchedLayout.getVisibility() == View.VISIBLE) {
                    searchedLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden even for an empty keyword; returning false then leaves
                // the action unconsumed and nothing is searched.
                hideSoftKeyboard(v);

                keyword = searchInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    return false;
                }

                historyLayout.setVisibility(View.GONE);
                searchedLayout.setVisibility(View.VISIBLE);
                // PAGE_CACHE is used for the first request of a keyword; later pages come from
                // load-more with PAGE_NEXT.
                presenter.onManageKeywordPage(keyword, PAGE_SERIAL.PAGE_CACHE);
                return true;
            }
        });
        cancelText.setOnClickListener(this);
        allSitesList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.onManagePage(PAGE_SERIAL.PAGE_FIRST);
            }

            @Override
            public void onLoadMore() {
                presenter.onManagePage(PAGE_SERIAL.PAGE_NEXT);
            }
        });
        allSitesAdapter.setListener(new SiteListAdapter.OnSiteClickListener() {
            @Override
            public void onSiteClick(TreeNodeItem item) {
                // The panel is hidden first, then the chosen node goes to the presenter, then
                // management ends.
                setVisibility(View.GONE);
                presenter.onManageResource(item);
                presenter.onManageEnd();
            }
        });
        historyClearImage.setOnClickListener(this);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(searchInput);

                keyword = historyAdapter.getKeyword(position);
                // setText fires afterTextChanged, which can reshow history and hide results, so
                // the two visibility lines must come after it to have the last word.
                searchInput.setText(keyword);
                historyLayout.setVisibility(View.GONE);
                searchedLayout.setVisibility(View.VISIBLE);
                presenter.onManageKeywordPage(keyword, PAGE_SERIAL.PAGE_CACHE);
            }
        });
        historyAdapter.setOnDeleteListener(new SearchHistoryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String content) {
                // Deleting one history entry passes its text to the presenter.
                presenter.onManageKeyword(content);
            }
        });
        searchedList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                presenter.onManageKeywordPage(keyword, PAGE_SERIAL.PAGE_NEXT);
            }
        });
        searchedAdapter.setListener(new SiteListAdapter.OnSiteClickListener() {
            @Override
            public void onSiteClick(TreeNodeItem item) {
                setVisibility(View.GONE);
                presenter.onManageResource(item);
                presenter.onManageEnd();
            }
        });
    }

    //重置数据
    private void resetSearch() {
        // The state is reset before clearing the text because setText fires afterTextChanged,
        // which would otherwise see state 1 and reshow history.
        searchState = 0;
        searchInput.setText("");

        hideSoftKeyboard(searchInput);

        cancelText.setVisibility(View.GONE);
        allSitesLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the outer layout closes the panel, resetting search first if it is active so the
        // next opening starts on all sites.
        if (id == R.id.site_select_layout) {
            if (searchState == 1) {
                resetSearch();
            }
            setVisibility(View.GONE);
            presenter.onManageEnd();
        } else if (id == R.id.search_input) {
            // Only the first tap switches the layout; later taps in search mode leave it as is.
            if (searchState == 0) {
                cancelText.setVisibility(View.VISIBLE);
                allSitesLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
            }
            searchState = 1;
        } else if (id == R.id.search_cancel_text) {
            resetSearch();
        } else if (id == R.id.search_history_clear_image) {
            // The history clear icon calls onManageStart on the presenter.
            presenter.onManageStart();
        }
    }

    @Override
    public void showManagePage() {
        // Toggles the panel. When hidden, it takes focus and shows; when shown, it resets any
        // search, hides and closes the keyboard.
        if (getVisibility() == View.GONE) {
            searchInput.requestFocus();
            setVisibility(View.VISIBLE);
        } else {
            if (searchState == 1) {
                resetSearch();
            }
            setVisibility(View.GONE);

            hideSoftKeyboard(searchInput);
        }
    }

    @Override
    public void setManageCallback(ResourceManageContract.ManageCallback callback) {
        presenter = callback;
    }

    @Override
    public void addManageItem(TreeNodeItem treeNode) {
        // Both lists mark the same node, so the selection shows whichever list is visible.
        allSitesAdapter.setSelected(treeNode);
        searchedAdapter.setSelected(treeNode);
    }

    @Override
    public void setManageKeywords(List<String> keywords) {
        historyAdapter.setItems(keywords);
    }

    @Override
    public void setManageItems(List<TreeNodeItem> treeNodes, boolean isMore) {
        // isMore decides whether the all-sites list may load another page.
        allSitesList.setHasMore(isMore);
        allSitesAdapter.setItems(treeNodes);
    }

    @Override
    public void setManageLoading(boolean isLoading) {
        // Same show and hide steps as showManagePage, but the flag picks the direction instead of
        // the current visibility.
        if (isLoading) {
            searchInput.requestFocus();
            setVisibility(View.VISIBLE);
        } else {
            if (searchState == 1) {
                resetSearch();
            }
            setVisibility(View.GONE);

            hideSoftKeyboard(searchInput);
        }
    }

    @Override
    public void hideManagePage() {
        // Stops only the all-sites indicators; the results list is stopped by refreshManage.
        allSitesList.refreshComplete();
        allSitesList.loadMoreComplete();
    }

    @Override
    public void appendManageItems(List<TreeNodeItem> treeNodes, boolean isMore) {
        searchedList.setHasMore(isMore);
        // setItems replaces the contents, so the results show only the nodes passed in this call.
        searchedAdapter.setItems(treeNodes);
    }

    @Override
    public void refreshManage() {
        // Only load-more needs ending on the results list, since its refresh is disabled.
        searchedList.loadMoreComplete();
    }
}
