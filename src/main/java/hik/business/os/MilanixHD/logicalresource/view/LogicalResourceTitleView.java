/*
 * Drives the resources title bar between two modes: the plain bar with the multi-select and search
 * buttons, and the multi-select bar with cancel and a play button showing the selection count.
 * Clicks become SearchCallback calls only once setSearchCallback has given a callback; until then
 * every click is dropped. setSearchEnabled is the one switch between the modes and is used by
 * initData, resetSearch and the multi-select and cancel clicks. Entering multi-select always
 * resets the count to zero.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.logicalresource.contract.ResourceSearchContract;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * Title bar of the resources tab: the site name (opens the site list), search, multi-select with
 * its cancel, and play of the selected cameras with their count.
 */
public class LogicalResourceTitleView extends BaseView implements ResourceSearchContract.SearchView,
        View.OnClickListener {

    private TextView siteText;
    private View searchImage;
    private View multiSelectText;
    private View cancelText;
    private TextView playText;
    private ResourceSearchContract.SearchCallback callback;

    /**
     * Private so that views come only from create, which runs onCreateView right after
     * construction.
     */
    private LogicalResourceTitleView(View view) {
        super(view);
    }

    public static LogicalResourceTitleView create(View view) {
        LogicalResourceTitleView titleView = new LogicalResourceTitleView(view);
        titleView.onCreateView();
        return titleView;
    }

    @Override
    protected void initView() {
        siteText = findViewById(R.id.logical_resource_title_site_text);
        searchImage = findViewById(R.id.logical_resource_title_search_image);
        multiSelectText = findViewById(R.id.logical_resource_title_multi_select_text);
        cancelText = findViewById(R.id.logical_resource_title_cancel_text);
        playText = findViewById(R.id.logical_resource_title_play_text);
    }

    @Override
    protected void initData() {
        // Starts in the plain bar; this relies on initView having found the views already.
        setSearchEnabled(false);
    }

    @Override
    protected void initListener() {
        siteText.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        multiSelectText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        playText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        // The five buttons are told apart by view id: the site name calls onSearchSubmit, the
        // search image onSearchCancel and the play button onSearchFocus.
        int id = v.getId();
        if (id == R.id.logical_resource_title_site_text) {
            callback.onSearchSubmit();
        } else if (id == R.id.logical_resource_title_search_image) {
            callback.onSearchCancel();
        } else if (id == R.id.logical_resource_title_multi_select_text) {
            // The bar switches mode here before the callback is told, so it has already changed
            // when the listener reacts.
            setSearchEnabled(true);
            callback.onSearchToggle(true);
        } else if (id == R.id.logical_resource_title_cancel_text) {
            setSearchEnabled(false);
            callback.onSearchToggle(false);
        } else if (id == R.id.logical_resource_title_play_text) {
            callback.onSearchFocus();
        }
    }

    @Override
    public void setSearchVisible(boolean visible) {
        // Only the site name is hidden or shown; the other buttons keep the state of their mode.
        siteText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchText(String text) {
        siteText.setText(text);
    }

    @Override
    public void setSearchCallback(ResourceSearchContract.SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows how many resources are selected on the play button; play needs at least one.
     */
    @Override
    public void setSearchType(int count) {
        // For count 3 the button reads the localised play word followed by "(3)"; with 0 it stays
        // disabled, so play can't start with nothing selected.
        playText.setText(String.format("%s(%d)", getString(R.string.os_hcm_Play), count));
        playText.setEnabled(count > 0);
    }

    @Override
    public void resetSearch() {
        setSearchEnabled(false);
    }

    /**
     * true shows the multi-select bar (cancel and play), false the plain bar.
     */
    @Override
    public void setSearchEnabled(boolean enabled) {
        multiSelectText.setVisibility(enabled ? View.GONE : View.VISIBLE);
        searchImage.setVisibility(enabled ? View.GONE : View.VISIBLE);
        cancelText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        playText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // Only entering multi-select resets the count; leaving it hides play without touching its
        // text.
        if (enabled) {
            setSearchType(0);
        }
    }
}
