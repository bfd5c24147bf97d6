/*
 * Lists alarm categories in a RecyclerView, marking the default category with a check icon and
 * reporting taps to an OnItemClickListener. Rows come from the inherited mData list; a null entry
 * shows as the "All" label. The default is matched by reference, so it has to be the same object
 * that is in the list.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarmCategory;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.util.AlarmStringCache;

public class AlarmProcessCategoryListAdapter extends BaseRecycleViewAdapter<DOAlarmCategory> {
    private DOAlarmCategory mDefaultCategory;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(DOAlarmCategory status);
    }

    public AlarmProcessCategoryListAdapter(Context context) {
        super(context);
    }

    public int getResId() {
        return R.layout.alarm_process_category_list_item;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final View itemView = holder.itemView;
        TextView statusTextView = (TextView) itemView.findViewById(R.id.status_item);
        ImageView checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
        DOAlarmCategory status = (DOAlarmCategory) mData.get(position);
        // A null default matches a null row, so the "All" row is checked when no default category
        // is set.
        checkIcon.setVisibility(this.mDefaultCategory == status ? View.VISIBLE : View
                .GONE);
        statusTextView.setText(status == null ? mContext.getResources().getString(R.string.os_hcm_All) : (status
                .getName() != null ? status.getName(): AlarmStringCache.getInstance().getStatusName(status.getNumber())));
        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    // The item is read from mData again when tapped, using the position captured
                    // at bind time.
                    mListener.onItemClick((DOAlarmCategory) mData.get(position));
                }
            }
        });
    }

    public void setDefaultCategory(DOAlarmCategory category) {
        mDefaultCategory = category;
    }

    public void setmListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
