/*
 * Lists TimeZoneItem rows, each with its label and a check icon on the row whose value equals
 * selectedValue, and passes the tapped item to the listener. The adapter never changes the
 * selection itself: the owner must call setSelectedValue and refresh the list.
 */
package hik.business.os.MilanixHD.me.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.BaseRecycleViewAdapter;
import hik.business.os.MilanixHD.alarm.view.BaseViewHolder;

public class TimeZoneAdapter extends BaseRecycleViewAdapter<TimeZoneItem> {
    public interface OnTimeZoneSelectListener {
        public abstract void onTimeZoneSelected(TimeZoneItem item);
    }

    private int selectedValue;
    private OnTimeZoneSelectListener listener;

    public TimeZoneAdapter(Context context) {
        super(context);
    }

    public void setSelectedValue(int value) {
        // Only stores the value. The rows show it after the next rebind.
        selectedValue = value;
    }

    public void setListener(OnTimeZoneSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResId() {
        return R.layout.oc_hchd_time_zones_show;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        final TextView text = itemView.findViewById(R.id.status_item);
        ImageView icon = itemView.findViewById(R.id.check_icon);
        text.setText(mData.get(position).label);
        // Matched by item value, not by row position.
        icon.setVisibility(mData.get(position).value == selectedValue ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is not null-checked, so setListener must be called before any row
                // can be tapped.
                listener.onTimeZoneSelected(mData.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(getResId(), parent, false);
        // Rows are inflated from getResId's layout and attached by RecyclerView.
        return new BaseViewHolder(root);
    }
}
