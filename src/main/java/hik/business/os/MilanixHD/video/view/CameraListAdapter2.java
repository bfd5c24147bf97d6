/*
 * Backs a camera list whose rows show a thumbnail, the camera name, its area name and a mark on
 * the selected camera. setItems fills the list and notifies the view. getView binds each row and
 * records in thumbnailViews any row still showing the placeholder image. setThumbnail later fills
 * such a row when a bitmap arrives, after checking that the view is still bound to that camera.
 * Selection is compared by reference, so setSelectedCamera and setItems should get the same
 * CameraResource instances the list holds.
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
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换到播放分区的监控点列表的适配器
 *
 */
public class CameraListAdapter2 extends BaseAdapter {

    private List<CameraResource> items;
    private Context context;
    private CameraResource selectedCamera;
    /**
     * Maps each camera whose row last showed the placeholder to the ImageView bound at that time;
     * the entry is removed once a real image is shown for that camera.
     */
    private Map<CameraResource, ImageView> thumbnailViews = new HashMap<>();

    public CameraListAdapter2(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public CameraResource getItemAt(int position) {
        return items.get(position);
    }

    public void setSelectedCamera(CameraResource camera) {
        this.selectedCamera = camera;
        notifyDataSetChanged();
    }

    /**
     * The tag test skips views that have since been recycled for another camera, because getView
     * re-tags the thumbnail on every bind. A resized bitmap replaces the placeholder and ends
     * tracking. If resizing yields null, the placeholder is set and the entry stays, so a later
     * call for the same camera can try again.
     */
    public void setThumbnail(CameraResource camera, Bitmap bm) {
        ImageView view = thumbnailViews.get(camera);
        if (view != null && view.getTag() != null && view.getTag() == camera) {
            Bitmap bm2 = BitmapUtil.resizeBitmap(bm, CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL.getWidth(),
                    CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL.getHeight());
            if (bm2 != null) {
                view.setImageBitmap(bm2);
                thumbnailViews.remove(camera);
            } else {
                view.setImageResource(R.mipmap.os_hchd_cameralist_define_dark);
            }
        }
    }

    /**
     * A null list keeps the current items. The selected camera is appended at the end when the
     * list does not contain it, so it has a row: items [A, B] with selected C gives [A, B, C].
     */
    public void setItems(List<CameraResource> items, CameraResource selected) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        this.selectedCamera = selected;

        if (!this.items.contains(selected)) {
            this.items.add(selected);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CameraItemHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.os_hchd_video_play_list_item, null);
            holder = new CameraItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CameraItemHolder) convertView.getTag();
        }

        CameraResource item = items.get(position);
        holder.name.setText(item.getName());
        holder.fatherName.setText(item.getArea().getName());
        // The mark uses reference equality with selectedCamera, so an equal but distinct object is
        // not marked.
        holder.selectedMark.setVisibility(item == selectedCamera ? View.VISIBLE : View.GONE);
        Bitmap bm = item.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL);
        // Tying the thumbnail view to this item lets setThumbnail tell whether the view still
        // shows it.
        holder.thumbnail.setTag(item);

        // With no small image yet, the row shows the placeholder and is registered for
        // setThumbnail. Otherwise any stale entry for this camera is dropped so a late bitmap
        // cannot overwrite the real one.
        if (bm == null) {
            holder.thumbnail.setImageResource(R.mipmap.os_hchd_cameralist_define_dark);
            thumbnailViews.put(item, holder.thumbnail);
        } else {
            holder.thumbnail.setImageBitmap(bm);
            thumbnailViews.remove(item);
        }
        return convertView;
    }

    class CameraItemHolder {
        ImageView thumbnail;
        TextView name;
        TextView fatherName;
        ImageView selectedMark;

        CameraItemHolder(View v) {
            thumbnail = (ImageView) v.findViewById(R.id.video_play_list_item_img);
            name = (TextView) v.findViewById(R.id.video_play_list_item_resource_name);
            fatherName = (TextView) v.findViewById(R.id.video_play_list_item_father_name);
            selectedMark = (ImageView) v.findViewById(R.id.video_play_list_item_resource_selected);
        }
    }
}
