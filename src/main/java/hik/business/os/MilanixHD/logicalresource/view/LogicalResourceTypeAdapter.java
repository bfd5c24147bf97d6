/*
 * Lists the resource types for the type filter and marks one as selected. setTypes replaces the
 * list and setSelectedType moves the mark; each calls notifyDataSetChanged so the list redraws,
 * and getView maps each type to its label.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * The resource types of the type filter, the selected one marked.
 */
public class LogicalResourceTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<LOGICAL_RESOURCE_TYPE> types = new ArrayList<>();
    private LOGICAL_RESOURCE_TYPE selectedType;

    public LogicalResourceTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter without another call.
     */
    public void setTypes(List<LOGICAL_RESOURCE_TYPE> types) {
        this.types.clear();
        this.types.addAll(types);
        notifyDataSetChanged();
    }

    public void setSelectedType(LOGICAL_RESOURCE_TYPE type) {
        selectedType = type;
        notifyDataSetChanged();
    }

    public LOGICAL_RESOURCE_TYPE getType(int position) {
        return types.get(position);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change when setTypes reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the label and the selected state below are set again on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.os_hchd_item_logical_resource_type, parent, false);
        }
        TextView text = convertView.findViewById(R.id.logical_resource_type_item_text);
        LOGICAL_RESOURCE_TYPE type = types.get(position);
        switch (type) {
            case DOOR:
                text.setText(R.string.os_hcm_AccessPoint);
                break;
            case UVSS:
                text.setText(R.string.os_hcm_CarCheckUnit);
                break;
            case CAMERA:
                text.setText(R.string.os_hcm_Camera);
                break;
            // Any type other than door, car check unit or camera is shown as "all".
            default:
                text.setText(R.string.os_hcm_All);
                break;
        }
        // Compared by identity; while no selected type is set, no row is marked.
        text.setSelected(type == selectedType);
        return convertView;
    }
}
