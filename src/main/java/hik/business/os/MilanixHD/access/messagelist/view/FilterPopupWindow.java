/*
 * Shows a full-screen, right-aligned popup where the user picks which camera sources filter the
 * message list. The constructor flattens every non-null source list of the given map into one list
 * and stores it back in that same map under a null key. It then inflates the layout, finds the
 * views, creates a SourceSelectPresenter over the map and wires the buttons, in that order, since
 * each step uses what the one before it set. The presenter pushes rows through showSources and
 * reports selection changes, which are rebuilt into the selection map per message type. OK hands
 * that map to FilterCallback with CARDSWIPERECORD as the type.
 */
package hik.business.os.MilanixHD.access.messagelist.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.access.messagelist.presenter.SourceSelectPresenter;
import hik.business.os.MilanixHD.video.constant.ResourceState;
import hik.business.os.MilanixHD.video.entity.SourceInfo;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener,
        SourceListAdapter.OnSourceClickListener, SourceListView {


    private ImageView backButton;
    private SourceSelectPresenter presenter;
    private TextView cancelButton;
    private TextView okButton;
    private XRecyclerView sourceList;
    private View filterRoot;
    private SourceListAdapter adapter;
    /**
     * Localized labels; the cancel button's current text is compared against them to decide which
     * way the select-all toggle goes.
     */
    private String selectText;
    private String deselectText;
    /**
     * Source lists per message type, shared with the caller and handed to the presenter; after
     * construction it also holds the flattened list of all sources under the null key.
     */
    private Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> sourceMap;
    private Context context;
    private View areaLayout;
    /**
     * Flattened list of all sources, built once in the constructor.
     */
    private List<CameraResource> selectedSources = new ArrayList<>();
    /**
     * Per-type lists rebuilt on each selection change; lists are cleared in place rather than
     * replaced, so holders of this map keep the same list objects.
     */
    private Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> selectedMap;
    private View contentView;
    private FilterCallback callback;

    public interface FilterCallback {
        void onFilterConfirmed(Object msgType, Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> selectedMap);
    }

    public FilterPopupWindow(Context context, Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> sourceMap,
                             Object msg_type, Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> selectedMap) {
        super(context);
        this.context = context;
        this.sourceMap = sourceMap;
        this.selectedSources.clear();
        this.selectedSources.addAll(getAllEntries(sourceMap));
        // The null entry is added only after flattening, so it is not counted in itself; for
        // example, {A:[c1,c2], B:null, C:[c3]} puts [c1,c2,c3] under null.
        this.sourceMap.put(null, this.selectedSources);
        // Kept by reference. Selection changes are written into the caller's map only when OK is
        // pressed, just before FilterCallback is called.
        this.selectedMap = selectedMap;
        // initViews reads the content view set here, initPresenter needs filterRoot and the cancel
        // button, and bindListeners needs the presenter.
        setupPopup(context);
        initViews();
        initPresenter();
        bindListeners();
    }

    /**
     * Concatenates the lists of all keys, skipping null values; the order follows the map's key
     * iteration.
     */
    private List<CameraResource> getAllEntries(Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> sourceMap) {
        List<CameraResource> iuiCameras = new ArrayList<>();
        for (final SUBSCRIPTION_MSG_TYPE msgType : sourceMap.keySet()) {
            if (null != sourceMap.get(msgType)) {
                iuiCameras.addAll(sourceMap.get(msgType));
            }
        }
        return iuiCameras;
    }

    private void initViews() {
        this.areaLayout = (ViewGroup) getContentView().findViewById(R.id.areaLayout);
        filterRoot = getContentView().findViewById(R.id.filter_root);
        sourceList = (XRecyclerView) getContentView().findViewById(R.id.list_type);
        sourceList.setPullRefreshEnabled(false);
        cancelButton = (TextView) getContentView().findViewById(R.id.video_msg_filter_resource_cancel_button);
        okButton = (TextView) getContentView().findViewById(R.id.video_msg_filter_resource_ok_button);
        backButton = (ImageView) getContentView().findViewById(R.id.back_img);
    }

    private void setupPopup(Context context) {
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.os_hchd_access_resource_video_msg_filter_layout, null);
        // A tap on this container closes the popup unless a child view consumes the click.
        contentView.findViewById(R.id.access_resource_filter_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Black at alpha 0x55 out of 0xFF dims whatever lies behind the popup.
        final ColorDrawable dw = new ColorDrawable(0x55000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setTouchable(true);

        setOnDismissListener(this);
    }


    /**
     * Guarantees a non-null list for the type: a missing key and a null value both get a fresh
     * empty list, and an existing list is left untouched.
     */
    private void ensureEntry(final Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> m,
                             final SUBSCRIPTION_MSG_TYPE type) {
        if (!m.containsKey(type)) {
            m.put(type, new ArrayList<CameraResource>());
        } else if (null == m.get(type)) {
            m.put(type, new ArrayList<CameraResource>());
        }
    }

    private void initPresenter() {

        // Labels are loaded before updateSelectAllText, which reads them; passing false starts the
        // toggle on the select-all label.
        deselectText = context.getResources().getString(R.string.os_hcm_DeselectAll);
        selectText = context.getResources().getString(R.string.os_hcm_SelectAll);
        presenter = new SourceSelectPresenter(context, filterRoot, sourceMap, this);
        updateSelectAllText(false);
        // Without a caller map, a fresh one is made holding an empty CARDSWIPERECORD list; a
        // caller's map is used as it is, so its CARDSWIPERECORD value may be null.
        if (null == selectedMap) {
            selectedMap = new HashMap<>();
            ensureEntry(selectedMap, SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD);
        }
        // Seeds the presenter with the current selection for the one message type this popup
        // filters.
        presenter.applyFilter(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD,
                selectedMap.get(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD));
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Each callback rebuilds the selection from scratch: all lists are emptied, then every row
        // whose isEnabled is false is added under its own message type, creating the list if
        // needed.
        presenter.setSelectionListener(new SourceSelectPresenter.SelectionCallback() {

            @Override
            public void onSelectionChanged(List<SourceInfo> sourceInfos, ResourceState resourceState) {
                clearSelections();
                //更新orig
                for (final SourceInfo sourceInfo : sourceInfos) {
                    if (!sourceInfo.isEnabled()) {
                        final SUBSCRIPTION_MSG_TYPE type = sourceInfo.getMsgType();
                        final CameraResource camera = sourceInfo.getSource();
                        ensureEntry(selectedMap, type);
                        selectedMap.get(type).add(camera);
                    }
                }
            }
        });
    }

    private void adjustWidth() {
        // The cast requires areaLayout to sit inside a LinearLayout; the width comes from a
        // dimension resource, not from the popup's full width.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) areaLayout.getLayoutParams();
        params.width = (int) context.getResources().getDimension(R.dimen.video_popwindow_width);
        areaLayout.setLayoutParams(params);
    }

    /**
     * Empties lists in place and keeps their keys.
     */
    private void clearSelections() {
        for (final SUBSCRIPTION_MSG_TYPE type : selectedMap.keySet()) {
            selectedMap.get(type).clear();
        }
        if (selectedMap.containsKey(null)) {
            selectedMap.get(null).clear();
        }
    }

    public void show(View rootView) {
        adjustWidth();
        // Anchored to the given root view and aligned to the right edge.
        super.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
    }

    public void setFilterCallback(FilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSourceClick(SourceInfo info, int position) {
        // Only the row position goes to the presenter.
        presenter.onSeek(position);
    }

    @Override
    public void showSources(List<SourceInfo> sourceInfos) {
        // The first call creates the adapter and layout manager; later calls only swap the list,
        // which redraws every row.
        if (null == adapter) {
            adapter = new SourceListAdapter(context, sourceInfos);
            adapter.setListener(this);
            sourceList.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);

            sourceList.setLayoutManager(linearLayoutManager);
            return;
        }
        adapter.setSources(sourceInfos);
    }

    @Override
    public void updateSelectAllText(boolean allDeselected) {
        if (allDeselected) {
            cancelButton.setText(deselectText);
        } else {
            cancelButton.setText(selectText);
        }

    }

    @Override
    public void onClick(View view) {
        // OK closes the presenter before reporting and then dismisses; setFilterCallback must have
        // been called before the tap.
        if (view == okButton) {
            presenter.onClose();
            callback.onFilterConfirmed(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD, selectedMap);
            dismiss();
        } else if (view == cancelButton) {
            // The current label decides the direction: the deselect text hides all and the select
            // text shows all, and then the label flips to the opposite action. A label that
            // matches neither does nothing.
            final String text = cancelButton.getText().toString();
            if (deselectText.equals(text)) {
                presenter.onVisibilityChange(false);
                cancelButton.setText(selectText);
            } else if (selectText.equals(text)) {
                presenter.onVisibilityChange(true);
                cancelButton.setText(deselectText);
            }
        } else if (view == backButton) {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        super.dismiss();
        dismiss();
    }
}
