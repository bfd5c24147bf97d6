/*
 * A recycler adapter for priority rows. Each row shows the priority's level name and a check icon
 * on the row matching the current default. A tap reports that row's item to the listener.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.util.AlarmStringCache;

public class AlarmProcessPriorityListAdapter extends BaseRecycleViewAdapter<DOAlarmPriority> {
    private OnItemClickListener mListener;
    private DOAlarmPriority mDefaultPriority;

    public AlarmProcessPriorityListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.layout.alarm_process_status_list_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View rootView = holder.itemView;
        TextView status = (TextView) rootView.findViewById(R.id.status_item);
        ImageView icon = (ImageView) rootView.findViewById(R.id.check_icon);

        DOAlarmPriority priority = mData.get(position);
        // The default is matched by reference (==), not equals. A null item and a null default
        // therefore match, so the "All" row is checked when no default is set.
        icon.setVisibility(priority == mDefaultPriority ? View.VISIBLE : View.GONE);
        if (priority != null) {
            // The server-supplied level name is used when present; otherwise the name cached for
            // the numeric level is used.
            status.setText(priority.getLevelName() != null
                    ? priority.getLevelName() : AlarmStringCache.getInstance().getLevelName(priority.getLevel()));
        } else {
            status.setText(mContext.getResources().getString(R.string.os_hcm_All));
        }
        // The listener is looked up at click time, so it may be set after binding. The item is
        // read from mData by the bound position when clicked.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(mData.get(position));
                }
            }
        });
    }

    public void setDefaultPriority(DOAlarmPriority defaultValue) {
        // Every row is rebound so the check icon moves to the new default.
        mDefaultPriority = defaultValue;
        notifyDataSetChanged();
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(DOAlarmPriority priority);
    }
}
