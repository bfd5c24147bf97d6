/*
 * Lists camera views in a paged grid and opens one when it is tapped. The presenter fills the grid
 * through showViews and the title through showPageNumber. Pull-to-refresh and load-more request
 * the first or next page, and showEmpty stops both animations. A tap on a view that has resources
 * stores it in selectedView, shows loading and runs ViewResourceInfoAction on a TaskExecutor.
 * onResourceInfoFinish then dismisses the loading and hands selectedView to the presenter. The
 * back button asks the presenter to refresh.
 */
package hik.business.os.MilanixHD.view.view;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.view.contract.PageContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.business.interaction.ViewResourceInfoAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewDetailPage extends BaseView implements View.OnClickListener, PageContract.PageView, ViewResourceInfoAction.ResourceInfoListener {
    private ImageView backImage;
    private XRecyclerView recyclerView;
    private TextView titleText;

    private ViewListAdapter adapter;
    private PageContract.PagePresenter presenter;
    private List<IUIView> views = new ArrayList<>();
    private GridLayoutManager layoutManager;
    /**
     * The click handler sets this just before the resource-info task starts, and
     * onResourceInfoFinish reads it back.
     */
    private IUIView selectedView;

    public ViewDetailPage(View rootView) {
        super(rootView);
    }

    public static ViewDetailPage create(View rootView) {
        ViewDetailPage view = new ViewDetailPage(rootView);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.view_back_image);
        recyclerView = (XRecyclerView) findViewById(R.id.favorite_view_detail);
        titleText = (TextView) findViewById(R.id.view_title_txt);

        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // The header starts with the grey empty-state colour, and showViews switches it to white
        // once views exist.
        recyclerView.getRefreshHeader().setHeaderBackgroundColor(getContext().getResources().getColor(R.color.login_hik_back_f0f0f0));
    }

    @Override
    protected void initData() {
        // Mode 0 gives the two-column card layout, with a single placeholder row when the list is
        // empty.
        adapter = new ViewListAdapter(getContext(), 0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.turnPage(PAGE_SERIAL.PAGE_FIRST);
            }

            @Override
            public void onLoadMore() {
                presenter.turnPage(PAGE_SERIAL.PAGE_NEXT);
            }
        });

        adapter.setOnItemClickListener(new ViewListAdapter.OnViewItemClickListener() {
            @Override
            public void onItemClick(IUIView view) {
                if (presenter == null) {
                    return;
                }
                // A view with no items is rejected with a toast before any task starts, so
                // selectedView keeps its previous value.
                if (CollectionUtil.isEmpty(view.getViewItemList())) {
                    showToast(R.string.os_hcm_NoResource);
                    return;
                }
                selectedView = view;
                showLoading();
                // The page itself is the listener, so the result comes back through
                // onResourceInfoFinish.
                ViewResourceInfoAction action = new ViewResourceInfoAction(view, ViewDetailPage.this);
                TaskExecutor executor = new TaskExecutor(action);
                executor.start();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_back_image) {
            presenter.refresh();
        }
    }

    @Override
    public void setPresenter(PageContract.PagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showViews(List<IUIView> data, boolean hasMore) {
        // Copies the incoming data into the page's own list before it goes to the adapter.
        views.clear();
        views.addAll(data);
        adapter.setItems(views);
        // A non-empty result gets a white background and two columns. An empty result gets grey
        // and one span, so the adapter's single placeholder row fills the width.
        if (!CollectionUtil.isEmpty(views)) {
            recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.main_color_white));
            recyclerView.getRefreshHeader().setHeaderBackgroundColor(getContext().getResources().getColor(R.color.main_color_white));
            layoutManager.setSpanCount(2);
        } else {
            recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.login_hik_back_f0f0f0));
            recyclerView.getRefreshHeader().setHeaderBackgroundColor(getContext().getResources().getColor(R.color.login_hik_back_f0f0f0));
            layoutManager.setSpanCount(1);
        }
        // Load-more is enabled only while the presenter reports more pages.
        recyclerView.setLoadingMoreEnabled(hasMore);
    }

    @Override
    public void showEmpty() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }


    @Override
    public void showPageNumber(int current) {
        // Page number 0 gets the public views title, 1 gets the private views title, and any other
        // value gets the general camera views title.
        switch (current) {
            case 0:
                titleText.setText(getString(R.string.os_hcm_PublicView));
                break;
            case 1:
                titleText.setText(getString(R.string.os_hcm_PrivateView));
                break;
            default:
                titleText.setText(getString(R.string.os_hcm_CameraViews));
        }
    }

    @Override
    public void onResourceInfoFinish(ErrorInfo errorInfo) {
        // The error info is not read: the loading is dismissed and selectedView is passed to the
        // presenter in every case.
        dismissLoading();
        presenter.selectItem(selectedView);
    }
}
