/*
 * Shows alarm filter entries as rows with a name and a check icon. The icon appears only on
 * entries whose value equals the status given to setDefaultAlarmStatus. Tapping a row hands its
 * entry to the listener set through setmListener.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.AlarmFilterEntity;

public class AlarmAffirmStatusFilterAdapter extends BaseRecycleViewAdapter<AlarmFilterEntity> {

    /**
     * Value whose row shows the check icon; it stays 0 until set, so an entry with value 0 is
     * checked at first. The setter does not refresh rows, so a change shows on the next bind.
     */
    private int mDefaultAlarmStatus;

    public void setDefaultAlarmStatus(int alarmStatus) {
        mDefaultAlarmStatus = alarmStatus;
    }

    public AlarmAffirmStatusFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.layout.alarm_filter_list_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View convertView = holder.itemView;
        TextView status_item = convertView.findViewById(R.id.status_item);
        ImageView icon = convertView.findViewById(R.id.check_icon);
        status_item.setText(mData.get(position).name);
        icon.setVisibility(mData.get(position).value == mDefaultAlarmStatus ? View.VISIBLE : View.GONE);
        // The click reads mData at the position captured at bind time. A listener must be set
        // before any row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mData.get(position));
            }
        });
    }

    private OnItemClickListener mListener;

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(AlarmFilterEntity alarmFilterEntity);
    }
}
