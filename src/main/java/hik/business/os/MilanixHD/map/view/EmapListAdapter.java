/*
 * Shows the map list as a grid of square thumbnails, each with a name, and reports a tapped item
 * through a listener. setData replaces the whole list and redraws it. Each bind records, in mMap,
 * the ImageView now showing an item and tags that view with the item. Later, updateImage uses that
 * record to place a bitmap that arrives after binding. The tag is compared by identity because a
 * recycled view may by then show another item, and the entry is dropped once the image is set.
 */
package hik.business.os.MilanixHD.map.view;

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
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ImageNamed> mData = new ArrayList<>();
    private final int mWidth;

    /**
     * Maps each item to the ImageView it was last bound to, so key lookup depends on ImageNamed's
     * equals and hashCode. An entry stays until updateImage succeeds for that item.
     */
    private Map<ImageNamed, ImageView> mMap = new HashMap<>();

    public EmapListAdapter(Context context) {
        mContext = context;
        // Tile side is 36.6% of the screen width (the dialog width in EmapListDialogFragment),
        // less 30dp, split over two columns. For example, with a 2000px screen and 30dp = 60px,
        // (732 - 60) / 2 = 336px.
        mWidth = (int) ((ScreenUtils.getScreenWidth(mContext) * 0.366f - DensityUtil.dp2px(mContext, 30f)) / 2f);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EmapViewHolder h = (EmapViewHolder) holder;
        final ImageNamed emap = mData.get(position);
        // mListener is read when the tap happens, so a listener set after binding still gets the
        // tap.
        h.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(emap);
                }
            }
        });

        // 调整图片大小
        ViewGroup.LayoutParams params = h.mEmapImageView.getLayoutParams();
        params.width = params.height = mWidth;
        h.mEmapImageView.setLayoutParams(params);

        // A later bind of the same item overwrites this entry. A view rebound to another item
        // leaves a stale entry here, which the tag check in updateImage rejects.
        mMap.put(emap, h.mEmapImageView);
        h.mEmapImageView.setTag(emap);
        Bitmap bitmap = emap.getBitmap();
        // The drawable is cleared so that a recycled view does not keep showing the previous
        // item's picture while this item has no bitmap.
        if (bitmap == null) {
            h.mEmapImageView.setImageDrawable(null);
        } else {
            h.mEmapImageView.setImageBitmap(bitmap);
        }
        h.mNameTextView.setText(emap.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.os_hchd_map_item_list_emap, parent, false);
        return new EmapViewHolder(view);
    }

    /**
     * emapList must not be null, since addAll needs a collection. Its elements are copied into
     * mData, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(List<ImageNamed> emapList) {
        mData.clear();
        mData.addAll(emapList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void updateImage(ImageNamed emap, Bitmap bitmap) {
        ImageView imageView = mMap.get(emap);
        if (imageView == null) {
            return;
        }
        // Compares by reference: the view must still be tagged with this exact item, or the bitmap
        // would land on whatever item the recycled view now shows.
        if (imageView.getTag() == null || !(imageView.getTag() == emap)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // After removal, a second update for the same item is ignored until the item is bound
        // again.
        mMap.remove(emap);
    }

    class EmapViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mContainer;
        ImageView mEmapImageView;
        TextView mNameTextView;

        EmapViewHolder(View itemView) {
            super(itemView);

            mContainer = itemView.findViewById(R.id.emap_list_item_layout);
            mEmapImageView = itemView.findViewById(R.id.emap_map_image);
            mNameTextView = itemView.findViewById(R.id.emap_name_text);
        }
    }

    public interface OnItemClickListener {
        void onClick(ImageNamed emap);
    }

    /**
     * May be null, in which case taps are ignored.
     */
    private OnItemClickListener mListener;
}
