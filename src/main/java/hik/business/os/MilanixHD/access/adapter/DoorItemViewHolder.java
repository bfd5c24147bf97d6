/*
 * Caches the child views of one door card in a RecyclerView list so adapter code can bind door
 * state without repeated lookups. The constructor resolves each package-private field once from
 * the item view by resource id. Unlike the barrier row, it has a single enter side with one lock
 * tool bar and one operation layout, and no exit set.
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
 * 门禁设备列表项视图持有者
 *
 * <p>该类用于缓存门禁设备列表项的视图组件。</p>
 */
public class DoorItemViewHolder extends RecyclerView.ViewHolder {
    // 门禁卡片布局
    CardView gridLayout;
    // 门禁进入布局
    LinearLayout enterLayout;
    // 空白布局
    LinearLayout blankLayout;
    // 无权限布局
    RelativeLayout noPermissionLayout;
    // 门禁名称文本
    TextView nameText;
    // 门禁地图图片
    ImageView mapImage;
    // 门禁保持关闭图片
    ImageView keepClosedImage;
    // 门禁状态文本
    TextView statusText;
    // 门禁打开状态布局
    LinearLayout openLayout;
    // 捕获布局
    FrameLayout captureLayout;
    /**
     * Container around lockToolBarImage; both are fetched, so the container and the icon can be
     * changed separately.
     */
    RelativeLayout lockToolBarLayout;
    ImageView lockToolBarImage;
    LinearLayout operationLayout;
    // 门禁进入状态图片
    ImageView enterStateImage;
    /**
     * Both of these are typed as LinearLayout, so the views behind their ids must be LinearLayouts
     * or the assignment in the constructor throws ClassCastException.
     */
    LinearLayout keepClosedLayout;
    LinearLayout remainUnlockedLayout;
    // 加载视图
    BallLoadingView loadingView;
    TextView enterOpenText;

    /**
     * 构造函数
     *
     * @param itemView 列表项视图
     */
    public DoorItemViewHolder(View itemView) {
        // The lookups run once per holder rather than on every bind; any id missing from the
        // inflated layout leaves its field null.
        super(itemView);
        this.gridLayout =
            itemView.findViewById(R.id.logical_resource_grid_item_layout);
        this.captureLayout = itemView.findViewById(R.id.logical_resource_capture_layout);
        this.blankLayout =
            itemView.findViewById(R.id.access_logical_resource_door_item_blank_layout);
        this.enterLayout = itemView.findViewById(R.id.logical_resource_enter_layout);
        this.noPermissionLayout =
            itemView.findViewById(R.id.logical_resource_no_permission);
        this.nameText = itemView.findViewById(R.id.logical_resource_name_text);
        this.mapImage = itemView.findViewById(R.id.logical_resource_map_image);
        this.keepClosedImage =
            itemView.findViewById(R.id.logical_resource_door_keep_closed_image);
        this.statusText = itemView.findViewById(R.id.logical_resource_door_status_text);
        this.openLayout = itemView.findViewById(R.id.logical_resource_door_open_layout);
        this.lockToolBarLayout =
            itemView.findViewById(R.id.logical_resource_enter_lock_tool_bar_image_layout);
        this.lockToolBarImage =
            itemView.findViewById(R.id.logical_resource_enter_lock_tool_bar_image);
        this.enterStateImage =
            itemView.findViewById(R.id.logical_resource_enter_state_image);
        this.operationLayout =
            itemView.findViewById(R.id.logical_resource_door_operiation_layout);
        this.remainUnlockedLayout =
            itemView.findViewById(R.id.logical_resource_enter_door_remain_unlocked_image);
        this.keepClosedLayout =
            itemView.findViewById(R.id.logical_resource_enter_door_keep_closed_image);
        this.loadingView = itemView.findViewById(R.id.door_status_loading);
        this.enterOpenText = itemView.findViewById(R.id.logical_resource_enter_open_text);
    }
}
