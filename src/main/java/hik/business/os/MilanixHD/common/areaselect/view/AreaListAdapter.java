/*
 * Supplies the rows for one level of the area picker: each TreeItem becomes a row with its name, a
 * sub-area icon when it is a CameraTreeNode with sub areas, and selection marks. The owner swaps
 * the whole list with setItems and marks one item with setSelectedItem, and both redraw at once.
 * setCompact changes only the rows bound after the call. The selected item is matched by reference
 * (==), not equals, so an equal but distinct object is never shown as selected.
 */
package hik.business.os.MilanixHD.common.areaselect.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;
import hik.business.os.MilanixMobile.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * select area list adapter
 */
class AreaListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied; a null list makes getCount return 0.
     */
    private List<TreeItem> items = new ArrayList<>();
    /**
     * Matched with == in getSelectedPosition and getView.
     */
    private TreeItem selectedItem = null;
    private boolean compact = false;
    /**
     * When false, the name and marker stay unlit even for the selected row; the sub-area icon
     * branch in getView ignores this flag.
     */
    private boolean highlightSelected = false;

    public AreaListAdapter(Context context, List<TreeItem> items) {
        this.context = context;
        this.items = items;
    }

    // returns one past the index of the selected item, or -1
    public int getSelectedPosition() {
        // Matching is by reference, so a selected item at index 2 gives 3; -1 when nothing is
        // selected or the item is not in the list.
        int retValue = -1;
        if (selectedItem == null) {
            return retValue;
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == selectedItem) {
                    retValue = i + 1;
                    break;
                }
            }
        }
        return retValue;
    }

    public TreeItem getItemAt(int position) {
        // No bounds or null check: an index outside the list, or a null list, throws from
        // List.get.
        return items.get(position);
    }

    public void setSelectedItem(TreeItem selectedItem, boolean highlightSelected) {
        this.selectedItem = selectedItem;
        this.highlightSelected = highlightSelected;
        notifyDataSetChanged();
    }

    public void setItems(List<TreeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCompact(boolean compact) {
        // Does not call notifyDataSetChanged, so rows already on screen keep their old layout
        // until they are bound again.
        this.compact = compact;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false because the list view attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.os_hchd_area_list_item,
                    parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.area_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.area_name);
            holder.selectedMarker = (ImageView) convertView.findViewById(R.id.area_selected_marker);
            holder.subIcon = (ImageView) convertView.findViewById(R.id.area_sub_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TreeItem item = getItemAt(position);
        holder.nameText.setText(item.getName());
        boolean isCameraNode = item instanceof CameraTreeNode;
        // The sub icon is reset to unselected on every bind because a recycled row may still carry
        // the selected state from another item.
        if (isCameraNode && ((CameraTreeNode) item).hasSubArea()) {
            holder.subIcon.setVisibility(View.VISIBLE);
            holder.subIcon.setSelected(false);
        } else {
            holder.subIcon.setVisibility(View.GONE);
        }

        if (compact) {
            // Hidden in compact mode; in normal mode this method leaves the icon's visibility as
            // it was.
            holder.icon.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) holder.nameText.getLayoutParams();
        // The name moves 16dp from the left in compact mode and 5dp otherwise, converted to pixels
        // for this screen.
        params.leftMargin = compact ? DensityUtil.dip2px(context, 16) : DensityUtil.dip2px(context, 5);

        // Both branches set the state, so a recycled row never keeps a highlight that belongs to
        // another item.
        if (item == selectedItem && highlightSelected) {
            holder.nameText.setSelected(true);
            holder.selectedMarker.setSelected(true);
        } else {
            holder.nameText.setSelected(false);
            holder.selectedMarker.setSelected(false);
        }

        // For the selected item that has sub areas, the highlight moves from the marker to the sub
        // icon, even when highlightSelected is false.
        if (isCameraNode && ((CameraTreeNode) item).hasSubArea()) {
            if (item == selectedItem) {
                holder.selectedMarker.setSelected(false);
                holder.subIcon.setSelected(true);
            }
        }

        return convertView;
    }

    /**
     * Cached in the row's tag so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView icon;
        TextView nameText;
        ImageView selectedMarker;
        ImageView subIcon;
    }
}
