/*
 * Supplies a fixed set of numbered preset rows. Each row is labelled with the preset string
 * resource followed by its one-based number. The row count does not depend on the names given to
 * the constructor, which are copied and read only through getPresetName and getItem.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 云台区域的预设点adapter
 *
 */
public class PtzPresetAdapter extends BaseAdapter {

    private Context context;
    private List<String> presets;

    /**
     * A null name list leaves the internal copy empty.
     */
    public PtzPresetAdapter(Context context, List<String> presets) {
        this.presets = new ArrayList<>();
        this.context = context;

        if (presets != null) {
            this.presets.addAll(presets);
        }
    }

    /**
     * The index must be below the number of names passed to the constructor.
     */
    public String getPresetName(int i) {
        return presets.get(i);
    }

    @Override
    public int getCount() {
        // The count is fixed, so row 0 shows the resource text plus " 1" and row 255 shows it plus
        // " 256".
        return 256;
    }

    @Override
    public Object getItem(int position) {
        return getPresetName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PresetItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.os_hchd_video_ptz_preset_item, parent, false);
            holder = new PresetItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (PresetItemHolder) convertView.getTag();
        }

        //按序号显示预置点
        holder.label.setText(context.getText(R.string.os_hcm_Preset) + " " + (position + 1));
        return convertView;
    }

    private class PresetItemHolder {
        TextView label;
    }
}
