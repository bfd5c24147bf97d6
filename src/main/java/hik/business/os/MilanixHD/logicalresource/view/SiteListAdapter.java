/*
 * Lists site tree nodes by name, marks at most one as selected and reports taps to a listener.
 * Selection is by reference. setSelected stores a node and redraws, and a row counts as selected
 * only when its node is that same object, so an equal but separate instance is not marked.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.ArrayList;
import java.util.List;

public class SiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TreeNodeItem> items = new ArrayList<>();
    private TreeNodeItem selected;
    private OnSiteClickListener listener;

    public SiteListAdapter(Context context) {
        this.context = context;

    }

    /**
     子项选中
     */
    public void setListener(OnSiteClickListener listener) {
        this.listener = listener;

    }

    /**
     设置选中项
     */
    public void setSelected(TreeNodeItem selected) {
        // A null node leaves every row unmarked; all rows are redrawn because the previously
        // marked row is not tracked.
        this.selected = selected;
        notifyDataSetChanged();

    }

    /**
     设置子项集合
     */
    public void setItems(List<TreeNodeItem> items) {
        // Replaces the contents but keeps the selected node, so it stays marked if the very same
        // object is in the new list.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    /**
     获取数量
     */
    @Override
    public int getItemCount() {
        return items.size();

    }

    /**
     绑定View实体
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        SiteViewHolder holder = (SiteViewHolder) viewHolder;
        final TreeNodeItem item = items.get(pos);
        holder.nameText.setText(item.getName());
        // The text's selected state follows the same identity test as the check mark.
        holder.nameText.setSelected(item == selected);
        if (item == selected) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so names line up whether a
            // row is selected or not.
            holder.selectedImage.setVisibility(View.INVISIBLE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time; with none set the tap is ignored.
                if (listener != null) {
                    listener.onSiteClick(item);
                }
            }
        });
    }

    /**
     创建View实体
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.os_hchd_item_list_site, null);
        return new SiteViewHolder(view);
    }

    /**
     构建ViewHolder
     */
    class SiteViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView nameText;
        ImageView selectedImage;

        SiteViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.site_item_layout);
            nameText = itemView.findViewById(R.id.site_name_text);
            selectedImage = itemView.findViewById(R.id.site_selected_image);

        }
    }

    /**
     回调
     */
    public interface OnSiteClickListener {
        void onSiteClick(TreeNodeItem item);

    }

}
