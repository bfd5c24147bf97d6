/*
 * Shows camera resources as rows with a small captured image, the resource name and its area name,
 * and reports row taps to a single listener. setItems copies the given list into the adapter's own
 * list and redraws every row. onBindViewHolder reads that list by position. For each row whose
 * small image is not yet available, it records the row's image view in a map keyed by resource. A
 * listener can be set before or after the items.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogicalResourceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Only changes through setItems, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<CameraResource> items = new ArrayList<>();
    private OnItemClickListener listener;
    /** 图标与资源对象映射表 **/
    private Map<CameraResource, ImageView> imageViews = new HashMap<>();

    public LogicalResourceAdapter2(Context context) {
        this.context = context;
    }

    /**
     * 子项点击监听
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置子项集合
     */
    public void setItems(List<CameraResource> items) {
        // Clearing first makes each call replace rather than append, so the rows show exactly the
        // given list; every row is redrawn because no per-item change is worked out.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 获取数量
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定视图
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Held final so that the click handler created below captures this bind's resource; a
        // recycled holder gets a new handler when it is bound again.
        final CameraResource item = items.get(position);
        //映射表维护
        imageViews.put(item, holder.image);
        holder.image.setTag(item);
        //设置抓图
        Bitmap bitmap = item.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL);
        // With a captured image it is shown and the map entry added just above is dropped at once;
        // otherwise the default camera picture is set and the entry stays, so the map holds only
        // rows still showing the placeholder.
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
            imageViews.remove(item);
        } else {
            holder.image.setImageResource(R.mipmap.os_hchd_cameraimage);
        }
        //设置文字信息
        holder.nameText.setText(item.getName());
        holder.areaText.setText(item.getArea().getName());
        //设置点击事件
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so a listener set
                // after rows are shown still gets their taps; with none set the tap does nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * 创建视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is created detached and the RecyclerView attaches
        // it.
        View view = View.inflate(context, R.layout.os_hchd_item_list_logical_resource, null);
        return new ItemViewHolder(view);
    }

    /**
     * 子项视图持有者
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView nameText;
        TextView areaText;

        ItemViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.logical_resource_list_item_layout);
            image = view.findViewById(R.id.logical_resource_capture_image);
            nameText = view.findViewById(R.id.logical_resource_name_text);
            areaText = view.findViewById(R.id.logical_resource_area_name_text);
        }
    }

    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the resource of the tapped row.
         */
        void onItemClick(CameraResource cameraResource);
    }

}
