/*
 * Shows a three-section picker for resolution, bitrate and frame rate as one flat RecyclerView
 * list. rows holds the three title strings in fixed order, each followed by its entries while that
 * section is open. Resolution entries come from resources; bitrate and frame-rate entries come
 * from the selected FaceGroupInfo's getItems and getSubItems. A title click toggles its section
 * and an entry click records it in selection, followed by rebuildRows where needed and
 * notifyDataSetChanged. getSelectionCopy hands the result out.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceGroupInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.IdNameEntry;
import hik.business.os.MilanixMobile.core.model.interfaces.IdNameItem;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 清晰度的适配器
 *
 */
public class TranscodingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Static, so every instance shares these. Each constructor overwrites them with localized
     * text, and title rows are recognised by comparing row objects with these current values.
     */
    private static String resolutionLabel = "Resolution";
    private static String bitrateLabel = "KPBS";
    private static String frameRateLabel = "Frames";

    private Context context;
    private ArrayList<String> labels;
    /**
     * The adapter's own CameraInfo, a separate object from the one callers pass in.
     */
    private CameraInfo selection = new CameraInfo();
    private List<FaceGroupInfo> resources = new ArrayList<>();
    private ArrayList<Object> rows = new ArrayList<>();
    /**
     * Only resolution starts open; resetExpansion restores this state.
     */
    private boolean expandResolution = true;
    private boolean expandFrames = false;
    private boolean expandBitrate = false;

    public TranscodingAdapter(Context context, List<FaceGroupInfo> resources, CameraInfo selection) {
        this.context = context;
        // resources must be filled before initLabels, whose rebuildRows reads them. The labels are
        // localized first so the titles placed in rows match what getItemViewType and onClick
        // compare against.
        setResources(resources);
        //拷贝
        this.selection.copyFrom(selection);

        resolutionLabel = context.getString(R.string.os_hcm_Resolution);
        bitrateLabel = context.getString(R.string.os_hcm_Bitrate);
        frameRateLabel = context.getString(R.string.os_hcm_FrameRate);
        initLabels();
    }

    private void bindValueRow(TranscodingValueHolder valueHolder, int position) {

        // Each entry is matched against the selection field for its own type, by reference, and
        // its tag carries the row object for onClick.
        if (rows.get(position) instanceof FaceGroupInfo) {
            FaceGroupInfo item = ((FaceGroupInfo) rows.get(position));
            valueHolder.nameText.setText(item.getGroupName());
            valueHolder.nameText.setSelected(item == selection.getInfo());

        } else if (rows.get(position) instanceof IdNameItem) {
            IdNameItem item = ((IdNameItem) rows.get(position));
            valueHolder.nameText.setText(item.getName());
            valueHolder.nameText.setSelected(item == selection.getCameraItem());
        } else if (rows.get(position) instanceof IdNameEntry) {
            IdNameEntry item = ((IdNameEntry) rows.get(position));
            valueHolder.nameText.setText(item.getName());
            valueHolder.nameText.setSelected(item == selection.getChannelItem());
        }

        valueHolder.nameText.setTag(rows.get(position));
        valueHolder.nameText.setOnClickListener(this);
    }

    private void bindTitleRow(TranscodingTitleHolder holder, int position) {
        //标题
        FaceGroupInfo title = selection.getInfo();

        if (rows.get(position).equals(resolutionLabel)) {
            holder.nameText.setText(resolutionLabel);
            // The arrow shows a section as open when rows contain all of its entries. It is never
            // set for bitrate or frames while no resolution is chosen. An empty child list counts
            // as contained, so its arrow reads as open even when collapsed.
            holder.arrow.setSelected(rows.containsAll(resources));
            holder.valueText.setText(title != null ? title.getGroupName() : "");
        } else if (rows.get(position).equals(bitrateLabel)) {
            holder.nameText.setText(bitrateLabel);
            holder.arrow.setSelected(title != null && rows.containsAll(title.getItems()));
            IdNameItem cameraItem = selection.getCameraItem();
            holder.valueText.setText(cameraItem != null ? cameraItem.getName() : "");
        } else if (rows.get(position).equals(frameRateLabel)) {
            holder.nameText.setText(frameRateLabel);
            holder.arrow.setSelected(title != null && rows.containsAll(title.getSubItems()));
            IdNameEntry channelItem = selection.getChannelItem();
            holder.valueText.setText(channelItem != null ? channelItem.getName() : "");
        }

        holder.itemView.setTag(rows.get(position));
        holder.itemView.setOnClickListener(this);
    }

    private void setResources(List<FaceGroupInfo> resources) {
        this.resources.clear();

        if (resources != null) {
            this.resources.addAll(resources);
        }
    }

    /**
     * Title rows are always present, so there are at least three rows. For example, with two
     * resolutions, resolution open and the others closed, rows are [Resolution, r1, r2, Bitrate,
     * Frames], five rows.
     */
    private void rebuildRows() {
        rows.clear();
        rows.add(labels.get(0));

        if (expandResolution) {
            rows.addAll(resources);
        }

        rows.add(labels.get(1));

        // Bitrate and frame-rate entries appear only while a resolution is chosen and come from
        // that resolution, so choosing another resolution changes them on the next rebuild.
        if (expandBitrate && selection.getInfo() != null) {
            rows.addAll(selection.getInfo().getItems());
        }

        rows.add(labels.get(2));

        if (expandFrames && selection.getInfo() != null) {
            rows.addAll(selection.getInfo().getSubItems());
        }

    }

    private void initLabels() {
        this.labels = new ArrayList<>();
        labels.add(resolutionLabel);
        labels.add(bitrateLabel);
        labels.add(frameRateLabel);
        rebuildRows();
    }

    /**
     * 获得转码信息的拷贝
     */
    public CameraInfo getSelectionCopy() {
        // Returns a fresh CameraInfo filled from the working selection, so the caller holds a
        // different object from the adapter's.
        CameraInfo copy = new CameraInfo();
        copy.copyFrom(selection);
        return copy;
    }

    /**
     * 更新数据
     */
    public void updateData(List<FaceGroupInfo> resources, CameraInfo selection) {
        // When the incoming selection has no resolution, expansion resets to only resolution open
        // before the rows are rebuilt.
        setResources(resources);
        this.selection.copyFrom(selection);

        if (selection.getInfo() == null) {
            resetExpansion();
        }

        rebuildRows();
        notifyDataSetChanged();
    }

    public void resetExpansion() {
        expandResolution = true;
        expandBitrate = false;
        expandFrames = false;
    }

    @Override
    public int getItemCount() {
        // After rebuildRows this is never below three.
        if (rows != null && rows.size() != 0) {
            return rows.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a title row and type 1 an entry row; -1 arises only with no rows, and
        // onCreateViewHolder has no holder for it.
        if (rows != null && rows.size() != 0) {
            if (((rows.get(position).equals(resolutionLabel)))
                    || rows.get(position).equals(bitrateLabel)
                    || rows.get(position).equals(frameRateLabel)) {
                return 0;
            }
            return 1;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TranscodingTitleHolder) {
            bindTitleRow(((TranscodingTitleHolder) holder), position);
        } else if (holder instanceof TranscodingValueHolder) {
            bindValueRow(((TranscodingValueHolder) holder), position);
        }
    }

    @Override
    public void onClick(View v) {
        // Title clicks toggle their section. Bitrate and frame-rate toggles are ignored while no
        // resolution is chosen.
        if (v.getTag().equals(resolutionLabel)) {
            expandResolution = !expandResolution;
            rebuildRows();
        } else if (v.getTag().equals(bitrateLabel)) {
            if (selection.getInfo() == null) {
                return;
            }
            expandBitrate = !expandBitrate;
            rebuildRows();
        } else if (v.getTag().equals(frameRateLabel)) {
            if (selection.getInfo() == null) {
                return;
            }
            expandFrames = !expandFrames;
            rebuildRows();
        } else if (v.getTag() instanceof FaceGroupInfo) {
            // Re-clicking the chosen resolution returns before notifying. A new one rebuilds rows
            // so open bitrate and frame sections list its entries.
            if (selection.getInfo() == v.getTag()) {
                return;
            }
            selection.setInfo(((FaceGroupInfo) v.getTag()));
            rebuildRows();
        } else if (v.getTag() instanceof IdNameItem) {
            // Entry clicks for bitrate and frame rate only change the selection; rows stay the
            // same and the refresh below updates highlights and title values.
            selection.setCameraItem(((IdNameItem) v.getTag()));
            Logger.log("PlaybackTranscodingAdapter", "点击的是分辨率" + ((IdNameItem) v.getTag()).getName());
        } else if (v.getTag() instanceof IdNameEntry) {
            selection.setChannelItem(((IdNameEntry) v.getTag()));
            Logger.log("PlaybackTranscodingAdapter", "点击的是分辨率" + ((IdNameEntry) v.getTag()).getName());
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps getItemViewType: 0 builds a title holder with name, value and arrow, and 1 builds a
        // single-text entry holder.
        if (viewType == 0) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.os_hchd_video_transcoding_item_title, parent, false);
            return new TranscodingTitleHolder(titleView);
        } else if (viewType == 1) {
            View valueView = LayoutInflater.from(context).inflate(R.layout.os_hchd_video_transcoding_item_value, parent, false);
            return new TranscodingValueHolder(valueView);
        }

        return null;
    }

    class TranscodingValueHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView nameText;

        public TranscodingValueHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bindViews();
        }

        private void bindViews() {
            nameText = (TextView) itemView.findViewById(R.id.transcoding_item_value_name);
        }
    }

    class TranscodingTitleHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView nameText;
        private TextView valueText;
        private ImageView arrow;

        public TranscodingTitleHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.transcoding_item_title_name);
            valueText = (TextView) itemView.findViewById(R.id.transcoding_item_title_value);
            arrow = (ImageView) itemView.findViewById(R.id.transcoding_item_title_arrow);
            this.itemView = itemView;
        }
    }
}
