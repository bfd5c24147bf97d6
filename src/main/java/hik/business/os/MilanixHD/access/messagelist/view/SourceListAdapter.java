/*
 * Renders the selectable source rows of the filter popup in a RecyclerView. Each row shows the
 * source name and area, the camera image or a default icon, and a check marker chosen from the
 * row's view state. Tapping a row reports its SourceInfo and position to the listener. The list is
 * held by reference and replaced as a whole through setSources.
 */
package hik.business.os.MilanixHD.access.messagelist.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.entity.SourceInfo;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.control.CarCheckUnit;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;

import java.util.List;

public class SourceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; setSources swaps it and redraws.
     */
    private List<SourceInfo> sources;
    private Context context;
    private OnSourceClickListener listener;


    public SourceListAdapter(Context context, List<SourceInfo> sources) {
        this.sources = sources;
        this.context = context;

    }

    private class SourceViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView markerView;
        ImageView iconView;
        TextView areaView;
        RelativeLayout layoutView;

        public SourceViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.source_name);
            markerView = (ImageView) v.findViewById(R.id.source_selected_marker);
            iconView = (ImageView) v.findViewById(R.id.source_icon);
            areaView = (TextView) v.findViewById(R.id.source_area_name);

            layoutView = (RelativeLayout) v.findViewById(R.id.source_layout);
        }
    }

    private void bindItem(int position, SourceViewHolder holder) {
        // Returns without binding anything when the list is empty.
        if (sources.isEmpty()) {
            return;
        }
        final int p = position;
        final SourceInfo info = sources.get(position);
        CameraResource source = info.getSource();
        CameraTreeNode node = source.getArea();
        // The icon is shown for every project type except ACCESS.
        if (ProjectManager.getInstance().getProjectType() != ProjectType.ACCESS) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // Door and CarCheckUnit names are read through their own classes; any other source uses
        // the interface's getName.
        if (source instanceof Door) {
            holder.nameView.setText(((Door) source).getName());

        } else if (source instanceof CarCheckUnit) {
            holder.nameView.setText(((CarCheckUnit) source).getName());
        } else {
            holder.nameView.setText(source.getName());
        }
        // The area node is dereferenced directly, so each source bound here needs an area.
        holder.areaView.setText(node.getName());
        // The camera image or the default goes on the icon view; the switch below sets the
        // marker view separately.
        Bitmap bitmap = source.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);

        // A real image is stretched to fill the icon, while the default drawable is centered
        // without scaling.
        if (null != bitmap) {
            holder.iconView.setImageBitmap(bitmap);
            holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.iconView.setImageResource(R.mipmap.os_hchd_camera_default_w);
            holder.iconView.setScaleType(ImageView.ScaleType.CENTER);
        }

        // NORMAL follows isEnabled (enabled shows checked), SELECT is always checked and UNSELECT
        // always unchecked; any other state leaves the marker as the recycled holder had it.
        switch (info.getViewState()) {
            case NORMAL:
                if (info.isEnabled()) {
                    holder.markerView.setImageResource(R.mipmap.os_hchd_multi_select_s);

                    break;
                }
                holder.markerView.setImageResource(R.mipmap.os_hchd_multi_select_n);
                break;
            case SELECT:
                holder.markerView.setImageResource(R.mipmap.os_hchd_multi_select_s);
                break;
            case UNSELECT:
                holder.markerView.setImageResource(R.mipmap.os_hchd_multi_select_n);

                break;
        }

        // The position captured when the row was bound is what the listener receives.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSourceClick(info, p);
                }
            }
        });
    }

    public void setListener(OnSourceClickListener listener) {
        this.listener = listener;

    }

    /**
     * Replaces the list and refreshes every row, since no finer-grained change is reported.
     */
    public void setSources(List<SourceInfo> sources) {
        this.sources = sources;
        this.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    @Override
    public int getItemViewType(int position) {

        // There is a single view type, so every holder is a SourceViewHolder and the cast in
        // onBindViewHolder holds.
        return super.getItemViewType(position);
    }


    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        SourceViewHolder sourceViewHolder = (SourceViewHolder) holder;
        bindItem(position, sourceViewHolder);

    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = View.inflate(context, R.layout.os_hchd_video_access_item_list_message_source, null);
        SourceViewHolder holder = new SourceViewHolder(view);

        return holder;

    }

    /**
     * Implemented by FilterPopupWindow, which forwards the position to its presenter.
     */
    public interface OnSourceClickListener {
        void onSourceClick(SourceInfo info, int position);
    }
}
