/*
 * Backs a single-choice list of event rules. setData copies the given rules into the adapter's own
 * list, setChooseIndex records the selected row, and getView shows each rule's name with a check
 * mark only on that row. getChooseItem reads the selection back. Both setters call
 * notifyDataSetChanged so the list redraws. setData does not reset the chosen index, so after new
 * data the same position stays checked.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

import java.util.ArrayList;

/** 自定义事件列表 */
public class CustomEventListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * -1 means no item is chosen.
     */
    private int mChooseIndex = -1;

    private ArrayList<EventRule> mData = new ArrayList<>();

    public CustomEventListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null when nothing is chosen.
     */
    public EventRule getChooseItem() {
        // The upper bound covers an index set before setData shortened the list; for example,
        // index 5 with 3 rules returns null instead of reading past the end.
        if (mChooseIndex == -1 || mChooseIndex >= getCount()) {
            return null;
        }
        return getItem(mChooseIndex);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public EventRule getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow positions and change when setData
        // replaces the rules.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final EventRule event = getItem(position);
        // A new row is inflated only when no recycled view is passed in; the holder keeps both
        // child lookups in the view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.os_hchd_custom_event_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.event_list_item_text_view);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.event_list_item_image_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so the check mark visibility is set on both branches for every named
        // event.
        if (event != null && !TextUtils.isEmpty(event.getName())) {
            viewHolder.mTextView.setText(event.getName());
            if (position == mChooseIndex) {
                viewHolder.mImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mImageView.setVisibility(View.GONE);
            }
        } else {
            // A null rule or an empty name gives a blank row with no check mark, even when that
            // row is the chosen index.
            viewHolder.mTextView.setText("");
            viewHolder.mImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Redraws all rows so the check mark moves to the new index.
     */
    public void setChooseIndex(int chooseIndex) {
        this.mChooseIndex = chooseIndex;
        notifyDataSetChanged();
    }

    /**
     * A null list clears the adapter.
     */
    public void setData(ArrayList<EventRule> customEvents) {
        mData.clear();
        if (customEvents != null) {
            mData.addAll(customEvents);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView mTextView;
        private ImageView mImageView;
    }
}
