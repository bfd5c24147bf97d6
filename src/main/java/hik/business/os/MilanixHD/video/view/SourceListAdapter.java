/*
 * ListView adapter over a list of SourceInfo entries. Each row shows the camera's name, its area
 * name, a thumbnail and a selection marker. setSources swaps the list and triggers a redraw. Rows
 * are recycled: getView inflates a layout only when no convertView is given and keeps a ViewHolder
 * in the view's tag so the children are looked up once. bindItem then fills that holder from the
 * entry at the position.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.entity.SourceInfo;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.control.CarCheckUnit;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;

import java.util.List;

public class SourceListAdapter extends BaseAdapter {
    private List<SourceInfo> sources;
    private Context context;

    /**
     * The caller's list is kept by reference, so later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public SourceListAdapter(Context context, List<SourceInfo> sources) {
        this.sources = sources;
        this.context = context;
    }

    /**
     * Replaces the whole list and tells the ListView to rebind every visible row.
     */
    public void setSources(List<SourceInfo> array) {
        sources = array;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sources.size();
    }

    @Override
    public Object getItem(int position) {
        return sources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow an item across setSources.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent; the ListView attaches the row and gives it layout params.
            convertView = View.inflate(context, R.layout.os_hchd_video_item_list_message_source, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(position, holder);
        return convertView;
    }

    private void bindItem(int position, ViewHolder holder) {
        // An empty list binds nothing and leaves the row as inflated or recycled.
        if (sources.isEmpty()) {
            return;
        }
        SourceInfo sourceInfo = sources.get(position);
        CameraResource camera = sourceInfo.getSource();
        // The area is read without a check, so each camera must have a non-null area.
        CameraTreeNode parent = camera.getArea();
        // Door and CarCheckUnit are checked first and read through their own getName; any other
        // camera uses the CameraResource name.
        if (camera instanceof Door) {
            holder.nameText.setText(((Door) camera).getName());
        } else if (camera instanceof CarCheckUnit) {
            holder.nameText.setText(((CarCheckUnit) camera).getName());
        } else {
            holder.nameText.setText(camera.getName());
        }
        holder.areaText.setText(parent.getName());
        Bitmap bitmap = camera.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
        // A real thumbnail is stretched to fill the icon, while the default icon is centred at its
        // own size.
        if (bitmap != null) {
            holder.iconImage.setImageBitmap(bitmap);
            holder.iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.iconImage.setImageResource(R.mipmap.os_hchd_camera_default_w);
            holder.iconImage.setScaleType(ImageView.ScaleType.CENTER);
        }

        // SELECT and UNSELECT fix the marker directly; NORMAL shows the selected marker only when
        // the source is enabled.
        switch (sourceInfo.getViewState()) {
        case SELECT:
            holder.markerImage.setImageResource(R.mipmap.os_hchd_select2_s);
            break;
        case UNSELECT:
            holder.markerImage.setImageResource(R.mipmap.os_hchd_select2_n);
            break;
        case NORMAL:
            if (sourceInfo.isEnabled()) {
                holder.markerImage.setImageResource(R.mipmap.os_hchd_select2_s);
            } else {
                holder.markerImage.setImageResource(R.mipmap.os_hchd_select2_n);
            }
            break;
        default:
            return;
        }
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    private class ViewHolder {
        TextView nameText;
        ImageView markerImage;
        ImageView iconImage;
        TextView areaText;

        public ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.source_name);
            markerImage = (ImageView) view.findViewById(R.id.source_selected_marker);
            iconImage = (ImageView) view.findViewById(R.id.source_icon);
            areaText = (TextView) view.findViewById(R.id.source_area_name);
        }
    }
}
