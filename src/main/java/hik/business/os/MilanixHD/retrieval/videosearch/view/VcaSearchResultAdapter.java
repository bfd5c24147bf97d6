/*
 * Expandable list adapter for face search results. Groups are cameras with a count of matches.
 * Each child shows a face capture with its picture, similarity and capture time, plus search and
 * add buttons. Captures whose picture is not available at bind time are kept in imageMap so
 * updateFaceImage can fill them later, using the image view's tag to confirm the row still shows
 * that capture. Button taps pass the capture's picture to the OnVcaImageClickListener set with
 * setImageCallback.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceCapture;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 人脸搜索结果Adapter
 */

public class VcaSearchResultAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CameraLink> groups;
    /**
     * Parallel to groups: children.get(i) holds the captures found on the camera at groups index
     * i.
     */
    private List<List<FaceCapture>> children;
    /**
     * Maps a capture whose picture is still missing to the image view last bound for it. Entries
     * leave the map once a real picture is shown.
     */
    private Map<FaceCapture, ImageView> imageMap = new HashMap<>();
    /**
     * May stay null, in which case both buttons do nothing when tapped.
     */
    private OnVcaImageClickListener imageCallback;

    /**
     * VCA搜索结果适配器
     *
     * @param context 上下文
     */
    public VcaSearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Gets group item.
     *
     * @param groupPosition groupPosition
     * @return CameraLink group item
     */
    public CameraLink getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Gets child item.
     *
     * @param groupPosition groupPosition
     * @param childPosition childPosition
     * @return child item
     */
    public FaceCapture getChildItem(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    /**
     * 点击回调
     *
     * @param callback 回调
     */
    public void setImageCallback(OnVcaImageClickListener callback) {
        imageCallback = callback;
    }

    /**
     * 图片回调
     *
     * @param faceCapture faceCapture
     * @param bitmap      图片bitmap
     */
    public void updateFaceImage(FaceCapture faceCapture, Bitmap bitmap) {
        ImageView imageView = imageMap.get(faceCapture);
        // A recycled row has been retagged with another capture. A late picture for the old
        // capture therefore fails this identity check and is dropped.
        if (imageView == null || imageView.getTag() == null || imageView.getTag() !=
                faceCapture) {
            return;
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageMap.remove(faceCapture);
        } else {
            // A null bitmap shows the camera placeholder and keeps the entry, so a later call can
            // still deliver the picture.
            imageView.setImageResource(R.mipmap.os_hchd_cameraimage);
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<CameraLink> groups, List<List<FaceCapture>> children) {
        // The lists are stored by reference without copying, and they must line up index for
        // index.
        this.groups = groups;
        this.children = children;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {

        VcaItemHolder holder;
        // A newly inflated row caches its views in a VcaItemHolder kept in the row's tag. Recycled
        // rows reuse that holder instead of looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.os_hchd_item_list_vca_search_result,
                    null);
            holder = new VcaItemHolder();
            holder.captureImage = convertView.findViewById(R.id.searched_vca_capture_image);
            holder.similarityText = convertView.findViewById(R.id.searched_vca_similarity_text);
            holder.timeText = convertView.findViewById(R.id.searched_vca_time_text);
            holder.searchImage = convertView.findViewById(R.id.searched_vca_search_image);
            holder.addImage = convertView.findViewById(R.id.searched_vca_add_image);
            convertView.setTag(holder);
        } else {
            holder = (VcaItemHolder) convertView.getTag();
        }

        final FaceCapture face = children.get(groupPosition).get(childPosition);

        // The capture is registered before the picture check. If the picture is already available,
        // the entry is removed at once.
        imageMap.put(face, holder.captureImage);
        holder.captureImage.setTag(face);
        Bitmap faceBitmap = face.getFaceImage(true);
        if (faceBitmap != null) {
            holder.captureImage.setImageBitmap(faceBitmap);
            imageMap.remove(face);
        } else {
            holder.captureImage.setImageResource(R.mipmap.os_hchd_cameraimage);
        }

        // Shows the localized label and a whole percent, for example Similarity: 92%.
        holder.similarityText.setText(String.format(Locale.getDefault(), "%s: %d%%",
                context.getString(R.string
                        .os_hcm_Similarity), face.getSimilarity()));
        holder.timeText.setText(TimeZoneUtil.formatDisplayTime(face.getFaceId(),
                face.getTimeOffset()));
        holder.searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search fires only when a picture exists. The picture is read again at tap time
                // rather than taken from bind time.
                if (imageCallback != null && face.getFaceImage(true) != null) {
                    imageCallback.onSearchClick(face.getFaceImage(true));
                }
            }
        });

        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageCallback != null) {
                    // Unlike search, add is forwarded even when the capture has no picture, so the
                    // listener may receive null.
                    imageCallback.onAddClick(face.getFaceImage(true));
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Returns 0 until setData has been called.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are positions, so hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        // Group rows use the same tag-held holder pattern as child rows.
        GroupHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout
                    .os_hchd_item_list_video_search_result_group, null);
            holder = new GroupHolder();
            holder.nameText = convertView.findViewById(R.id.searched_result_group_name_text);
            holder.countText = convertView.findViewById(R.id.searched_result_group_num_text);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        final String cameraName = groups.get(groupPosition).getName();
        // The count label is the number of captures under the camera, for example 4 for four
        // matches.
        int cameraCount = children.get(groupPosition).size();

        holder.nameText.setText(cameraName);
        holder.countText.setText(String.valueOf(cameraCount));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds a child row's views so they are looked up once per inflated row.
     */
    class VcaItemHolder {
        ImageView captureImage;
        TextView similarityText;
        TextView timeText;
        ImageView searchImage;
        ImageView addImage;
    }

    class GroupHolder {
        TextView nameText;
        TextView countText;
    }

    /**
     * The interface Vca image click.
     */
    public interface OnVcaImageClickListener {
        /**
         * On search click.
         *
         * @param bitmap the bitmap
         */
        void onSearchClick(Bitmap bitmap);

        /**
         * On add click.
         *
         * @param bitmap the bitmap
         */
        void onAddClick(Bitmap bitmap);
    }
}
