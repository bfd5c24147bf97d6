/*
 * Runs the source-camera picker for the message list. The constructor flattens a type-to-camera
 * map into one SourceInfo per pair, and applyFilter chooses which entries are displayed and which
 * are disabled. onSeek and onVisibilityChange record pending view states, and onPlay discards
 * them. onClose turns pending states into enabled flags and reports an overall ResourceState to
 * the SelectionCallback. displayedSources stays empty until applyFilter runs.
 */
package hik.business.os.MilanixHD.access.messagelist.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.access.messagelist.view.SourceListView;
import hik.business.os.MilanixHD.video.constant.ResourceState;
import hik.business.os.MilanixHD.video.constant.ViewCallbacks.ViewCallback;
import hik.business.os.MilanixHD.video.entity.SourceInfo;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SourceSelectPresenter extends BasePresenter implements ViewCallback {

    /**
     * One entry per type and camera pair, built once in the constructor; enabled flags are kept
     * here across filters.
     */
    private List<SourceInfo> allSources = new ArrayList<>();
    /**
     * The subset of allSources for the current type filter; onSeek positions index into this list.
     */
    private List<SourceInfo> displayedSources = new ArrayList<>();
    /**
     * Filled by onClose with the sources that end up disabled, not the enabled ones.
     */
    private List<CameraResource> selectedResources = new ArrayList<>();
    private Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> typeResourceMap;
    private SelectionCallback listener;
    private SourceListView view;

    public SourceSelectPresenter(
            Context context,
            View parentView,
            Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> typeResourceMap,
            SourceListView view) {
        super(context);
        this.view = view;
        this.typeResourceMap = typeResourceMap;
        buildSources();
    }

    private void addVisibleSource(SourceInfo sourceInfo) {
        // Keeps the same SourceInfo from appearing twice in the displayed list.
        if (!displayedSources.contains(sourceInfo)) {
            displayedSources.add(sourceInfo);
        }
    }

    private void buildSources() {
        if (typeResourceMap == null) {
            return;
        }
        for (SUBSCRIPTION_MSG_TYPE type : typeResourceMap.keySet()) {
            // Null types or lists are skipped; a camera listed under two types yields two separate
            // entries.
            if (type == null || (typeResourceMap.get(type) == null)) {
                continue;
            }
            List<CameraResource> resources = typeResourceMap.get(type);
            for (CameraResource src : resources) {
                SourceInfo sourceInfo = new SourceInfo();
                sourceInfo.setMsgType(type);
                sourceInfo.setSource(src);
                allSources.add(sourceInfo);
            }
        }
        view.showSources(allSources);
    }

    @Override
    public void onClose() {
        ResourceState state;
        // Commits pending choices: UNSELECT disables, SELECT enables, and NORMAL keeps the current
        // flag.
        selectedResources.clear();
        for (SourceInfo source : displayedSources) {
            if (source.getViewState() == SourceInfo.VIEW_STATE.UNSELECT) {
                source.setEnabled(false);
            } else if (source.getViewState() == SourceInfo.VIEW_STATE.SELECT) {
                source.setEnabled(true);
            }
            if (!source.isEnabled()) {
                selectedResources.add(source.getSource());
            }
        }
        // No disabled source gives ALL, every displayed source disabled gives NONE, and anything
        // between gives PART. For example, 3 displayed with 1 disabled gives PART.
        if (selectedResources.isEmpty()) {
            state = ResourceState.ALL;
        } else {
            state = (displayedSources.size() == selectedResources.size()) ? ResourceState.NONE : ResourceState.PART;
        }
        if (listener != null) {
            // The listener receives allSources, not only the displayed ones.
            listener.onSelectionChanged(allSources, state);
        }
    }

    @Override
    public void onSeek(int position) {
        SourceInfo source = displayedSources.get(position);
        SourceInfo.VIEW_STATE state = source.getViewState();
        // A NORMAL entry flips against its committed flag, so enabled becomes a pending UNSELECT
        // and disabled becomes a pending SELECT; pending states just toggle.
        switch (state) {
            case NORMAL:
                if (source.isEnabled()) {
                    source.setViewState(SourceInfo.VIEW_STATE.UNSELECT);
                } else {
                    source.setViewState(SourceInfo.VIEW_STATE.SELECT);
                }
                break;
            case SELECT:
                source.setViewState(SourceInfo.VIEW_STATE.UNSELECT);
                break;
            case UNSELECT:
                source.setViewState(SourceInfo.VIEW_STATE.SELECT);
                break;
            default:
                break;
        }
        view.showSources(displayedSources);
        // The select-all text shows true only if no displayed source would end up disabled on
        // commit.
        boolean isAll = true;
        for (SourceInfo source2 : displayedSources) {
            if (source2.getViewState() == SourceInfo.VIEW_STATE.UNSELECT
                    || (source2.getViewState() == SourceInfo.VIEW_STATE.NORMAL && !source2.isEnabled())) {
                isAll = false;
                break;
            }
        }
        view.updateSelectAllText(isAll);
    }

    private void resetStates() {
        for (SourceInfo source : displayedSources) {
            // Drops pending toggles; enabled flags stay as last committed.
            source.setViewState(SourceInfo.VIEW_STATE.NORMAL);
        }
        view.showSources(displayedSources);
    }

    public void setSelectionListener(SelectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPlay() {
        resetStates();
    }

    //diabledResources 中的来源标记为不可用
    public void applyFilter(SUBSCRIPTION_MSG_TYPE type, List<CameraResource> diabledResources) {
        // Every source is re-enabled before the new disabled list is applied, so earlier disables
        // do not carry over; sources match the list by identity.
        displayedSources.clear();
        boolean isAll;
        if (diabledResources.isEmpty()) {
            for (SourceInfo source : allSources) {
                source.setEnabled(true);
                if (type == null || source.getMsgType() == type) {
                    displayedSources.add(source);
                }
            }
        } else {
            for (SourceInfo source2 : allSources) {
                source2.setEnabled(true);
                for (CameraResource disabledResource : diabledResources) {
                    if (source2.getSource() == disabledResource) {
                        source2.setEnabled(false);
                    }
                }
                if (type == null || source2.getMsgType() == type) {
                    addVisibleSource(source2);
                }
            }
        }
        view.showSources(displayedSources);
        // True when every displayed source is enabled, and also when none is displayed.
        isAll = true;
        for (SourceInfo source3 : displayedSources) {
            if (!source3.isEnabled()) {
                isAll = false;
                break;
            }
        }
        view.updateSelectAllText(isAll);
    }

    @Override
    public void onVisibilityChange(boolean isAll) {
        // Sets pending states only; onClose applies them.
        if (isAll) {
            for (SourceInfo info : displayedSources) {
                info.setViewState(SourceInfo.VIEW_STATE.SELECT);
            }
        } else {
            for (SourceInfo info : displayedSources) {
                info.setViewState(SourceInfo.VIEW_STATE.UNSELECT);
            }
        }
        view.showSources(displayedSources);
    }

    /**
     * Receives every source with its committed enabled flag and the overall state after onClose.
     */
    public interface SelectionCallback {
        void onSelectionChanged(List<SourceInfo> list, ResourceState resourceState);
    }
}
