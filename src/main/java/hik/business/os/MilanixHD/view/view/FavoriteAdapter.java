/*
 * Shows favorite cameras as RecyclerView rows. setItems copies the list and refreshes,
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills each row with the
 * camera's big preview image or a default icon, its name, its online state and click handlers that
 * forward to the ItemListener. While binding, each camera is remembered against the preview
 * ImageView it was drawn into, so a later updateImage call for that camera can swap in a fresh
 * bitmap without a full rebind. Taps are ignored until setListener supplies a listener.
 */
package hik.business.os.MilanixHD.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<CameraResource> items = new ArrayList<>();

    /**
     * Maps each camera to the preview view it was last bound to. A recycled view can stay in the
     * map under several cameras, so the view's tag decides which camera it currently shows.
     */
    private Map<CameraResource, ImageView> imageViewMap = new HashMap<>();

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    private ItemListener listener;

    public interface ItemListener {

        void onItemClick(CameraResource item);

        void onFavoriteClick(CameraResource item);

        void onMapClick(CameraResource item);

        void onPlaybackClick(CameraResource item);
    }

    public FavoriteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Draws the new bitmap only if the camera's row is still on screen for it: the lookup must
     * find a view, and that view's tag must be this exact camera object (compared by reference).
     * Otherwise the bitmap would land on a row recycled for another camera. The bitmap is scaled
     * to the small image size, and if resizing returns null the default camera icon is shown
     * centered instead.
     */
    public void updateImage(CameraResource camera, Bitmap bitmap) {
        ImageView imageView = imageViewMap.get(camera);
        if (null != imageView && null != imageView.getTag() && imageView.getTag() == camera) {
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
     * Copies the given list into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter until setItems is called again; a null argument throws from addAll.
     */
    public void setItems(List<CameraResource> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the single default view type, which is why onBindViewHolder can always cast to
        // ItemViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final CameraResource item = items.get(position);

        // Registers the row's image view for updateImage and tags it with the camera, so
        // updateImage can tell whether the view was since rebound.
        imageViewMap.put(item, viewHolder.playImage);
        viewHolder.playImage.setTag(item);

        // Binding uses the big cached image, while updateImage later draws at the small size.
        Bitmap image = item.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
        if (null != image) {
            viewHolder.playImage.setImageBitmap(image);
            viewHolder.playImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            viewHolder.playImage.setImageResource(R.mipmap.os_hchd_camera_default_w);
            viewHolder.playImage.setScaleType(ImageView.ScaleType.CENTER);
        }
        viewHolder.nameText.setText(item.getName());
        String onlineTxt = item.isOnline() ? context.getResources().getString(R.string.os_hcm_Online) : context.getResources().getString(R.string.os_hcm_Offline);
        viewHolder.onlineText.setText(onlineTxt);
        // The status word is visible only for offline cameras; INVISIBLE rather than GONE keeps
        // its space when the camera is online.
        viewHolder.onlineText.setVisibility(item.isOnline() ? View.INVISIBLE : View.VISIBLE);
        // New listeners are set on every bind so each one captures the camera at the current
        // position, replacing those left from the view's previous camera.
        viewHolder.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.VIEW_FAVORITECELL);
                    listener.onItemClick(item);
                }
            }
        });
        viewHolder.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The favorite event is logged only when the camera is a favorite at tap time;
                    // the listener is called either way.
                    if(item.isFavorite()){
                        FlurryHelper.logEvent(FlurryAnalysisEnum.FAVORITE_ICONFAVORITE);
                    }
                    listener.onFavoriteClick(item);
                }
            }
        });
        // The live view button leads to the same onItemClick as the preview image but logs a
        // different event.
        viewHolder.liveviewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.FAVORITE_ICONLIVEVIEW);
                    listener.onItemClick(item);
                }
            }
        });
        viewHolder.playbackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onPlaybackClick(item);
            }
        });

        // Map button shown only for cameras added to an e-map; its word goes with it.
        viewHolder.mapImage.setVisibility(item.isAddedToEmap() ? View.VISIBLE : View.GONE);
        viewHolder.mapText.setVisibility(item.isAddedToEmap() ? View.VISIBLE : View.GONE);
        viewHolder.mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onMapClick(item);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets RecyclerView add the row itself
        // while still using the parent's layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.os_hchd_favorite_list_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row doesn't search the
     * view tree again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView playImage;

        TextView onlineText;

        ImageView favoriteImage;
        ImageView playbackImage;

        TextView nameText;

        LinearLayout itemLayout;

        ImageView liveviewImage;

        ImageView mapImage;

        TextView mapText;

        public ItemViewHolder(View rootView) {
            super(rootView);
            playImage = (ImageView) rootView.findViewById(R.id.play_img);
            onlineText = (TextView) rootView.findViewById(R.id.online_txt);
            favoriteImage = (ImageView) rootView.findViewById(R.id.favorite_img);
            nameText = (TextView) rootView.findViewById(R.id.favorite_name);
            itemLayout = (LinearLayout) rootView.findViewById(R.id.favorite_view_item);
            liveviewImage = (ImageView) rootView.findViewById(R.id.liveview_play_img);
            playbackImage = (ImageView) rootView.findViewById(R.id.playback_play_img);
            mapImage = (ImageView) rootView.findViewById(R.id.favorite_map);
            mapText = (TextView) rootView.findViewById(R.id.favorite_map_text);
        }
    }
}
