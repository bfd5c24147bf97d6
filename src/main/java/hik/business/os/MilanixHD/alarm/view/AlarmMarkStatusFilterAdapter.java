/*
 * Lists mark-status filter options from the inherited data list, showing each entity's name with a
 * check icon when its value equals the chosen default status. Tapping a row hands that entity to
 * the listener. Rows are inflated from the layout returned by getResId.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.AlarmFilterEntity;

/**
 * 报警搜索条件中标记状态适配器
 */

public class AlarmMarkStatusFilterAdapter extends BaseRecycleViewAdapter<AlarmFilterEntity> {
    /**
     * The value that gets the check icon; it is 0 until set. Changing it does not redraw the list,
     * so the caller must notify the adapter.
     */
    private int mDefaultMarkStatus;
    private AlarmMarkStatusFilterAdapter.OnItemClickListener mListener;

    public AlarmMarkStatusFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        TextView textView = (TextView) itemView.findViewById(R.id.status_item);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.check_icon);
        textView.setText(mData.get(position).name);
        imageView.setVisibility(mData.get(position).value == mDefaultMarkStatus ? View.VISIBLE : View.GONE);
        // The position is fixed when the row is bound. setmListener must be called before any row
        // is tapped, because the click calls the listener directly.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mData.get(position));
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.alarm_filter_list_item;
    }

    public void setDefaultMarkStatus(int defaultMarkStatus) {
        mDefaultMarkStatus = defaultMarkStatus;
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(AlarmFilterEntity entity);
    }

}
