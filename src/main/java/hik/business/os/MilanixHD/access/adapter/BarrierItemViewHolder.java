/*
 * Caches the child views of one barrier card in a RecyclerView list so adapter code can bind
 * barrier state without repeating view lookups. The constructor resolves every field once from the
 * inflated item view by resource id. The fields are package-private, so adapter classes in this
 * package read and update them directly. The views come as mirrored enter and exit sets (state
 * image, lock layout and image, operation layout, keep-open and keep-closed layouts, tool text),
 * plus shared card, status, permission and loading views.
 */
package hik.business.os.MilanixHD.access.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.common.os.hikcentral.widget.BallLoadingView;

/**
 * One instance per recycled list row; RecyclerView reuses it across positions, so every field
 * keeps whatever state the last bind gave it until the next bind overwrites it.
 */
public class BarrierItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root card of the barrier row, found by a barrier-specific id that differs from the door
     * row's grid id.
     */
    CardView barrierLayout;
    FrameLayout captureLayout;
    TextView nameText;
    ImageView mapImage;
    ImageView keepClosedImage;
    TextView statusText;
    LinearLayout openLayout;
    ImageView enterStateImage;
    ImageView exitStateImage;
    RelativeLayout noPermissionLayout;
    LinearLayout blankLayout;
    LinearLayout toolBarLayout;
    LinearLayout enterOperationLayout;
    LinearLayout exitOperationLayout;
    RelativeLayout enterLockLayout;
    ImageView enterLockImage;
    RelativeLayout exitLockLayout;
    ImageView exitLockImage;
    LinearLayout expandKeepOpenLayout;
    LinearLayout expandKeepClosedLayout;
    LinearLayout exitKeepOpenLayout;
    LinearLayout exitKeepClosedLayout;
    LinearLayout exitOpenLayout;
    TextView noPermissionText;
    /**
     * Shares the door_status_loading id with DoorItemViewHolder, so a layout used for either row
     * kind must define that id.
     */
    BallLoadingView loadingView;
    TextView enterExtText;
    TextView enterToolOpenText;
    TextView exitToolText;
    TextView enterOpenText;

    /**
     * Each lookup yields null when the inflated layout lacks the id, so the adapter must inflate
     * the barrier item layout that defines all of these ids.
     */
    public BarrierItemViewHolder(View itemView) {
        super(itemView);
        this.barrierLayout =
            itemView.findViewById(R.id.logical_resource_grid_item_barrier_layout);
        this.captureLayout = itemView.findViewById(R.id.logical_resource_capture_layout);
        this.nameText = itemView.findViewById(R.id.logical_resource_barrier_name_text);
        this.mapImage = itemView.findViewById(R.id.logical_resource_barrier_map_image);
        this.keepClosedImage =
            itemView.findViewById(R.id.logical_resource_door_barrier_keep_closed_image);
        this.statusText = itemView.findViewById(R.id.logical_resource_door_barrier_status_text);
        this.openLayout = itemView.findViewById(R.id.logical_resource_door_open_layout);
        this.blankLayout =
            itemView.findViewById(R.id.access_logical_resource_barrier_item_blank_layout);
        this.enterStateImage =
            itemView.findViewById(R.id.logical_resource_barrier_enter_state_image);
        this.exitStateImage =
            itemView.findViewById(R.id.logical_resource_barrier_exit_state_image);
        // The enter lock image and the layout that contains it are fetched separately, so binding
        // code can change the icon and the container's visibility or selection independently.
        this.enterLockImage =
            itemView.findViewById(R.id.logical_resource_enter_barierr_expand_door_lock_image);
        this.enterLockLayout =
            itemView.findViewById(R.id.logical_resource_enter_barierr_expand_door_lock_layout);
        this.exitLockImage =
            itemView.findViewById(R.id.logical_resource_exit_door_lock_image);
        this.exitLockLayout =
            itemView.findViewById(R.id.logical_resource_exit_door_lock_layout);
        this.enterOperationLayout =
            itemView.findViewById(R.id.logical_resource_enter_door_operiation_layout);
        this.exitOperationLayout =
            itemView.findViewById(R.id.logical_resource_exit_door_operiation_layout);
        this.exitKeepClosedLayout =
            itemView.findViewById(R.id.logical_resource_exit_door_keep_closed_layout);
        this.exitKeepOpenLayout =
            itemView.findViewById(R.id.logical_resource_exit_door_keep_open_layout);
        // The expand keep-open and keep-closed layouts belong to the enter side; the exit side has
        // its own pair, exitKeepOpenLayout and exitKeepClosedLayout, fetched just above.
        this.expandKeepOpenLayout =
            itemView.findViewById(R.id.logical_resource_enter_door_expand_barierr_keep_open_layout);
        this.expandKeepClosedLayout =
            itemView.findViewById(R.id.logical_resource_enter_door_barierr_expand_keep_closed_layout);
        this.toolBarLayout = itemView.findViewById(R.id.logical_resource_tool_bar_layout);
        this.noPermissionLayout =
            itemView.findViewById(R.id.logical_resource_no_permission_layout);
        this.exitOpenLayout =
            itemView.findViewById(R.id.logical_resource_door_exit_open_layout);
        this.noPermissionText =
            itemView.findViewById(R.id.logical_resource_no_permission_txt);
        this.loadingView = itemView.findViewById(R.id.door_status_loading);
        this.enterExtText = itemView.findViewById(R.id.logical_resource_barierr_enter_ext);
        this.enterToolOpenText =
            itemView.findViewById(R.id.logical_resource_enter_tool_open_text);
        this.exitToolText = itemView.findViewById(R.id.logical_resource_exit_tool_text);
        this.enterOpenText = itemView.findViewById(R.id.logical_resource_enter_open_text);
    }
}
