/*
 * Supplies vehicle names to the add-vehicle list and remembers which row was picked, so the form
 * can fetch the chosen NamedItem on save. Rows reuse recycled views through a ViewHolder kept in
 * each view's tag.
 */
package hik.business.os.MilanixHD.common.vehicle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.NamedItem;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends BaseAdapter {

    private static class ViewHolder {
        private TextView nameText;
    }

    private Context context;

    private List<NamedItem> vehicles = new ArrayList<>();

    /**
     * -1 means no vehicle is picked; otherwise a position in vehicles set by the list's item
     * click.
     */
    private int selectedIndex = -1;

    public VehicleListAdapter(Context context) {
        this.context = context;
    }

    public NamedItem getSelectedVehicle() {
        // Returns null while nothing is picked; a stored index beyond the list makes get throw
        // IndexOutOfBoundsException.
        if (selectedIndex > -1) {
            return vehicles.get(selectedIndex);
        }
        return null;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setVehicles(List<NamedItem> vehicles) {
        // Replaces the contents in place and redraws the list; the stored selection index is left
        // unchanged and then counts as a position in the new list.
        this.vehicles.clear();
        this.vehicles.addAll(vehicles);
        notifyDataSetChanged();
    }

    public NamedItem getVehicle(int position) {
        return this.vehicles.get(position);
    }

    @Override
    public int getCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public Object getItem(int position) {
        return getVehicle(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleListAdapter.ViewHolder holder;
        NamedItem node = getVehicle(position);
        // A new row is inflated only when no recycled view is offered; otherwise its holder comes
        // from the tag set here.
        if (convertView == null) {
            holder = new VehicleListAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.os_hchd_item_list_simple_name,
                    parent, false);
            holder.nameText = convertView.findViewById(R.id.vehicle_list_item_text_view);
            convertView.setTag(holder);
        } else {
            holder = (VehicleListAdapter.ViewHolder) convertView.getTag();
        }

        String name = node.getName();

        if (!TextUtils.isEmpty(name)) {
            holder.nameText.setText(name);
        }

        return convertView;
    }
}
