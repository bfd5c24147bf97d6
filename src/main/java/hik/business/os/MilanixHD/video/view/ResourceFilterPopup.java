/*
 * Full-screen popup for choosing one message type, or all types, and the camera sources selected
 * for that type. The constructor adds a combined source list under the null key of the caller's
 * map, inflates the layout, then looks up views, fills the type grid and binds listeners. Picking
 * a grid entry re-applies the SourceSelectPresenter to that type's selection list and refreshes
 * the summary label. Selection changes reported by the selector rebuild selectedResourceMap. OK
 * hands the chosen type and the map to the FilterCallback and closes the popup.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.constant.ResourceState;
import hik.business.os.MilanixHD.video.control.SourceSelectPresenter;
import hik.business.os.MilanixHD.video.entity.SourceInfo;
import hik.business.os.MilanixHD.video.view.component.AnchorInfo;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息类型与资源筛选弹窗
 */
public class ResourceFilterPopup extends PopupWindow implements OnClickListener
{
    private View rootView;

    private ViewGroup areaLayout;

    private View filterRoot;

    private GridView gridView;
    
    /**
     * Message types shown in the grid after its leading all-types entry; grid position p from 1
     * upward maps to typeList.get(p - 1).
     */
    private List<SUBSCRIPTION_MSG_TYPE> typeList = new ArrayList<>();
    
    private TextView resetText;
    
    private TextView okText;
    
    private TextView titleText;
    
    //选择资源
    private SourceSelectPresenter resourceFilter;
    
    private EventTypeAdapter filterAdapter;

    private Context context;
    
    /**
     * The caller's own map of sources per type, so the null key added by the constructor, holding
     * every source of every type, is added to that map as well.
     */
    private Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> allResourceMap;

    /**
     * Per-type lists of the sources the selector reported as not enabled, with the null key
     * collecting the same sources across all types. It is built here when the caller passes null.
     */
    private Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> selectedResourceMap;

    /**
     * Null for all types, otherwise a SUBSCRIPTION_MSG_TYPE, which initFilterList casts it to.
     */
    private Object selectedFilter;

    private List<CameraResource> resourceList = new ArrayList<>();
    
    private FilterCallback callback;

    /**
     * Screen bounds of the view the popup opens under. showAt sets it before positionPopup reads
     * it.
     */
    private AnchorInfo anchor;
    
    private LinearLayout sourceNameLayout;
    
    private TextView sourceNameText;
    
    private ImageView backImage;


    public ResourceFilterPopup(Context context,
                               Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> allResourceMap,
                               Object selectFilterType,
                               Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> selectedResourceMap)
    {
        super(context);
        this.context = context;
        this.allResourceMap = allResourceMap;
        this.resourceList.clear();
        // Flattened before the null key is added, so the combined list holds only the lists
        // already in the map.
        this.resourceList.addAll(flattenResources(allResourceMap));
        // The null key stands for all types, so the selector and the summary label can handle all
        // types the same way as a single type.
        this.allResourceMap.put(null, resourceList);
        this.selectedFilter = selectFilterType;
        this.selectedResourceMap = selectedResourceMap;
        // Order matters: initViews looks views up in the content view set here, initFilterList
        // uses the grid and selector from initViews, and bindListeners needs all of them.
        initContentView(context);
        initViews();
        initFilterList();
        bindListeners();
    }

    private List<CameraResource> flattenResources(Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> resourceMap)
    {
        List<CameraResource> resources = new ArrayList<>();
        // A source listed under several types appears once per type in the combined list.
        for (SUBSCRIPTION_MSG_TYPE type : resourceMap.keySet())
        {
            resources.addAll(resourceMap.get(type));
        }
        return resources;
    }

