/*
 * Binds a list of camera resources to RecyclerView grid cards sized for four columns, and passes
 * taps on a card and its icons to an ItemActionListener. In select mode a card tap reports the
 * opposite of its mark's current state instead of opening live view. The adapter never changes the
 * mark itself: marks come from filteredItems, so the caller must send the new selection back
 * through setFilteredItems before they are redrawn. setItemImage lets a snapshot loaded later
 * replace the picture on the card showing that camera. It finds that card through a
 * camera-to-ImageView map and the view tag set during binding.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogicalResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CameraResource> items = new ArrayList<>();
    /**
     * Holds the last ImageView bound for each camera. A recycled view can still be listed under an
     * earlier camera, which is why setItemImage also checks the view's tag.
     */
    private Map<CameraResource, ImageView> imageViews = new HashMap<>();
    /**
     * Cameras drawn with their mark selected; setFilteredItems fills it with a copy, so the
     * caller's list is not kept.
     */
    private List<CameraResource> filteredItems = new ArrayList<>();

    /**
     * Card width and snapshot height in pixels, fixed in the constructor for the adapter's life.
     */
    private final int itemWidth;
    private final int itemHeight;
    private boolean selectMode = false;
    /**
     * Read once from the server when the adapter is built; a later change on the server is not
     * seen.
     */
    private boolean mapEnabled;
    private ItemActionListener listener;

    public int getFilteredCount() {
        return filteredItems.size();
    }

    public interface ItemActionListener {
        void onLiveViewClick(CameraResource camera);

        void onPlaybackClick(CameraResource camera);

        void onFavoriteClick(CameraResource camera);

        void onMapClick(CameraResource camera);

        void onSelectChanged(boolean selected, CameraResource camera);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Acts only when the camera's mapped view still carries that same camera object as its tag, so
     * a view rebound to another camera keeps its picture. The bitmap is scaled to the small image
     * size; if the result is null, the default icon is shown centred.
     */
    public void setItemImage(CameraResource camera, Bitmap bitmap) {
        ImageView imageView = this.imageViews.get(camera);
        if (imageView != null && imageView.getTag() != null && imageView.getTag() == camera) {
            bitmap = BitmapUtil.resizeBitmap(bitmap, CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL.getWidth(), CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL.getHeight());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView.setImageResource(R.mipmap.os_hchd_camera_default_w);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
    }

    /**
     * Keeps the given list itself, not a copy; getItemCount and binding read it directly.
     */
    public void setItems(List<CameraResource> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries, so later edits to the argument do not change the marks until this is
     * called again.
     */
    public void setFilteredItems(List<CameraResource> filteredItems) {
        this.filteredItems.clear();
        this.filteredItems.addAll(filteredItems);
        notifyDataSetChanged();
    }

    public LogicalResourceAdapter(Context context) {
        this.context = context;
        // Four columns with five 20dp gaps. For example, a 1080 px screen at density 2 gives (1080
        // - 40 * 5) / 4 = 220 px wide, and 220 / 1.8 truncates to 122 px high.
        this.itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(this.context, 20.0F) * 5) / 4;
        this.itemHeight = (int) (this.itemWidth / 1.8f);
        // The session's server is used directly, so one must be present when the adapter is
        // created.
        Server server = ServerSession.getInstance().getServer();
        this.mapEnabled = server.isFunctionSupported(Server.Function.MAP);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardView gridItemLayout;
        FrameLayout captureLayout;
        ImageView captureImage;
        TextView stateText;
        ImageView favoriteImage;
        ImageView markImage;
        TextView nameText;
        TextView areaNameText;
        ImageView liveviewImage;
        ImageView playbackImage;
        ImageView mapImage;
        TextView mapText;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.gridItemLayout = itemView.findViewById(R.id.logical_resource_grid_item_layout);
            this.captureLayout = itemView.findViewById(R.id.logical_resource_capture_layout);
            this.captureImage = itemView.findViewById(R.id.logical_resource_capture_image);
            this.stateText = itemView.findViewById(R.id.logical_resource_state_text);
            this.favoriteImage = itemView.findViewById(R.id.logical_resource_favorite_image);
            this.markImage = itemView.findViewById(R.id.logical_resource_mark_image);
            this.nameText = itemView.findViewById(R.id.logical_resource_name_text);
            this.areaNameText = itemView.findViewById(R.id.logical_resource_area_name_text);
            this.liveviewImage = itemView.findViewById(R.id.logical_resource_liveview_image);
            this.playbackImage = itemView.findViewById(R.id.logical_resource_playback_image);
            this.mapImage = itemView.findViewById(R.id.logical_resource_map_image);
            this.mapText = itemView.findViewById(R.id.logical_resource_map_text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final CameraResource camera = this.items.get(position);

        ViewGroup.LayoutParams layoutParams = itemViewHolder.gridItemLayout.getLayoutParams();
        layoutParams.width = this.itemWidth;
        itemViewHolder.gridItemLayout.setLayoutParams(layoutParams);

        itemViewHolder.gridItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a card tap does nothing, and no analytics event is logged.
                if (listener != null) {
                    if (selectMode) {
                        // Sends the toggled state of the mark as drawn. The listener has to update
                        // filteredItems for the mark to change.
                        boolean selected = !itemViewHolder.markImage.isSelected();
                        listener.onSelectChanged(selected, camera);
                    } else {
                        FlurryHelper.logEvent(FlurryAnalysisEnum.LOGICALVIEW_TOUCHCELL_LIVEVIEW);
                        listener.onLiveViewClick(camera);
                    }
                }
            }
        });

        layoutParams = itemViewHolder.captureLayout.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        itemViewHolder.captureLayout.setLayoutParams(layoutParams);

        // Records this view under the camera and tags it, so a later setItemImage call can check
        // that the card is still showing this camera.
        this.imageViews.put(camera, itemViewHolder.captureImage);
        itemViewHolder.captureImage.setTag(camera);
        Bitmap bitmap = camera.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
        if (bitmap != null) {
            itemViewHolder.captureImage.setImageBitmap(bitmap);
            itemViewHolder.captureImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            itemViewHolder.captureImage.setImageResource(R.mipmap.os_hchd_camera_default_w);
            itemViewHolder.captureImage.setScaleType(ImageView.ScaleType.CENTER);
        }

        // The label is set in both cases but shown only for offline cameras; INVISIBLE keeps its
        // space, so the card layout does not shift.
        String stateString = camera.isOnline() ? this.context.getString(R.string.os_hcm_Online) : this.context.getString(R.string.os_hcm_Offline);
        itemViewHolder.stateText.setText(stateString);
        itemViewHolder.stateText.setVisibility(camera.isOnline() ? View.INVISIBLE : View.VISIBLE);

        itemViewHolder.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    camera.isFavorite();

                    listener.onFavoriteClick(camera);
                }
            }
        });

        // The mark is shown only in select mode, but its selected state is set in either mode from
        // filteredItems.
        if (this.selectMode) {
            itemViewHolder.markImage.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.markImage.setVisibility(View.INVISIBLE);
        }
        itemViewHolder.markImage.setSelected(this.filteredItems.contains(camera));
        itemViewHolder.nameText.setText(camera.getName());
        itemViewHolder.areaNameText.setText(camera.getArea().getName());

        itemViewHolder.liveviewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLiveViewClick(camera);
                }
            }
        });

        itemViewHolder.playbackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlaybackClick(camera);
                }
            }
        });

        // Highlights the favourite icon from the camera's current flag on every bind.
        itemViewHolder.favoriteImage.setSelected(camera.isFavorite());

        // GONE rather than INVISIBLE, so the row does not reserve space for the map icon. Its word
        // goes with it.
        if (this.mapEnabled && camera.isAddedToEmap()) {
            itemViewHolder.mapImage.setVisibility(View.VISIBLE);
            itemViewHolder.mapText.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mapImage.setVisibility(View.GONE);
            itemViewHolder.mapText.setVisibility(View.GONE);
        }

        // The listener is attached even when the icon is GONE; a GONE view cannot be tapped, so it
        // only fires for cameras on the map.
        itemViewHolder.mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMapClick(camera);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's layout params but without attaching, because RecyclerView
        // attaches the item view itself.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.os_hchd_item_grid_logical_resource, parent, false);
        return new ItemViewHolder(view);
    }
}
