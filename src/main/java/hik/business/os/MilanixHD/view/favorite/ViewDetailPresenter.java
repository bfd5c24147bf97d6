/*
 * Drives the detail page for a single view id. The constructor binds the page view and starts the
 * first load. turnPage fetches the behavior for that id and either draws its cached views at once
 * or runs a ViewListPageAction whose callback draws the list. Selecting a view gathers its cameras
 * and opens VideoActivity, with the play parameters handed over through ComponentHub.
 */
package hik.business.os.MilanixHD.view.favorite;

import android.content.Intent;

import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.PlayData;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.view.contract.PageContract;
import hik.business.os.MilanixHD.view.view.ViewDetailActivity;
import hik.business.os.MilanixHD.view.view.ViewDetailPage;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.ViewListPageAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraWrapper;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the detail page of one view id. It opens from cache and fetches the first page
 * only when the cache is empty.
 */
public class ViewDetailPresenter extends BasePresenter implements PageContract.PagePresenter {
    /**
     * Used both to close the page on refresh and as the context for starting VideoActivity.
     */
    private ViewDetailActivity activity;
    private PageContract.PageView view;
    private int viewId;
    /**
     * Replaced on every turnPage; ViewLoadCallback reads this field when it runs, not a value
     * captured at task start.
     */
    private DOViewListBehavior viewBehavior;

    public ViewDetailPresenter(ViewDetailActivity activity, int viewId) {
        super(activity);
        this.activity = activity;
        view = ViewDetailPage.create(activity.getRootView());
        view.setPresenter(this);
        this.viewId = viewId;
        // Runs last, after setPresenter, so the cache path can call view.showViews on a view that
        // is already bound to this presenter.
        loadInitialView();
    }

    private void loadInitialView() {
        // The view id itself is what the page shows as its number.
        view.showPageNumber(viewId);
        turnPage(PAGE_SERIAL.PAGE_CACHE);
    }

    /**
     * Refresh closes the activity instead of reloading it.
     */
    @Override
    public void refresh() {
        activity.finish();
    }

    @Override
    public void turnPage(PAGE_SERIAL pageSerial) {
        // The behavior is looked up for viewId on every page turn. ViewLoadCallback reads the one
        // stored by the latest turn.
        viewBehavior = ServerSession.getInstance().getUser()._getViewListBehavior(viewId);
        // With no behavior, nothing is drawn, no task starts and the page keeps whatever state it
        // had.
        if (viewBehavior == null) {
            return;
        }
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            List<DOView> views = viewBehavior.getAll();
            List<IUIView> resources = new ArrayList<>();
            for (DOView doView : views) {
                resources.add((IUIView) doView);
            }
            // Only a non-empty cache ends here. For example, 0 cached views turns PAGE_CACHE into
            // a PAGE_FIRST request below.
            if (!CollectionUtil.isEmpty(resources)) {
                view.showViews(resources, viewBehavior.hasMoreData());
                return;
            } else {
                pageSerial = PAGE_SERIAL.PAGE_FIRST;
            }
        }
        // The fetch runs through TaskExecutor, and its outcome comes back through
        // onViewListFinish.
        ViewListPageAction listPageTask =
                new ViewListPageAction(viewBehavior, pageSerial, new ViewLoadCallback());
        new TaskExecutor(listPageTask).start();
    }

    @Override
    public void selectItem(final IUIView uiView) {
        List<CameraResource> cameras = new ArrayList<>();
        // A camera used by several items is added only once (contains uses equals), and the order
        // of first appearance is kept.
        for (CameraWrapper wrapper : uiView.getViewItemList()) {
            // For example, items showing cameras A, B, A give the list [A, B].
            if (!cameras.contains(wrapper.getCamera())) {
                cameras.add(wrapper.getCamera());
            }
        }
        PlayData.LiveViewData liveViewData = new PlayData.LiveViewData();
        liveViewData.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);
        liveViewData.setSelectedCameras(cameras);
        // The same deduplicated list is both the set to play and the full list.
        liveViewData.setCameras(cameras);
        liveViewData.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        // Stored before startActivity so the parameters are already in place when VideoActivity
        // opens.
        ComponentHub.getInstance().put("play_param", liveViewData);
        Intent intent = new Intent();
        intent.setClass(activity, VideoActivity.class);
        activity.startActivity(intent);
    }

    private class ViewLoadCallback implements ViewListPageAction.ViewListListener {
        @Override
        public void onViewListFinish(ErrorInfo errorInfo) {
            // The empty state is set for every outcome; on success or noData, showViews then draws
            // the list over it.
            view.showEmpty();
            // Other errors leave only the empty state shown.
            if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())
                    || ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())) {
                List<IUIView> resources = new ArrayList<>();
                boolean hasMoreData = false;
                // noData is handled like success, so an empty behavior still reaches showViews,
                // with an empty list and hasMoreData taken from the behavior.
                List<DOView> views = viewBehavior.getAll();
                for (DOView doView : views) {
                    resources.add((IUIView) doView);
                }
                hasMoreData = viewBehavior.hasMoreData();
                view.showViews(resources, hasMoreData);
            }
        }
    }
}