    private void initViews()
    {
        areaLayout = (ViewGroup) getContentView().findViewById(R.id.areaLayout);
        filterRoot = getContentView().findViewById(R.id.filter_root);
        resetText = (TextView) getContentView().findViewById(R.id.reset_txt);
        okText = (TextView) getContentView().findViewById(R.id.ok_txt);
        titleText = (TextView) getContentView().findViewById(R.id.title);
        backImage = (ImageView) getContentView().findViewById(R.id.back_img);
        gridView = (GridView) getContentView().findViewById(R.id.event_grad_view);
        sourceNameLayout = (LinearLayout) getContentView().findViewById(R.id.source_name_layout);
        sourceNameText = (TextView) getContentView().findViewById(R.id.source_name_txt);
        //选择窗口
        resourceFilter = new SourceSelectPresenter(context, getContentView().findViewById(R.id.video_msg_filter_resource_layout), allResourceMap);
        //设置view的宽高
        filterRoot.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread, after the content has been attached, and forces the
                // filter root to the display's full width and height.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int screenHeight = wm.getDefaultDisplay().getHeight();
                int screenWidth = wm.getDefaultDisplay().getWidth();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
                filterRoot.setLayoutParams(params);
            }
        });
    }

    private void initContentView(Context context)
    {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.os_hchd_video_msg_filter_layout, null);
                
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, with a transparent background and outside touches enabled, so the popup
        // receives key input and an outside touch can dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
    
    private void updateSourceNameText(ResourceState state)
    {
        switch (state)
        {
            case NONE:
                sourceNameText.setText(context.getResources().getString(R.string.os_hcm_NoData));
                break;
            case ALL:
                sourceNameText.setText(context.getResources().getString(R.string.os_hcm_All));
                break;
            case PART:
                sourceNameText.setText(context.getResources().getString(R.string.os_hcm_Part));
                break;
            default:
                break;
        }
    }

    private void updateSourceNameForType(SUBSCRIPTION_MSG_TYPE type)
    {
        // Both maps get an empty list for an absent or null entry before their sizes are compared.
        ensureEntry(selectedResourceMap, type);
        ensureEntry(allResourceMap, type);

        // Entries are sources the selector reported as not enabled. A full list means nothing of
        // this type remains and the label reads NoData, an empty list reads All, and anything in
        // between reads Part. Two empty lists pass the first test and give NoData.
        if (selectedResourceMap.get(type).size() == allResourceMap.get(type).size())
        {
            updateSourceNameText(ResourceState.NONE);
        }
        else if (selectedResourceMap.get(type).isEmpty())
        {
            updateSourceNameText(ResourceState.ALL);
        }
        else if (!(selectedResourceMap.get(type).size() == allResourceMap.get(type).size()))
        {
            updateSourceNameText(ResourceState.PART);
        }
    }

    private void ensureEntry(Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> resourceMap, SUBSCRIPTION_MSG_TYPE type)
    {
        // Handles both a missing key and a key mapped to null, and leaves an existing list
        // untouched. A null type creates the all-types entry.
        if (!resourceMap.containsKey(type))
        {
            resourceMap.put(type, new ArrayList<CameraResource>());
        }
        else if (resourceMap.get(type) == null)
        {
            resourceMap.put(type, new ArrayList<CameraResource>());
        }
    }

    private void initFilterList()
    {
        // A null map from the caller means there is no earlier selection, so empty lists are
        // created for all types and for each grid type.
        if (selectedResourceMap == null)
        {
            selectedResourceMap = new HashMap<>();
            ensureEntry(selectedResourceMap, null);
            // Any project mode other than 2 adds UVSS, both here and in typeList below, which
            // keeps the map and the grid in step.
            if (ProjectManager.getInstance().getMode() != 2)
            {
                ensureEntry(selectedResourceMap, SUBSCRIPTION_MSG_TYPE.UVSS);
            }
            ensureEntry(selectedResourceMap, SUBSCRIPTION_MSG_TYPE.ANPR);
            ensureEntry(selectedResourceMap, SUBSCRIPTION_MSG_TYPE.FACIALMATCH);
            ensureEntry(selectedResourceMap, SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD);
        }

        if (ProjectManager.getInstance().getMode() != 2)
        {
            typeList.add(SUBSCRIPTION_MSG_TYPE.UVSS);
        }
        typeList.add(SUBSCRIPTION_MSG_TYPE.ANPR);
        typeList.add(SUBSCRIPTION_MSG_TYPE.FACIALMATCH);
        typeList.add(SUBSCRIPTION_MSG_TYPE.CARDSWIPERECORD);
            
        filterAdapter = new EventTypeAdapter(context, typeList);
        gridView.setAdapter(filterAdapter);
        
        // Restores the caller's earlier choice; null marks the all-types entry.
        filterAdapter.setSelectedItem(selectedFilter);
        if (selectedFilter == null)
        {
            resourceFilter.applyFilter(null, selectedResourceMap.get(null));
            updateSourceNameForType(null);
        }
        else
        {
            SUBSCRIPTION_MSG_TYPE typeFilter = (SUBSCRIPTION_MSG_TYPE) selectedFilter;
            resourceFilter.applyFilter(typeFilter, selectedResourceMap.get(typeFilter));
            updateSourceNameForType(typeFilter);
        }
    }
    
    private void bindListeners()
    {
        filterRoot.setOnClickListener(this);
        resetText.setOnClickListener(this);
        okText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        sourceNameLayout.setOnClickListener(this);

        resourceFilter.setListener(new SourceSelectPresenter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<SourceInfo> resources, ResourceState state) {
                // The selection is rebuilt from scratch on each change. Every list is emptied,
                // then each source that is not enabled is added under its own type and under the
                // null all-types key, which must already have a list.
                clearSelectedResources();
                for (SourceInfo resource : resources)
                {
                    if (!resource.isEnabled())
                    {
                        SUBSCRIPTION_MSG_TYPE emuType =  resource.getMsgType();
                        CameraResource camera =  resource.getSource();
                        ensureEntry(selectedResourceMap, emuType);
                        selectedResourceMap.get(emuType).add(camera);
                        selectedResourceMap.get(null).add(camera);
                    }
                }
                // The label follows the state the selector reports instead of recounting the
                // lists.
                updateSourceNameText(state);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                SUBSCRIPTION_MSG_TYPE filter = null;
                // Position 0 is the all-types entry and the rest are offset by one into typeList.
                // With UVSS present, position 2 is ANPR; without it, position 2 is FACIALMATCH.
                if (position == 0)
                {
                    filterAdapter.setSelectedItem(null);
                    selectedFilter = null;
                }
                else
                {
                    filter = typeList.get(position - 1);
                    Object selectItem = filterAdapter.getItem(position);
                    filterAdapter.setSelectedItem(selectItem);
                    selectedFilter = selectItem;
                }
                // Uses the key chosen above, so position 0 switches the selector to the all-types
                // list.
                resourceFilter.applyFilter(filter, ResourceFilterPopup.this.selectedResourceMap.get(filter));
                updateSourceNameForType(filter);
            }
        });
    }

    private void adjustWidth()
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) areaLayout.getLayoutParams();
        // Fixes the panel width from a dimension. positionPopup reads this width, so showAt calls
        // this first.
        int width = (int) context.getResources().getDimension(R.dimen.video_popwindow_width);
        params.width = width;
        areaLayout.setLayoutParams(params);
    }

    private void positionPopup()
    {
        // Reads the width just set by adjustWidth.
        int height = areaLayout.getLayoutParams().width;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.findViewById(R.id.areaLayout).getLayoutParams();
        // Aligns the panel's right edge with the anchor's right edge plus the margin dimension.
        // For an anchor from 600 to 640, a 10 px margin and a 300 px panel, marginRight is 10 + 20
        // = 30 and leftMargin is 620 - (300 - 30) = 350, so the panel spans 350 to 650.
        int marginRight = (int) context.getResources().getDimension(R.dimen.video_filter_margin_right) + (int) ((anchor.getRight() - anchor.getLeft()) / 2f);
        params.leftMargin = (int) ((anchor.getLeft() + anchor.getRight()) / 2f - (height - marginRight));
        // The panel starts right at the anchor's bottom edge.
        params.topMargin = (int) anchor.getBottom();
        areaLayout.setLayoutParams(params);
    }

    private void clearSelectedResources()
    {
        // Lists are emptied in place, not replaced, so any other holder of the same list objects
        // also sees them empty.
        for (SUBSCRIPTION_MSG_TYPE type : this.selectedResourceMap.keySet())
        {
            this.selectedResourceMap.get(type).clear();
        }
        if (this.selectedResourceMap.containsKey(null))
        {
            this.selectedResourceMap.get(null).clear();
        }
    }

    public void showAt(View anchor, AnchorInfo anchorInfo)
    {
        // adjustWidth must come before positionPopup, which reads the width it sets.
        adjustWidth();
        this.anchor = anchorInfo;
        positionPopup();
        // The content fills the screen, so the popup opens at 0,0 and the panel's margins alone
        // place it under the anchor.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    public void setCallback(FilterCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(View v)
    {
        if (v == sourceNameLayout)
        {
            // Tapping the source name row only calls clearView on the selector.
            resourceFilter.clearView();
        }
        else if (v == backImage)
        {
            titleText.setText(context.getResources().getString(R.string.os_hcm_Filter));
            dismiss();
        }
        else if (v == okText)
        {
            // callback is used without a null check, so setCallback must have run before OK can be
            // tapped. The map passed on is this popup's own map object.
            callback.onFilterConfirmed(selectedFilter, selectedResourceMap);
            dismiss();
        }
        else if (v == resetText)
        {
            // Reset returns to the all-types entry, empties every selection list, sets the label
            // to All and tells the selector it is visible.
            selectedFilter = null;
            filterAdapter.setSelectedItem(selectedFilter);

            sourceNameText.setText(context.getResources().getString(R.string.os_hcm_All));
            clearSelectedResources();
            resourceFilter.onVisibilityChange(true);
        }
        else if (v == filterRoot)
        {
            // Taps that reach the full-screen root close the popup without calling back.
            dismiss();
        }
    }

    /**
     * Receives the chosen type, null for all types, together with the per-type selection map when
     * OK is tapped.
     */
    public interface FilterCallback
    {
        void onFilterConfirmed(Object selectedFilter, Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> selectedResourceMap);
    }
}
