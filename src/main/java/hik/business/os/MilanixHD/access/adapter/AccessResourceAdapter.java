/*
 * Backs a RecyclerView grid of access resources, binding each item, cast to DODoor, to a door row
 * or to a barrier row with enter and exit sides, chosen by its device type. Action taps are
 * forwarded to an OnItemClickListener, and each also starts a five-second refresh timer stored in
 * disposables; while an item has a key in that map, its row shows a loading view. When that timer
 * fires, or onDoorStatusChanged reports the door, the key is dropped and the row rebound. A
 * separate three-second timer, shared by all rows, switches an expanded lock toolbar back to its
 * open-button view.
 */
package hik.business.os.MilanixHD.access.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milanix.sdk.constant.DoorDeviceType;
import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Device types 0, 1 and 2 double as view types here: 0 selects the door row, and 1 or 2 select the
 * barrier row; the same int is passed as doorResourceType to the toolbar and loading helpers.
 */
public class AccessResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies status texts and icons and applies the selected state of the toolbar buttons for a
     * given item; every bind and click handler re-syncs through it.
     */
    private DoorStatusResolver statusResolver;
    /**
     * Computed once in the constructor from the screen width at that moment.
     */
    private final int itemWidth;
    private OnItemClickListener mListener;
    /**
     * Owned copy of the caller's list; setItems replaces its contents rather than keeping the
     * caller's reference, so later edits to that list have no effect here.
     */
    private List<CameraResource> items = new ArrayList<>();
    private Context context;
    private Map<CameraResource, ImageView> itemImages = new HashMap<>();
    /**
     * Pending five-second refresh timer per resource; the mere presence of a key means the row is
     * waiting, and bind shows the loading view for it. Lookups rely on CameraResource equals and
     * hashCode.
     */
    private Map<CameraResource, Disposable> disposables = new HashMap<>();
    /**
     * Single hide-toolbar timer shared by every row; starting one for a row cancels any pending
     * one for another row.
     */
    private Disposable timer;
    /**
     * Holds only the most recently created refresh timer, so clearTimers can dispose that one
     * directly; earlier timers are reachable only through disposables.
     */
    private Disposable mWaitTimer;
    /**
     * Read once at construction, so a change in server support shows up only in a new adapter.
     */
    private boolean isMapEnabled;

    public AccessResourceAdapter(Context context) {
        this.context = context;
        // Screen width minus three 20-dp gaps, split into three columns; with a 1080 px screen and
        // dp2px returning 60, that is (1080 - 180) / 3 = 300 px.
        itemWidth = (ScreenUtils.getScreenWidth(context) - 3 * DensityUtil.dp2px(this.context, 20.0F)) / 3;
        // Requires an active server in ServerSession when the adapter is built.
        isMapEnabled = ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.MAP);
        statusResolver = new DoorStatusResolver(context);
    }


    /**
     * Cancels any earlier refresh timer for this resource before adding a new one, so repeated
     * taps keep one live timer per resource and restart the five-second wait.
     */
    private void rescheduleRefresh(CameraResource resourceInfo) {
        if (disposables.containsKey(resourceInfo)) {
            Disposable disposable = disposables.get(resourceInfo);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // Removed even when the disposable was null or already disposed, so the put below
            // always starts from an empty slot.
            disposables.remove(resourceInfo);
        }
        disposables.put(resourceInfo, scheduleRefresh(resourceInfo));
    }

    /**
     * Clearing the map before the rebind makes every row drop its loading view, and any refresh
     * timers still running find no key when they fire and do nothing.
     */
    public void clearTimers() {
        disposables.clear();
        notifyDataSetChanged();
        // Only the last refresh timer is disposed here; others are left to fire and no-op against
        // the empty map.
        if (mWaitTimer != null && !mWaitTimer.isDisposed()) {
            mWaitTimer.dispose();
            Log.e("123", " mWaitTimer.dispose()");
        }
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            Log.e("123", " mTimer.dispose()");
        }
    }

    /**
     * A doorResourceType other than 0 is treated as a barrier row, so the holder must match: 0
     * needs a DoorItemViewHolder, anything else a BarrierItemViewHolder, or the cast throws
     * ClassCastException.
     */
    public void setLoadingState(RecyclerView.ViewHolder holder, boolean isLoading, int doorResourceType) {
        if (doorResourceType != 0) {
            BarrierItemViewHolder barrierItemViewHolder = (BarrierItemViewHolder) holder;
            if (isLoading) {
                // While loading, the status icon and text become INVISIBLE rather than GONE, so
                // they keep their space and the row layout does not shift.
                barrierItemViewHolder.loadingView.setVisibility(View.VISIBLE);
                barrierItemViewHolder.keepClosedImage.setVisibility(View.INVISIBLE);
                barrierItemViewHolder.statusText.setVisibility(View.INVISIBLE);
            } else {
                barrierItemViewHolder.loadingView.setVisibility(View.GONE);
                barrierItemViewHolder.keepClosedImage.setVisibility(View.VISIBLE);
                barrierItemViewHolder.statusText.setVisibility(View.VISIBLE);
            }
        } else {
            DoorItemViewHolder doorItemViewHolder = (DoorItemViewHolder) holder;
            if (isLoading) {
                doorItemViewHolder.loadingView.setVisibility(View.VISIBLE);
                doorItemViewHolder.keepClosedImage.setVisibility(View.INVISIBLE);
                doorItemViewHolder.statusText.setVisibility(View.INVISIBLE);
            } else {
                doorItemViewHolder.loadingView.setVisibility(View.GONE);
                doorItemViewHolder.keepClosedImage.setVisibility(View.VISIBLE);
                doorItemViewHolder.statusText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels the pending hide timer first, so the delayed callback cannot later reverse the state
     * set here.
     */
    public void setToolBarState(RecyclerView.ViewHolder holder, boolean isSelected, int doorResourceType, boolean isExit) {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        updateToolBar(holder, isSelected, doorResourceType, isExit);
    }


    /**
     * Index is 0 for door rows and for most enter-side barrier actions, and 1 for exit-side
     * barrier actions; onMapClick carries no index.
     */
    public interface OnItemClickListener {
        void onRemainOpenClick(int index, CameraResource resourceInfo);

        void onMapClick(CameraResource resourceInfo);

        void onCloseClick(int index, CameraResource resourceInfo);

        void onRemainClosedClick(int index, CameraResource resourceInfo);

        void onOpenClick(int index, CameraResource resourceInfo);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Called when a door's state is pushed in; it cancels the refresh timer for that door so the
     * loading view clears at once instead of waiting the full five seconds.
     */
    public void onDoorStatusChanged(CameraResource door) {
        Logger.debug("AccessLogicalResourceAdapter", "当前门状态的变化" + door.getName());
        if (items.size() == 0) {
            return;
        }
        for (CameraResource resource : items) {
            // Both sides are cast to DODoor, so a non-DODoor item or argument throws
            // ClassCastException; equality is whatever DODoor.equals defines.
            if (((DODoor) resource).equals((DODoor) door)) {
                // The map is keyed by the argument, which finds the entry stored under the list
                // item only when the two are equal under equals and hashCode.
                if (disposables.containsKey(door)) {
                    Disposable disposable = disposables.get(door);
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    disposables.remove(door);
                }
                Logger.debug("AccessLogicalResourceAdapter", "notifyItemChanged" + door.getName());
                // indexOf returns the first equal entry, so if the list holds the door twice both
                // passes notify the same position; the position notified is the list index plus
                // one, e.g. index 2 notifies position 3.
                notifyItemChanged(items.indexOf(resource) + 1);
            }
        }

    }

    /**
     * Arms the shared three-second timer that puts one side of a row's toolbar back into its
     * open-button view and re-syncs the button selection; isShowExit picks the exit side of a
     * barrier row.
     */
    public void scheduleHideToolBar(CameraResource door, RecyclerView.ViewHolder holder, int doorResourceType, boolean isShowExit) {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        // The timer emits on a background scheduler; observeOn moves the callback to the main
        // thread, where touching views is allowed.
        timer = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The callback reads the shared field, not its own subscription, so it
                        // bails out if the field was nulled or disposed in the meantime.
                        if (timer == null || timer.isDisposed()) {
                            return;
                        }
                        Logger.debug("123", "当前执行了隐藏工具栏");
                        // Passing true shows the open layout and hides the operation layout,
                        // undoing the expansion made by the lock click.
                        updateToolBar(holder, true, doorResourceType, isShowExit);
                        // Device type 2 uses barrier rows but gets no selection re-sync here,
                        // because only 0 and 1 are checked; updateToolBar above likewise acts only
                        // on 0 and 1.
                        if (doorResourceType == 1) {
                            BarrierItemViewHolder barrierItemViewHolder = (BarrierItemViewHolder) holder;
                            // The two booleans tell the resolver whether each side's operation
                            // layout is showing after the update above.
                            statusResolver.setDoorSelectionWithTools(door, barrierItemViewHolder.enterLockLayout, barrierItemViewHolder.expandKeepOpenLayout,
                                    barrierItemViewHolder.expandKeepClosedLayout, barrierItemViewHolder.enterOperationLayout.getVisibility() == View.VISIBLE
                                    , barrierItemViewHolder.exitLockLayout, barrierItemViewHolder.exitKeepOpenLayout,
                                    barrierItemViewHolder.exitKeepClosedLayout, barrierItemViewHolder.exitOperationLayout.getVisibility() == View.VISIBLE);
                        } else if (doorResourceType == 0) {
                            DoorItemViewHolder doorItemViewHolder = (DoorItemViewHolder) holder;
                            statusResolver.setDoorSelection(door, doorItemViewHolder.lockToolBarLayout,
                                    doorItemViewHolder.remainUnlockedLayout,
                                    doorItemViewHolder.keepClosedLayout, doorItemViewHolder.operationLayout.getVisibility() == View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * A null list throws NullPointerException from addAll after the old items have already been
     * cleared.
     */
    public void setItems(List<CameraResource> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The flag is not read; every call rebinds all rows.
     */
    public void refresh(boolean force) {
        notifyDataSetChanged();
    }

    /**
     * isSelected true shows the open layout and state image and hides the operation layout; false
     * does the reverse. For barriers isShowExit picks the exit side, and only hiding a side also
     * clears the selected state of its three buttons.
     */
    public void updateToolBar(RecyclerView.ViewHolder viewHolder, boolean isSelected, int doorResourceType, boolean isShowExit) {
        // Types other than 0 and 1 fall through both branches and change nothing.
        if (doorResourceType == 0) {
            DoorItemViewHolder holder = (DoorItemViewHolder) viewHolder;

            if (isSelected) {
                holder.openLayout.setVisibility(View.VISIBLE);
                holder.enterStateImage.setVisibility(View.VISIBLE);
                holder.operationLayout.setVisibility(View.GONE);
            } else {
                holder.openLayout.setVisibility(View.GONE);
                holder.enterStateImage.setVisibility(View.GONE);
                holder.operationLayout.setVisibility(View.VISIBLE);
            }
        } else if (doorResourceType == 1) {
            BarrierItemViewHolder barrierItemViewHolder = (BarrierItemViewHolder) viewHolder;
            if (isSelected) {
                if (!isShowExit) {
                    barrierItemViewHolder.openLayout.setVisibility(View.VISIBLE);
                    barrierItemViewHolder.enterOperationLayout.setVisibility(View.GONE);
                    barrierItemViewHolder.enterStateImage.setVisibility(View.VISIBLE);
                } else {
                    barrierItemViewHolder.exitOpenLayout.setVisibility(View.VISIBLE);
                    barrierItemViewHolder.exitOperationLayout.setVisibility(View.GONE);
                    barrierItemViewHolder.exitStateImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isShowExit) {
                    barrierItemViewHolder.openLayout.setVisibility(View.GONE);
                    barrierItemViewHolder.enterOperationLayout.setVisibility(View.VISIBLE);
                    barrierItemViewHolder.enterStateImage.setVisibility(View.GONE);
                    barrierItemViewHolder.enterLockLayout.setSelected(false);
                    barrierItemViewHolder.expandKeepClosedLayout.setSelected(false);
                    barrierItemViewHolder.expandKeepOpenLayout.setSelected(false);
                } else {
                    barrierItemViewHolder.exitOpenLayout.setVisibility(View.GONE);
                    barrierItemViewHolder.exitOperationLayout.setVisibility(View.VISIBLE);
                    barrierItemViewHolder.exitStateImage.setVisibility(View.GONE);
                    barrierItemViewHolder.exitLockLayout.setSelected(false);
                    barrierItemViewHolder.exitKeepOpenLayout.setSelected(false);
                    barrierItemViewHolder.exitKeepClosedLayout.setSelected(false);
                }
            }
        }
    }

    /**
     * Drops the loading flag without disposing the timer; when that timer fires it finds no key
     * and skips the refresh request.
     */
    public void resetItem(CameraResource doorInfo) {
        if (disposables.containsKey(doorInfo)) {
            disposables.remove(doorInfo);
            // If the item is no longer in the list, indexOf gives -1 and position 0 is notified.
            notifyItemChanged(items.indexOf(doorInfo) + 1);
        }
    }

    /**
     * The list argument is not read; every row is rebound from the current items.
     */
    public void refreshItems(final List<CameraResource> resourceInfoList) {
        notifyDataSetChanged();
    }

    /**
     * Returns the new timer so rescheduleRefresh can store it in the map; the caller must put it
     * under the same key, since the callback only acts while that key exists.
     */
    public Disposable scheduleRefresh(final CameraResource resourceInfo) {
        mWaitTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A missing key means the wait was cancelled by onDoorStatusChanged,
                        // resetItem or clearTimers, so the refresh is skipped.
                        if (disposables.containsKey(resourceInfo)) {
                            final DODoor door = (DODoor) resourceInfo;
                            // requestResourceInfo runs on a plain new thread, keeping the request
                            // off the main thread; its result is only logged.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ErrorInfo errorInfo = new ErrorInfo();
                                    Logger.info("AccessLogicalResourceAdapter", "requestResourceInfo result = " + door.requestResourceInfo(errorInfo));
                                }
                            }).start();
                            // The key is removed and the row rebound right away, so the loading
                            // view hides without waiting for the background request to return.
                            disposables.remove(resourceInfo);
                            notifyItemChanged(items.indexOf(resourceInfo) + 1);
                        }
                    }
                });
        return mWaitTimer;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than items; moving an item changes
        // its id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a DODoor, or the cast throws ClassCastException.
        final DODoor door = (DODoor) items.get(position);
        switch (door.getDeviceType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
        // Any other device type yields -1, which onCreateViewHolder does not handle, leaving its
        // holder null.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // Rebinding replaces every click listener on the recycled holder, so each lambda captures
        // this position's item and holder.
        final CameraResource item = items.get(index);
        final DODoor door = (DODoor) item;
        switch (door.getDeviceType()) {
            case 0:
                DoorItemViewHolder doorItemViewHolder = (DoorItemViewHolder) viewHolder;
                doorItemViewHolder.nameText.setText(item.getName());
                doorItemViewHolder.statusText.setText(statusResolver.getDoorStatusText(item));
                doorItemViewHolder.keepClosedImage.setImageDrawable(statusResolver.getDoorStatusIcon(item));
                // The map icon appears only when the server supports maps and the item is on an
                // e-map; its click listener is set either way.
                if (isMapEnabled && item.isAddedToEmap()) {
                    doorItemViewHolder.mapImage.setVisibility(View.VISIBLE);
                } else {
                    doorItemViewHolder.mapImage.setVisibility(View.GONE);

                }
                doorItemViewHolder.mapImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onMapClick(item);
                        }
                    }
                });
                // Without operation permission the action area is swapped for the no-permission
                // layout; the loading state set here is then overwritten below by the
                // pending-refresh check.
                if (door.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_OPERATION)) {
                    doorItemViewHolder.noPermissionLayout.setVisibility(View.GONE);
                    doorItemViewHolder.enterLayout.setVisibility(View.VISIBLE);
                } else {
                    doorItemViewHolder.noPermissionLayout.setVisibility(View.VISIBLE);
                    doorItemViewHolder.enterLayout.setVisibility(View.GONE);
                    setLoadingState(doorItemViewHolder, false, 0);
                }

                // A pending refresh timer keeps the loading view on across rebinds and recycling,
                // since the state lives in the map, not in the holder.
                if (disposables.containsKey(item)) {
                    setLoadingState(doorItemViewHolder, true, 0);
                } else {
                    setLoadingState(doorItemViewHolder, false, 0);
                }
                //工具栏图标
                doorItemViewHolder.lockToolBarImage.setImageDrawable(statusResolver.getDoorIcon(doorItemViewHolder.operationLayout, item));
                // Runs after the icon so the resolver sees the current operationLayout visibility;
                // this order is repeated in each handler that changes the toolbar.
                statusResolver.setDoorSelection(item, doorItemViewHolder.lockToolBarLayout, doorItemViewHolder.remainUnlockedLayout, doorItemViewHolder.keepClosedLayout, doorItemViewHolder.operationLayout.getVisibility() == View.VISIBLE);


                doorItemViewHolder.lockToolBarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // With the open layout hidden the operations are expanded, so this tap
                            // collapses them and sends the close command; otherwise it expands the
                            // operations and arms the three-second auto-collapse.
                            if (doorItemViewHolder.openLayout.getVisibility() == View.GONE) {
                                // setToolBarState also cancels any pending hide timer, so a queued
                                // collapse cannot fire after this one.
                                setToolBarState(doorItemViewHolder, true, 0, false);
                                mListener.onCloseClick(0, item);
                                // The refresh timer is started before showing the loading view;
                                // the view stays on until the timer fires or the door reports a
                                // change.
                                rescheduleRefresh(item);
                                setLoadingState(doorItemViewHolder, true, 0);
                            } else {
                                updateToolBar(doorItemViewHolder, false, 0, false);
                                scheduleHideToolBar(item, doorItemViewHolder, 0, false);
                            }
                            doorItemViewHolder.lockToolBarImage.setImageDrawable(statusResolver.getDoorIcon(doorItemViewHolder.operationLayout, item));
                            statusResolver.setDoorSelection(item, doorItemViewHolder.lockToolBarLayout, doorItemViewHolder.remainUnlockedLayout, doorItemViewHolder.keepClosedLayout, doorItemViewHolder.operationLayout.getVisibility() == View.VISIBLE);

                        }
                    }

                });
                // Open is sent without touching the toolbar layouts, only starting the refresh
                // wait.
                doorItemViewHolder.enterOpenText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onOpenClick(0, item);
                            rescheduleRefresh(item);
                            setLoadingState(doorItemViewHolder, true, 0);
                        }
                    }
                });
                // After the command the toolbar is collapsed and the buttons re-synced, so the
                // chosen mode shows as selected.
                doorItemViewHolder.remainUnlockedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onRemainOpenClick(0, item);
                            rescheduleRefresh(item);
                            setLoadingState(doorItemViewHolder, true, 0);
                            setToolBarState(doorItemViewHolder, true, 0, false);
                            statusResolver.setDoorSelection(item, doorItemViewHolder.lockToolBarLayout, doorItemViewHolder.remainUnlockedLayout, doorItemViewHolder.keepClosedLayout, doorItemViewHolder.operationLayout.getVisibility() == View.VISIBLE);

                        }
                    }
                });
                doorItemViewHolder.keepClosedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onRemainClosedClick(0, item);
                            rescheduleRefresh(item);
                            setLoadingState(doorItemViewHolder, true, 0);
                            setToolBarState(doorItemViewHolder, true, 0, false);
                            statusResolver.setDoorSelection(item, doorItemViewHolder.lockToolBarLayout, doorItemViewHolder.remainUnlockedLayout, doorItemViewHolder.keepClosedLayout, doorItemViewHolder.operationLayout.getVisibility() == View.VISIBLE);

                        }
                    }
                });

                // Tapping empty space collapses the toolbar and cancels the hide timer; unlike the
                // action handlers it needs no listener.
                doorItemViewHolder.blankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setToolBarState(doorItemViewHolder, true, 0, false);
                        statusResolver.setDoorSelection(item, doorItemViewHolder.lockToolBarLayout, doorItemViewHolder.remainUnlockedLayout, doorItemViewHolder.keepClosedLayout, doorItemViewHolder.operationLayout.getVisibility() == View.VISIBLE);
                    }
                });
                break;
            case 2:
            // Device types 1 and 2 share the barrier layout and binding.
            case 1:
                BarrierItemViewHolder barrierItemViewHolder = (BarrierItemViewHolder) viewHolder;
                barrierItemViewHolder.nameText.setText(item.getName());
                Logger.debug("AccessLogicalResourceAdapter", "onBindViewHolder DOOR_DEVICE_BARRIER" + door.getName());
                // Barrier rows take their status text and icon from separate resolver methods than
                // door rows.
                barrierItemViewHolder.statusText.setText(statusResolver.getDoorLockStatusText(item));
                barrierItemViewHolder.keepClosedImage.setImageDrawable(statusResolver.getBarrierStatusIcon(item));
                if (isMapEnabled && item.isAddedToEmap()) {
                    barrierItemViewHolder.mapImage.setVisibility(View.VISIBLE);
                } else {
                    barrierItemViewHolder.mapImage.setVisibility(View.GONE);

                }
                barrierItemViewHolder.mapImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onMapClick(item);
                        }
                    }
                });
                if (door.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_OPERATION)) {
                    barrierItemViewHolder.toolBarLayout.setVisibility(View.VISIBLE);
                    barrierItemViewHolder.noPermissionLayout.setVisibility(View.GONE);
                } else {
                    barrierItemViewHolder.toolBarLayout.setVisibility(View.GONE);
                    barrierItemViewHolder.noPermissionLayout.setVisibility(View.VISIBLE);
                    setLoadingState(barrierItemViewHolder, false, 1);
                }
                // Checked after permission, so when the device type equals
                // DoorDeviceType.DOOR_DEVICE_SMARTEYE the toolbar stays hidden and the
                // no-permission area shows the unable-to-get-info message even for a user with
                // permission.
                if (door.getDeviceType() == DoorDeviceType.DOOR_DEVICE_SMARTEYE) {
                    barrierItemViewHolder.toolBarLayout.setVisibility(View.GONE);
                    barrierItemViewHolder.noPermissionLayout.setVisibility(View.VISIBLE);
                    setLoadingState(barrierItemViewHolder, false, 1);
                    barrierItemViewHolder.noPermissionText.setText(context.getResources().getText(R.string.os_hcm_UnableGetDoorInfo));
                }
                // Runs last, so a pending refresh timer still turns the loading view on even for
                // the rows hidden above.
                if (disposables.containsKey(item)) {
                    setLoadingState(barrierItemViewHolder, true, 1);
                } else {
                    setLoadingState(barrierItemViewHolder, false, 1);
                }
                //工具栏图标
                barrierItemViewHolder.enterLockImage.setImageDrawable(statusResolver.getDoorIcon(barrierItemViewHolder.enterOperationLayout, item));
                // The exit icon comes from getBarrierIcon, while the enter icon uses getDoorIcon.
                barrierItemViewHolder.exitLockImage.setImageDrawable(statusResolver.getBarrierIcon(barrierItemViewHolder.exitOperationLayout, item));

                // One call syncs both sides, each with its own flag for whether that side's
                // operation layout is showing.
                statusResolver.setDoorSelectionWithTools(item, barrierItemViewHolder.enterLockLayout,
                        barrierItemViewHolder.expandKeepOpenLayout,
                        barrierItemViewHolder.expandKeepClosedLayout,
                        barrierItemViewHolder.enterOperationLayout.getVisibility() == View.VISIBLE,
                        barrierItemViewHolder.exitLockLayout,
                        barrierItemViewHolder.exitKeepOpenLayout,
                        barrierItemViewHolder.exitKeepClosedLayout,
                        barrierItemViewHolder.exitOperationLayout.getVisibility() == View.VISIBLE);



                // Open on the enter-side tool area reports index 0.
                barrierItemViewHolder.enterToolOpenText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onOpenClick(0, item);
                            rescheduleRefresh(item);
                            setLoadingState(barrierItemViewHolder, true, 1);
                        }
                    }
                });
                barrierItemViewHolder.enterLockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // When the enter open layout is showing, this expands the enter
                            // operations, collapses the exit side and arms the shared timer to
                            // collapse the enter side after three seconds; otherwise it collapses
                            // the enter side and sends close with index 0.
                            if (barrierItemViewHolder.openLayout.getVisibility() != View.GONE) {
                                updateToolBar(barrierItemViewHolder, false, 1, false);
                                // Passing true for isShowExit collapses the exit side, so only one
                                // side is expanded at a time; it also cancels any pending hide
                                // timer before the new one is armed.
                                setToolBarState(barrierItemViewHolder, true, 1, true);
                                scheduleHideToolBar(item, barrierItemViewHolder, 1, false);
                            } else {
                                setToolBarState(barrierItemViewHolder, true, 1, false);
                                mListener.onCloseClick(0, item);
                                rescheduleRefresh(item);
                                setLoadingState(barrierItemViewHolder, true, 1);
                            }
                            barrierItemViewHolder.enterLockImage.setImageDrawable(statusResolver.getDoorIcon(barrierItemViewHolder.enterOperationLayout, item));
                            statusResolver.setDoorSelectionWithTools(item, barrierItemViewHolder.enterLockLayout,
                                    barrierItemViewHolder.expandKeepOpenLayout,
                                    barrierItemViewHolder.expandKeepClosedLayout,
                                    barrierItemViewHolder.enterOperationLayout.getVisibility() == View.VISIBLE,
                                    barrierItemViewHolder.exitLockLayout,
                                    barrierItemViewHolder.exitKeepOpenLayout,
                                    barrierItemViewHolder.exitKeepClosedLayout,
                                    barrierItemViewHolder.exitOperationLayout.getVisibility() == View.VISIBLE
                            );
                        }

                    }

                });
                // Both enter keep-open and keep-closed collapse only the enter side after sending
                // the command with index 0.
                barrierItemViewHolder.expandKeepOpenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onRemainOpenClick(0, item);
                            rescheduleRefresh(item);
                            setLoadingState(barrierItemViewHolder, true, 1);
                            setToolBarState(barrierItemViewHolder, true, 1, false);
                        }
                    }

                });
                barrierItemViewHolder.expandKeepClosedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onRemainClosedClick(0, item);
                            rescheduleRefresh(item);
                            setLoadingState(barrierItemViewHolder, true, 1);
                            setToolBarState(barrierItemViewHolder, true, 1, false);
                        }
                    }


                });
                // Mirrors the enter lock for the exit side: expand exit and collapse enter with a
                // timed auto-collapse, or collapse exit and send close with index 1.
                barrierItemViewHolder.exitLockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            if (barrierItemViewHolder.exitOpenLayout.getVisibility() != View.GONE) {
                                updateToolBar(barrierItemViewHolder, false, 1, true);
                                setToolBarState(barrierItemViewHolder, true, 1, false);
                                scheduleHideToolBar(item, barrierItemViewHolder, 1, true);
                            } else {
                                mListener.onCloseClick(1, item);
                                rescheduleRefresh(item);
                                setLoadingState(barrierItemViewHolder, true, 1);
                                setToolBarState(barrierItemViewHolder, true, 1, true);
                            }
                            barrierItemViewHolder.exitLockImage.setImageDrawable(statusResolver.getBarrierIcon(barrierItemViewHolder.exitOperationLayout, item));
                            statusResolver.setDoorSelectionWithTools(item, barrierItemViewHolder.enterLockLayout,
                                    barrierItemViewHolder.expandKeepOpenLayout,
                                    barrierItemViewHolder.expandKeepClosedLayout,
                                    barrierItemViewHolder.enterOperationLayout.getVisibility() == View.VISIBLE,
                                    barrierItemViewHolder.exitLockLayout,
                                    barrierItemViewHolder.exitKeepOpenLayout,
                                    barrierItemViewHolder.exitKeepClosedLayout,
                                    barrierItemViewHolder.exitOperationLayout.getVisibility() == View.VISIBLE);
                        }

                    }

                });
                // This open text reports index 1, the same index the exit-side handlers use.
                barrierItemViewHolder.enterOpenText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onOpenClick(1, item);
                            rescheduleRefresh(item);
                            setLoadingState(barrierItemViewHolder, true, 1);
                        }
                    }
                });
                // Exit-side keep-open and keep-closed send index 1 and then collapse only the exit
                // side.
                barrierItemViewHolder.exitKeepOpenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onRemainOpenClick(1, item);
                            rescheduleRefresh(item);
                            setLoadingState(barrierItemViewHolder, true, 1);
                            setToolBarState(barrierItemViewHolder, true, 1, true);
                        }
                    }

                });
                barrierItemViewHolder.exitKeepClosedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onRemainClosedClick(1, item);
                            rescheduleRefresh(item);
                            setLoadingState(barrierItemViewHolder, true, 1);
                            setToolBarState(barrierItemViewHolder, true, 1, true);
                        }
                    }
                });
                // Collapses the exit side and then the enter side; each setToolBarState call also
                // cancels the shared hide timer.
                barrierItemViewHolder.blankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setToolBarState(barrierItemViewHolder, true, 1, true);
                        setToolBarState(barrierItemViewHolder, true, 1, false);
                        statusResolver.setDoorSelectionWithTools(item, barrierItemViewHolder.enterLockLayout,
                                barrierItemViewHolder.expandKeepOpenLayout,
                                barrierItemViewHolder.expandKeepClosedLayout,
                                barrierItemViewHolder.enterOperationLayout.getVisibility() == View.VISIBLE,
                                barrierItemViewHolder.exitLockLayout,
                                barrierItemViewHolder.exitKeepOpenLayout,
                                barrierItemViewHolder.exitKeepClosedLayout,
                                barrierItemViewHolder.exitOperationLayout.getVisibility() == View.VISIBLE);
                    }
                });
                break;
        }
    }

    /**
     * View type 0 inflates the door layout and types 1 and 2 the barrier layout; any other type
     * returns a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // Inflates with the parent for layout params but attachToRoot false, since
            // RecyclerView attaches item views itself.
            View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_item_grid_access_logical_resource, viewGroup, false);
            viewHolder = new DoorItemViewHolder(view);
        } else if (viewType == 1
                || viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_item_grid_access_logical_barrier_door_resource, viewGroup, false);
            viewHolder = new BarrierItemViewHolder(view);
        }
        return viewHolder;
    }

}
