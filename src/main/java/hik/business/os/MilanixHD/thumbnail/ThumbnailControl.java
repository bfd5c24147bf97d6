/*
 * Refreshes the snapshots of thumbnail items visible in a `RecyclerView` once a minute. The
 * constructor registers with `ThumbnailStateHolder`, whose notifications set the auto refresh
 * flag; the flag's first value comes from a preference. `setAutoRefresh(true)` starts an RxJava
 * interval delivered on the main thread. Each tick reads the visible range from the
 * `LinearLayoutManager`, widens it, and calls `refreshSnapshot` on each item's camera. Ticks skip
 * while scrolling or while no resources are set. `release` stops the timer and unregisters the
 * observer.
 */
package hik.business.os.MilanixHD.thumbnail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DODoor;

import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.Logger;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class ThumbnailControl implements ThumbnailContract.View2, Observer {
    /**
     * Set only once, because `setRecyclerView` ignores later calls.
     */
    private RecyclerView recyclerView;

    /**
     * Any non-idle state, dragging or settling, counts as scrolling, and ticks then skip the
     * refresh.
     */
    private boolean isScrolling = false;

    /**
     * Looked up lazily and stays null when the recycler's manager is not a `LinearLayoutManager`,
     * so no positions are found.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Gates only `startTimer`; changing it does not stop a timer that is already running.
     */
    private boolean autoRefreshEnabled = false;

    private List<CameraResource> logicalResources;

    private Disposable refreshDisposable;

    /**
     * Set by `stopTimer` so that a tick delivered after dispose exits; cleared on each start.
     */
    private boolean timerCancelled = false;

    public ThumbnailControl() {
        // `release` must undo this registration, or the holder keeps a reference to this object.
        ThumbnailStateHolder.getInstance().addObserver(this);
        if (PreferenceStore.getInstance().isActivityThumbnail()) {
            autoRefreshEnabled = true;
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * can't do anything to support other layout manager
     */
    private void findLayoutManager() {
        if (recyclerView != null) {
            // Cached after the first successful lookup; `refreshVisibleItems` clears it to force a
            // new lookup.
            if (layoutManager == null) {
                RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
                if (layoutManager1 instanceof LinearLayoutManager) {
                    layoutManager = (LinearLayoutManager) layoutManager1;
                }
            }
        }
    }

    private void stopTimer() {
        if (refreshDisposable != null) {
            Logger.debug("ActivityThumbnailControl", "closeTimer:");
            timerCancelled = true;
            refreshDisposable.dispose();
            // Nulling lets `startTimer` pass its null check and create a new timer.
            refreshDisposable = null;
        }
    }

    private void startTimer() {
        // Does nothing unless auto refresh was enabled by the preference or by a state holder
        // update, and does nothing while a timer is already running.
        if (!autoRefreshEnabled || refreshDisposable != null) {
            return;
        }
        timerCancelled = false;
        Logger.debug("ActivityThumbnailControl", "startTime:");
        // The first tick comes after 60 seconds, not at once; observing on the main thread keeps
        // the view work on the UI thread.
        io.reactivex.Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored during subscribe so `stopTimer` can cancel this subscription.
                        refreshDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (timerCancelled) {
                            stopTimer();
                            return;
                        }
                        // With no resources the tick is skipped, but the timer keeps running.
                        if (logicalResources == null || logicalResources.isEmpty()) {
                            return;
                        }
                        Logger.debug("ActivityThumbnailControl", "refreshView");
                        Logger.debug("ActivityThumbnailControl", "mIsScroll:" + isScrolling);
                        refreshVisibleItems();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        stopTimer();
                    }
                });
    }

    /**
     * Shared with `updateVisiblePositions`; -1 means no position was found.
     */
    int firstPosition = -1;

    int lastPosition = -1;

    private void refreshVisibleItems() {
        if (isScrolling) {
            return;
        }
        // Reset so values left from the previous tick are not reused.
        firstPosition = -1;
        lastPosition = -1;
        updateVisiblePositions();
        // Both -1 means no cached manager or no visible items (`RecyclerView.NO_POSITION` is -1),
        // so the manager is looked up again and the read retried.
        if (firstPosition == -1 && lastPosition == -1) {
            layoutManager = null;
            findLayoutManager();
            updateVisiblePositions();
        }
        // Widens by one item before the first. Since the loop end is exclusive, the increment
        // below makes the last visible item included: visible 3..7 of 20 items refreshes 2..7.
        if (firstPosition > 0) {
            firstPosition--;
        }
        // Keeps the exclusive end within the list size so `get(i)` stays in range; an end equal to
        // the size is left as is.
        if (lastPosition > logicalResources.size()) {
            lastPosition = logicalResources.size();
        } else if (lastPosition < logicalResources.size()) {
            lastPosition++;
        }
        Logger.debug("ActivityThumbnailControl", "firstPosition:" + firstPosition);
        Logger.debug("ActivityThumbnailControl", "lastPosition:" + lastPosition);
        Logger.debug("ActivityThumbnailControl", "mIUILogicalResourceList.size():" + logicalResources.size());
        // Still no position after the retry, so nothing is refreshed this tick.
        if (firstPosition == -1 || lastPosition == -1) {
            return;
        }
        for (int i = firstPosition; i < lastPosition; i++) {
            CameraResource iuiLogicalResource = logicalResources.get(i);
            DOCamera doCamera;
            // A camera is used directly, a car check unit gives its camera, a door gives its video
            // info, and any other type is skipped.
            if (iuiLogicalResource instanceof DOCamera) {
                doCamera = (DOCamera) iuiLogicalResource;
            } else if (iuiLogicalResource instanceof DOCarCheckUnit) {
                doCamera = ((DOCarCheckUnit) iuiLogicalResource).getCamera();
            } else if (iuiLogicalResource instanceof DODoor) {
                CameraResource iuiBaseDoor = ((Door) iuiLogicalResource).getVideoInfo();
                doCamera = (DOCamera) iuiBaseDoor;
            } else {
                continue;
            }
            // An item that yields no camera is skipped.
            if (doCamera != null) {
                Logger.debug("ActivityThumbnailControl", "doCamera.getSnapshotIdentifier():" + doCamera.getSnapshotIdentifier());
                ((Camera2) doCamera).refreshSnapshot();
            }
        }
    }

    private void updateVisiblePositions() {
        if (layoutManager != null) {
            firstPosition = layoutManager.findFirstVisibleItemPosition();
            lastPosition = layoutManager.findLastVisibleItemPosition();
        }
    }

    /**
     * After this call, state holder notifications no longer reach this object.
     */
    public void release() {
        stopTimer();
        ThumbnailStateHolder.getInstance().deleteObserver(this);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        // Only the first recycler is accepted, which also keeps the scroll listener from being
        // added twice.
        if (this.recyclerView != null) {
            return;
        }
        Logger.debug("ActivityThumbnailControl", "setLogicalResourceXRecyclerView:");
        this.recyclerView = recyclerView;
        setupScrollListener();
    }

    @Override
    public void setLogicalResources(List<CameraResource> logicalResources) {
        // The list must be non-null, because its size is logged. It is kept by reference, so later
        // changes to it are seen on the next tick.
        Logger.debug("ActivityThumbnailControl", "logicalResourceList:" + logicalResources.size());
        this.logicalResources = logicalResources;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        // `startTimer` returns early when auto refresh is disabled, so passing true may start
        // nothing.
        if (autoRefresh) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (observable instanceof ThumbnailStateHolder) {
            if (arg != null) {
                // A null argument leaves the flag unchanged, and a non-`Boolean` argument throws
                // `ClassCastException`.
                autoRefreshEnabled = (Boolean) arg;
            }
        }
    }
}
