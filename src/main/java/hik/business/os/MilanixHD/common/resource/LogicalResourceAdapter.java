/*
 * Backs the resource picker's RecyclerView: each row shows a resource's name, its online state and
 * whether it is chosen. Two lists are kept apart, items for the rows on screen and chosen for the
 * selection, so a resource stays chosen when the rows are replaced. A row tap does not change the
 * selection itself. It hands the wanted new state to the ItemSelectListener, and the owner then
 * writes the selection back with addItems or removeItems.
 */
package hik.business.os.MilanixHD.common.resource;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the resource picker: name, online state and a check box.
 */
public class LogicalResourceAdapter extends RecyclerView.Adapter<LogicalResourceAdapter.Holder> {

    public interface ItemSelectListener {
        void onItemSelectChanged(boolean select, CameraResource item);
    }

    private final Context context;
    /**
     * The rows now shown, in display order. setItems replaces them, and null leaves the list
     * empty.
     */
    private final List<CameraResource> items = new ArrayList<>();
    /**
     * The selected resources, matched with contains and so by the resources' equals. Only addItems
     * and removeItems change this list.
     */
    private final List<CameraResource> chosen = new ArrayList<>();
    private int selectMode;
    private ItemSelectListener listener;

    public LogicalResourceAdapter(Context context, int selectMode) {
        this.context = context;
        this.selectMode = selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CameraResource> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds to the selection and skips any resource already chosen, so calling it twice with the
     * same list still leaves one entry each.
     */
    public void addItems(List<CameraResource> items) {
        for (CameraResource item : items) {
            if (!chosen.contains(item)) {
                chosen.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The chosen resources become exactly these.
     */
    public void removeItems(List<CameraResource> items) {
        chosen.clear();
        chosen.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * How many resources are chosen.
     */
    public int count() {
        // Counts the selection, not the rows; getItemCount gives the number of rows.
        return chosen.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.os_hchd_item_resource_select, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CameraResource item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.stateText.setText(item.isOnline() ? R.string.os_hcm_Online : R.string.os_hcm_Offline);
        // Drops any listener on a recycled check box before its state is set from the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(chosen.contains(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the opposite of the current state: a chosen row asks to be unchosen,
                    // and an unchosen row asks to be chosen.
                    listener.onItemSelectChanged(!chosen.contains(item), item);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView stateText;
        final CheckBox checkBox;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.resource_select_name_text);
            stateText = itemView.findViewById(R.id.resource_select_state_text);
            checkBox = itemView.findViewById(R.id.resource_select_check);
            // The box only mirrors the selection; taps go to the row's click listener instead.
            checkBox.setClickable(false);
        }
    }
}
