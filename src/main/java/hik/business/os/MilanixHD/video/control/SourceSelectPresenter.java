/*
 * Backs a message-filter view in which camera resources are toggled per message type. The
 * constructor flattens the type-to-resources map into a master pool of entries. applyFilter picks
 * the displayed subset and sets each entry's committed enabled flag. Taps and select-all only
 * change a pending view state. onClose turns pending states into enabled flags, collects the
 * disabled resources and reports ALL, PART or NONE to the listener.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.video.constant.ResourceState;
import hik.business.os.MilanixHD.video.constant.ViewCallbacks;
import hik.business.os.MilanixHD.video.entity.SourceInfo;
import hik.business.os.MilanixHD.video.view.MessageFilterView;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 订阅消息筛选功能，资源分为已选中和未选中
 */
public class SourceSelectPresenter extends BasePresenter implements ViewCallbacks.ViewCallback {

    /**
     * Called from onClose with the whole master pool, not just the displayed list.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<SourceInfo> shownList, ResourceState state);
    }

    private MessageFilterView mMessageFilterView;
    /**
     * 页面显示的列表
     */
    private List<SourceInfo> mDisplayedPool = new ArrayList<>();
    /**
     * 所有资源列表
     */
    private List<SourceInfo> mMasterPool = new ArrayList<>();
    private Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> mSubscriptionMap;
    private SelectionListener mListener;
    /**
     * 未订阅资源列表
     */
    private List<CameraResource> mUnselected = new ArrayList<>();

    public SourceSelectPresenter(Context context, View base,
                                 Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> src) {
        super(context);
        mMessageFilterView = MessageFilterView.create(context, base);
        mSubscriptionMap = src;
        initSources();
    }

    private void addDisplayedSource(final SourceInfo src) {
        // Relies on SourceInfo equality to skip duplicates.
        if (!mDisplayedPool.contains(src)) {
            mDisplayedPool.add(src);
        }
    }

    private void initSources() {
        mMessageFilterView.setCallback(this);
        // Null message types are skipped. A resource listed under two types gives two separate
        // entries.
        for (SUBSCRIPTION_MSG_TYPE msgType : mSubscriptionMap.keySet()) {
            if (null == msgType) {
                continue;
            }
            for (CameraResource resource : mSubscriptionMap.get(msgType)) {
                SourceInfo info = new SourceInfo();
                info.setMsgType(msgType);
                info.setSource(resource);
                mMasterPool.add(info);
            }
        }
    }

    private void refreshSelection() {
        // Drops every pending mark, so the view shows only committed enabled flags again.
        for (SourceInfo info : mDisplayedPool) {
            info.setViewState(SourceInfo.VIEW_STATE.NORMAL);
        }
        mMessageFilterView.setSources(mDisplayedPool);
    }

    /**
     * 按界面选择状态更新资源的订阅状态，mUnselected 记录未订阅的资源，并通知 mListener
     *
     * */
    @Override
    public void onClose() {
        // Entries still marked NORMAL keep their previous enabled flag.
        mUnselected.clear();
        for (SourceInfo info : mDisplayedPool) {
            if (info.getViewState() == SourceInfo.VIEW_STATE.UNSELECT) {
                info.setEnabled(false);
            } else if (info.getViewState() == SourceInfo.VIEW_STATE.SELECT) {
                info.setEnabled(true);
            }
            if (!info.isEnabled()) {
                mUnselected.add(info.getSource());
            }
        }
        /**
         * ResourceState 已订阅状态
         * */
        ResourceState state = mUnselected.isEmpty() ? ResourceState.ALL : mDisplayedPool.size() == mUnselected.size() ? ResourceState.NONE : ResourceState.PART;
        if (mListener != null) {
            mListener.onSelectionChanged(mMasterPool, state);
        }
    }

    @Override
    public void onSeek(final int index) {
        // The index must be a valid position in the displayed list.
        SourceInfo curSrc = mDisplayedPool.get(index);
        switch (curSrc.getViewState()) {
            // A tap from NORMAL flips the committed flag: an enabled entry becomes UNSELECT and a
            // disabled one becomes SELECT.
            case NORMAL: // 普通状态下已订阅操作为取消订阅
                if (curSrc.isEnabled()) {
                    curSrc.setViewState(SourceInfo.VIEW_STATE.UNSELECT);
                } else {
                    curSrc.setViewState(SourceInfo.VIEW_STATE.SELECT);
                }
                break;
            case SELECT:
                curSrc.setViewState(SourceInfo.VIEW_STATE.UNSELECT);
                break;
            case UNSELECT:
                curSrc.setViewState(SourceInfo.VIEW_STATE.SELECT);
                break;
            default:
                break;
        }

        mMessageFilterView.setSources(mDisplayedPool);
        // UNSELECT marks and NORMAL entries that stay disabled clear select-all here.
        boolean allSelected = true;
        for (SourceInfo info : mDisplayedPool) {
            if (info.getViewState() == SourceInfo.VIEW_STATE.UNSELECT
                    || (info.getViewState() == SourceInfo.VIEW_STATE.NORMAL && !info.isEnabled())) {
                allSelected = false;
                break;
            }
        }

        mMessageFilterView.updateSelectText(allSelected);
    }

    public void setListener(SelectionListener listener) {
        mListener = listener;
    }

    public void applyFilter(SUBSCRIPTION_MSG_TYPE msgType, List<CameraResource> resources) {
        // Each master entry is re-enabled, even one that the type filter then leaves out of the
        // display.
        mDisplayedPool.clear();
        // An empty resource list enables everything. A null message type shows every type.
        if (resources.isEmpty()) {
            for (SourceInfo info : mMasterPool) {
                info.setEnabled(true);
                if (msgType != null && info.getMsgType() != msgType) {
                    continue;
                }
                mDisplayedPool.add(info);
            }
        } else {
            for (SourceInfo info : mMasterPool) {
                info.setEnabled(true);
                for (CameraResource cp : resources) {
                    // Matches by reference identity, not equals. A listed resource comes out
                    // disabled.
                    if (info.getSource() == cp) {
                        info.setEnabled(false);
                        break;
                    }
                }
                if (msgType != null && info.getMsgType() != msgType) {
                    continue;
                }

                addDisplayedSource(info);
            }
        }
        mMessageFilterView.setSources(mDisplayedPool);


        // Process select All
        boolean allSelected = true;
        // Select-all shows only when every displayed entry is enabled. An empty list counts as all
        // selected.
        for (SourceInfo info : mDisplayedPool) {
            if (!info.isEnabled()) {
                allSelected = false;
                break;
            }
        }
        mMessageFilterView.updateSelectText(allSelected);
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        // True marks every displayed entry SELECT and false marks each UNSELECT. Neither takes
        // effect until onClose.
        if (visible) {
            for (SourceInfo info : mDisplayedPool) {
                info.setViewState(SourceInfo.VIEW_STATE.SELECT);
            }
        } else {
            for (SourceInfo info : mDisplayedPool) {
                info.setViewState(SourceInfo.VIEW_STATE.UNSELECT);
            }
        }

        mMessageFilterView.setSources(mDisplayedPool);
    }

    @Override
    public void onPlay() {
        // Playing discards unsaved marks.
        refreshSelection();
    }

    public void clearView() {
        mMessageFilterView.hideFilter();
    }
}
