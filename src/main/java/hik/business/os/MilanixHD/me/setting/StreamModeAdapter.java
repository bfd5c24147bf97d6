/*
 * Binds a list of StreamMode to rows that show the name and a check icon for the selected entry,
 * and forwards each row tap by position to the listener. The adapter keeps the caller's list
 * rather than a copy, so the owner's changes appear once it calls notifyDataSetChanged.
 */
package hik.business.os.MilanixHD.me.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;

import java.util.List;

public class StreamModeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StreamMode> modes;
    /**
     * May be null, in which case taps are ignored.
     */
    public StreamModeAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        public abstract void onItemClick(int position);
    }

    public StreamModeAdapter(List<StreamMode> modes, Context context, StreamModeAdapter.OnItemClickListener listener) {
        this.context = context;
        // A reference to the caller's list, which StreamTypeFragment edits in place.
        this.modes = modes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView modeContent = holder.itemView.findViewById(R.id.mode_content);
        modeContent.setText(modes.get(position).getName());

        holder.itemView.findViewById(R.id.stream_icon).
                setVisibility(modes.get(position).isSelected() ? View.VISIBLE : View.GONE);
        // A new click handler is set on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_setting_list_item_stream, parent, false);
        return new StreamModeAdapter.StreamViewHolder(view);
    }

    public class StreamViewHolder extends RecyclerView.ViewHolder {

        public StreamViewHolder(View itemView) {
            super(itemView);
        }
    }
}
