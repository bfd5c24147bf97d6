/*
 * Lists face groups in a RecyclerView, one name per row, and reports a tapped group to the
 * OnItemClickListener. setData replaces the whole list and redraws it. Each bind fixes the row's
 * click to the group at that position, so a recycled row never reports the group it showed before.
 */
package hik.business.os.MilanixHD.common.addperson.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.Named;

import java.util.ArrayList;
import java.util.List;

/**
 * The face groups to pick the new person's group from, one name a row.
 */
public class FaceGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The adapter's own copy of the groups. setData empties and refills it, so later changes to
     * the caller's list don't reach the rows.
     */
    private final List<Named> groups = new ArrayList<>();
    private OnItemClickListener listener;

    public FaceGroupAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Named> data) {
        groups.clear();
        groups.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_add_person_list_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as the
        // holder. The text view is looked up by id at each bind instead of being kept in a field.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Named group = groups.get(position);
        ((TextView) holder.itemView.findViewById(R.id.add_person_item_text)).setText(group.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional: without one, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(group);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Named faceGroup);
    }
}
