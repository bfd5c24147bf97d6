/*
 * Lists event rules in a RecyclerView and lets the user choose one by tapping its row. Only the
 * chosen row shows a flag image. getChooseItem returns that rule, or null when nothing is chosen.
 * setData replaces the list and clears the choice, so a stale position never points into new data.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

import java.util.ArrayList;
import java.util.List;

public class AlarmEventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<EventRule> mData;
    private Context mContext;
    /**
     * Position of the chosen row, or -1 for none; it starts at -1 and setData resets it to -1.
     */
    private int mChooseIndex;

    public AlarmEventListAdapter(Context context) {
        mData = new ArrayList<>();
        mChooseIndex = -1;
        mContext = context;
    }

    public EventRule getChooseItem() {
        if (mChooseIndex == -1) {
            return null;
        }
        // The choice is a position, so the result is whatever entry sits there now, which may be
        // null if a null entry was tapped.
        return mData.get(mChooseIndex);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AlarmEventHolder eventHolder = (AlarmEventHolder) holder;
        EventRule data = mData.get(position);
        // A null entry or one with an empty name shows an empty row without the flag.
        if (data != null && !TextUtils.isEmpty(data.getName())) {
            eventHolder.mEventNameText.setText(data.getName());
            // Comparing with mChooseIndex on every bind means recycled views drop a flag left over
            // from an earlier row.
            if (position == mChooseIndex){
                eventHolder.mFlagImage.setVisibility(View.VISIBLE);
            } else {
                eventHolder.mFlagImage.setVisibility(View.GONE);
            }
        } else {
            eventHolder.mEventNameText.setText("");
            eventHolder.mFlagImage.setVisibility(View.GONE);
        }

        // Any row can be chosen, including one shown empty. Rebinding every row is what hides the
        // flag on the previously chosen row.
        eventHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the item layout's root are not
        // applied.
        View holderView = View.inflate(mContext,R.layout.os_hchd_custom_event_list_item,null);
        return new AlarmEventHolder(holderView);
    }

    public void setData(List<EventRule> data){
        // Clears and then copies, so the adapter keeps its own list, and the caller's list can
        // change later without affecting it.
        mData.clear();
        mData.addAll(data);
        mChooseIndex = -1;
        notifyDataSetChanged();
    }


    class AlarmEventHolder extends RecyclerView.ViewHolder {
        private TextView mEventNameText;
        private ImageView mFlagImage;
        private LinearLayout mContainer;


        public AlarmEventHolder(View itemView) {
            super(itemView);
            mContainer = (LinearLayout) itemView.findViewById(R.id.event_list_item_layout);
            mEventNameText = (TextView) itemView.findViewById(R.id.event_list_item_text_view);
            mFlagImage = (ImageView) itemView.findViewById(R.id.event_list_item_image_view);
        }
    }
}
