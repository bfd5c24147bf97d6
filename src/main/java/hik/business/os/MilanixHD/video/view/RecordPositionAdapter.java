/*
 * Lists storage positions for recordings, each row showing the storage name and location type,
 * with the selected row highlighted. setPositions supplies the list and an optional selection.
 * getSelected returns the current choice, defaulting to the first entry. getView highlights the
 * row whose item is that same object.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 录像位置的adapter
 */

public class RecordPositionAdapter extends BaseAdapter {
    private Context context;
    private List<IUIRecordPosition> positions;
    private IUIRecordPosition selected;

    public RecordPositionAdapter(Context context) {
        positions = new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns null for a null or empty list. Otherwise, when nothing is chosen, it stores the
     * first entry as the selection, so later binds highlight it.
     */
    public IUIRecordPosition getSelected() {
        if (positions == null || positions.size() == 0) {
            return null;
        }

        if (selected == null) {
            //如果未选中,默认是第0项
            selected = positions.get(0);
        }
        return selected;
    }

    /**
     * Returns null for a null or empty list; otherwise the index must be in range.
     */
    public IUIRecordPosition getPosition(int index) {
        if (positions != null && positions.size() > 0) {
            return positions.get(index);
        }

        return null;
    }

    public void setSelected(IUIRecordPosition position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up here. The
     * selection changes only when the list is non-empty and selected is non-null; otherwise the
     * previous one stays, even if the new list lacks it.
     */
    public void setPositions(List<IUIRecordPosition> positions, IUIRecordPosition selected) {
        this.positions = positions;

        if (this.positions != null && this.positions.size() != 0 && selected != null) {
            this.selected = selected;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (positions != null && positions.size() != 0) {
            return positions.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionItemHolder holder = null;
        // getView is reached only for positions below getCount, so the list is non-empty and the
        // index is in range here.
        IUIRecordPosition item = getPosition(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.os_hchd_video_record_position_item,
                    null, false);
            holder = new PositionItemHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.record_position_name);
            holder.typeText = (TextView) convertView.findViewById(R.id.record_position_type);
            convertView.setTag(holder);
        } else {
            holder = ((PositionItemHolder) convertView.getTag());
        }

        // Reads the field directly rather than calling getSelected, so the default first entry is
        // highlighted only after getSelected has run once. The comparison is by reference.
        boolean selected = item == this.selected;
        holder.nameText.setText(item.getStorageName());
        holder.nameText.setSelected(selected);
        holder.typeText.setSelected(selected);
        holder.typeText.setText(item.getStorageLocationType());

        return convertView;
    }

    class PositionItemHolder {
        private TextView nameText;
        private TextView typeText;
    }
}
