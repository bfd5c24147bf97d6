/*
 * Lists a fixed array of resource types as filter rows and marks a row selected when its type's
 * value is in the selected list. setSelectedList swaps in the chosen values and redraws. getView
 * reuses recycled rows and sets both the text and the selected state on every bind.
 */
package hik.business.os.MilanixHD.map.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.constant.JS_RESOURCE_TYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the resource filter: one per resource type offered, selected when the type is shown.
 */
public class ResourceTypeAdapter extends BaseAdapter {
    private Context mContext;
    private JS_RESOURCE_TYPE[] mTypes;
    /**
     * Holds type values, matched against getValue(); it starts empty, so no row is selected until
     * a list is set.
     */
    private List<Integer> mSelectedList = new ArrayList<>();

    public ResourceTypeAdapter(Context context, JS_RESOURCE_TYPE[] types) {
        mContext = context;
        mTypes = types;
    }

    public void setSelectedList(List<Integer> selectedList) {
        // The given list is kept as is, not copied, and it must not be null because getView calls
        // contains on it.
        mSelectedList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTypes.length;
    }

    @Override
    public JS_RESOURCE_TYPE getItem(int position) {
        return mTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.os_hchd_map_item_resource_type, parent, false);
        }
        TextView nameTextView = convertView.findViewById(R.id.resource_type_name_text);
        nameTextView.setText(mTypes[position].getStringId());
        // Set on every bind, so a recycled row never keeps the selected state of the type it
        // showed before.
        convertView.setSelected(mSelectedList.contains(mTypes[position].getValue()));
        return convertView;
    }
}
