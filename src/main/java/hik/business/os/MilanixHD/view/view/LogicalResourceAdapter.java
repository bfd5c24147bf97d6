/*
 * Shows camera resources as cards in a grid four across, or a single placeholder row when the list
 * is empty. The owner fills it through setItems, setSelectionMode and setSelectedItems; each
 * setter replaces the adapter's state and redraws every row. Card taps and button taps are passed
 * to the ResourceListener, and the adapter keeps no state about them. Snapshots arriving later go
 * through updateImage, which finds the image view last bound for a camera and uses the view's tag
 * to tell whether that view still shows the same camera.
 */
package hik.business.os.MilanixHD.view.view;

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
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogicalResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<CameraResource> items = new ArrayList<>();

    /**
     * Holds the image view last bound for each camera. Holders are recycled, so an entry can point
     * to a view that now shows another camera, and entries are never removed.
     */
    private Map<CameraResource, ImageView> imageViewMap = new HashMap<>();

    /**
     * Switched by setSelectionMode. It decides whether the check marks show and whether a card tap
     * selects the camera or opens it.
     */
    private boolean selectionMode = false;

    private int itemWidth;

    private final int itemHeight;

    /**
     * A card tap in selection mode does not change this list. It only reports the flipped state to
     * the listener, so the marks change only when setSelectedItems is called again.
     */
    private List<CameraResource> selectedItems = new ArrayList<>();

    private ResourceListener  listener;

    /**
     * Read once when the adapter is built, so a later change on the server side is not seen here.
     */
    private boolean mapEnabled;

    public void setListener(ResourceListener listener) {
        this.listener = listener;
    }

    public interface ResourceListener {
        void onItemClick(CameraResource cameraResource);

        void onItemSelect(boolean b, CameraResource cameraResource);

        void onLiveviewClick(CameraResource cameraResource);

        void onFavoriteClick(CameraResource cameraResource);

        void onMapClick(CameraResource cameraResource);
    }

    public LogicalResourceAdapter(Context context) {
        this.context = context;
        // four columns separated by five 20dp gaps
        itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(this.context, 20) * 5) / 4;
        // With a 2048 px screen and 20dp = 40 px, the width is (2048 - 200) / 4 = 462 and the
        // height is (int)(462 / 1.8) = 256.
        itemHeight = (int) (itemWidth / 1.8f);
        // getServer() is called on with no null check, so the session must already hold a server
        // when the adapter is built.
        mapEnabled = ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.MAP);
    }

    public void updateImage(CameraResource camera, Bitmap bitmap) {
        ImageView imageView = imageViewMap.get(camera);
        // The tag is compared by identity with the camera it was set to in onBindViewHolder. If
        // the view was rebound to another camera, the tags differ and the bitmap is dropped; a
        // camera never bound gets null from the map and is ignored too.
        if (null != imageView && null != imageView.getTag() && imageView.getTag() == camera) {
            // The snapshot is shrunk to the small image size. If that yields null, the default
            // icon is shown centred instead of stretched.
            Bitmap newBitmap = BitmapUtil.resizeBitmap(bitmap,
                    CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL.getWidth(),
                    CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL.getHeight());
            if (null != newBitmap) {
                imageView.setImageBitmap(newBitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView.setImageResource(R.mipmap.os_hchd_camera_default_w);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
    }

    /**
     * The caller's list is copied into the adapter's own list, so later changes to the caller's
     * list don't show until this is called again.
     */
    public void setItems(List<CameraResource> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setSelectedItems(List<CameraResource> selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // An empty list still yields one row, the placeholder.
        return ListUtil.isEmpty(items) ? 1 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 2: empty placeholder, 1: resource card
    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because the type depends only on whether the list is
        // empty.
        return ListUtil.isEmpty(items) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
        // The placeholder row has nothing to bind.
        if (vh.getItemViewType() == 2) {
            return;
        }

        final ResourceViewHolder  holder = (ResourceViewHolder) vh;
        final CameraResource camera = items.get(position);

        // The card width is set to itemWidth whatever the layout file says, so the four columns
        // line up.
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.cardView.setLayoutParams(layoutParams);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    if (selectionMode) {
                        // The reported state is the opposite of the mark shown now. The adapter
                        // itself leaves the mark unchanged.
                        boolean b = !holder.markImage.isSelected();
                        listener.onItemSelect(b, camera);
                    } else {
                        listener.onItemClick(camera);
                    }
                }
            }
        });

        ViewGroup.LayoutParams layoutParams1 = holder.captureLayout.getLayoutParams();
        layoutParams1.width = itemWidth;
        layoutParams1.height = itemHeight;
        holder.captureLayout.setLayoutParams(layoutParams1);

        // put replaces any earlier view for this camera, but the camera this view showed before
        // keeps its entry. That is why updateImage checks the tag.
        imageViewMap.put(camera, holder.captureImage);
        holder.captureImage.setTag(camera);

        // At bind time the camera's big image is used. Both it and the default icon are stretched
        // with FIT_XY, unlike in updateImage.
        Bitmap image = camera.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
        if (null != image) {
            holder.captureImage.setImageBitmap(image);
        } else {
            holder.captureImage.setImageResource(R.mipmap.os_hchd_camera_default_w);
        }
        holder.captureImage.setScaleType(ImageView.ScaleType.FIT_XY);

        holder.stateText.setText(camera.isOnline() ? context.getString(R.string.os_hcm_Online) : context.getString(R.string.os_hcm_Offline));
        // The text is set to Online or Offline but shows only for offline cameras. INVISIBLE keeps
        // the layout's space.
        holder.stateText.setVisibility(camera.isOnline() ? View.INVISIBLE : View.VISIBLE);
        holder.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    camera.isFavorite();
                    listener.onFavoriteClick(camera);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the card's layout the same in both modes.
        if (selectionMode) {
            holder.markImage.setVisibility(View.VISIBLE);
        } else {
            holder.markImage.setVisibility(View.INVISIBLE);
        }
        // contains matches by CameraResource.equals, so the mark depends on how cameras compare.
        if (selectedItems.contains(camera)) {
            holder.markImage.setSelected(true);
        } else {
            holder.markImage.setSelected(false);
        }
        holder.nameText.setText(camera.getName());
        // getArea() is called on with no null check, so every listed camera must have an area.
        holder.areaNameText.setText(camera.getArea().getName());

        holder.liveviewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onItemClick(camera);
            }
        });
        holder.playbackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onLiveviewClick(camera);
            }
        });

        // The heart mirrors the camera's flag at bind time. After a tap it changes only when the
        // row is bound again.
        holder.favoriteImage.setSelected(camera.isFavorite());

        // The map button needs both server support and the camera being placed on an e-map; its
        // word goes with it.
        if(mapEnabled&&camera.isAddedToEmap()){
            holder.mapImage.setVisibility(View.VISIBLE);
            holder.mapText.setVisibility(View.VISIBLE);
        }else{
            holder.mapImage.setVisibility(View.GONE);
            holder.mapText.setVisibility(View.GONE);
        }
        // The listener is set even when the button is GONE; a GONE view takes no taps.
        holder.mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    listener.onMapClick(camera);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // Type 2 matches the placeholder type from getItemViewType.
        if (viewType == 2) {
            rootView = LayoutInflater.from(context).inflate(R.layout.os_hchd_include_empty_layout, parent, false);
            return new EmptyViewHolder(rootView);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.os_hchd_item_grid_logical_resource, parent, false);
        return new ResourceViewHolder(rootView);
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ResourceViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;

        public FrameLayout captureLayout;

        public ImageView captureImage;

        public TextView stateText;

        public ImageView favoriteImage;

        public ImageView markImage;

        public TextView nameText;

        public TextView areaNameText;

        public ImageView liveviewImage;

        public ImageView playbackImage;

        public ImageView mapImage;

        public TextView mapText;

        /**
         * All child views are looked up once per holder, so binding a recycled row does no
         * searching. The casts assume the layout's view types.
         */
        public ResourceViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.logical_resource_grid_item_layout);
            captureLayout = (FrameLayout) itemView.findViewById(R.id.logical_resource_capture_layout);
            captureImage = (ImageView) itemView.findViewById(R.id.logical_resource_capture_image);
            stateText = (TextView) itemView.findViewById(R.id.logical_resource_state_text);
            favoriteImage = (ImageView) itemView.findViewById(R.id.logical_resource_favorite_image);
            markImage = (ImageView) itemView.findViewById(R.id.logical_resource_mark_image);
            nameText = (TextView) itemView.findViewById(R.id.logical_resource_name_text);
            areaNameText = (TextView) itemView.findViewById(R.id.logical_resource_area_name_text);
            liveviewImage = (ImageView) itemView.findViewById(R.id.logical_resource_liveview_image);
            playbackImage = (ImageView) itemView.findViewById(R.id.logical_resource_playback_image);
            mapImage = (ImageView) itemView.findViewById(R.id.logical_resource_map_image);
            mapText = (TextView) itemView.findViewById(R.id.logical_resource_map_text);
        }
    }
}
