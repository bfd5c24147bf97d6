/*
 * Shows a strip of live video tiles, one per camera link, each driven by a MapVideoItemControl
 * that attaches the camera and starts or stops playback on bind. The adapter keeps a current and a
 * last position. calcPlayPosition turns these into a half-open start range of three tiles from the
 * current position and a stop range, and onBindViewHolder applies both. stop and resume flip
 * mPaused and rebind every tile. Added and moved items go to index 0, and a double tap on a tile
 * reports its camera.
 */
package hik.business.os.MilanixHD.map.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milanix.sdk.domain.DOCamera;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.MapVideoItemControl;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MapVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The starting current position. The first add sets mLastPosition to -4 + 1 = -3.
     */
    public static final int DEFAULT_POS = -4;
    private final int mWidth;

    private Context mContext;

    private GestureDetector mGestureDetector;
    private CameraResource mCurLogicalResource;

    private List<CameraLink> mData = new ArrayList<>();
    private final int mHeight;
    private int mCurPosition = DEFAULT_POS;
    private int mLastPosition;

    /**
     * -1 ranges are empty, so no tile is started or stopped by range until calcPlayPosition runs.
     */
    private int mStartBeginPos = -1;
    private int mStartEndPos = -1;

    private int mStopBeginPos = -1;
    private int mStopEndPos = -1;

    private boolean mPaused = false;

    private CameraLink mRemovedItem;

    public MapVideoAdapter(Context context) {
        mContext = context;

        // For example, with a 1600px screen and a 50px bar, the height is 1550 / 3 = 516 and the
        // width is (int)(516 × 1.33) = 686.
        mHeight = (ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusBarHeight(mContext)) / 3;
        mWidth = (int) (mHeight * 1.33f);
        mGestureDetector = new GestureDetector(mContext, new DoubleClickListener());
    }

    /**
     * Equal positions keep the previous ranges unchanged.
     */
    private void calcPlayPosition() {
        if (mCurPosition == mLastPosition) {
            return;
        }

        if (mCurPosition < mLastPosition) {   // 移动至左边
            mStartBeginPos = mCurPosition;
            mStartEndPos = mCurPosition + 3;

            // For example, current 2 and last 4 give start [2,5); since 5 ≥ 4, stop is [5,7).
            // Current 0 and last 5 give start [0,3) and stop [5,8).
            if (mCurPosition + 3 >= mLastPosition) {
                mStopBeginPos = mCurPosition + 3;
                mStopEndPos = mLastPosition + 3;
            } else {
                mStopBeginPos = mLastPosition;
                mStopEndPos = mLastPosition + 3;
            }
        } else {    // 移动至右边
            mStartBeginPos = mCurPosition;
            mStartEndPos = mCurPosition + 3;

            // For example, last 2 and current 4 give start [4,7); since 5 ≥ 4, stop is [2,4). Last
            // 0 and current 5 give stop [0,3).
            if (mLastPosition + 3 >= mCurPosition) {
                mStopBeginPos = mLastPosition;
                mStopEndPos = mCurPosition;
            } else {
                mStopBeginPos = mLastPosition;
                mStopEndPos = mLastPosition + 3;
            }
        }
    }

    public void add(CameraLink item, int position) {
        mPaused = false;

        mData.add(0, item);
        // Inserting at index 0 shifts every old item right by one, so the old current position
        // becomes old + 1.
        mLastPosition = mCurPosition + 1;
        mCurPosition = position;
        calcPlayPosition();
        notifyItemInserted(0);
        // Rebinds every tile so the newly computed ranges take effect.
        notifyItemRangeChanged(0, mData.size());
    }

    public void destroy() {
        mData.clear();
        notifyDataSetChanged();
    }

    public int getCurPosition() {
        return mCurPosition;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void move(CameraLink item, int newPosition) {
        mPaused = false;

        // indexOf gives -1 for an item not in the list, which returns with nothing changed.
        int curPosition = mData.indexOf(item);
        if (curPosition < 0)
            return;
        mData.remove(item);     // 先删除
        mData.add(0, item);     // 在恢复位置

        mLastPosition = mCurPosition;
        mCurPosition = newPosition;
        calcPlayPosition();
        notifyItemMoved(curPosition, newPosition);
        // Rebinds indices 0 through the old index, the items whose positions changed when the
        // moved item went to the front.
        notifyItemRangeChanged(0, curPosition + 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoViewHolder h = (VideoViewHolder) holder;
        ViewGroup.LayoutParams params = h.mContainer.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        h.mContainer.setLayoutParams(params);

        final CameraLink camera = mData.get(position);
        // The camera is recorded before the event reaches the detector, so a double tap reports
        // this tile. Returning true consumes every touch on the tile.
        h.mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCurLogicalResource = camera;
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        h.mNameTextView.setText(camera.getName());

        // Every CameraLink in the list must also be a DOCamera, or this cast fails.
        h.mControl.attachResource((DOCamera) camera);
        if (position >= mStartBeginPos && position < mStartEndPos) {
            if (mPaused) {
                h.mControl.stopPlay();
            } else {
                h.mControl.startPlay();
            }
        }
        // Checked after the start range, so a position in both ranges ends up stopped.
        if (position >= mStopBeginPos && position < mStopEndPos) {
            h.mControl.stopPlay();
        }

        // mRemovedItem stays set after removal, so that item is stopped on any later bind.
        if (mRemovedItem == mData.get(position)) {
            h.mControl.stopPlay();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.os_hchd_map_item_list_video, parent, false);
        return new VideoViewHolder(view);
    }

    public void remove(CameraLink item) {
        mRemovedItem = item;
        // The rebind happens while the item is still in the list, so its tile passes the check in
        // onBindViewHolder and is stopped before removal.
        notifyDataSetChanged();

        int position = mData.indexOf(item);
        // An absent item is ignored.
        if (position < 0)
            return;
        mData.remove(item);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, position);
    }

    public void resume() {
        mPaused = false;
        notifyDataSetChanged();
    }

    public void setCurPosition(int position) {
        // The old current position becomes the last one, so calcPlayPosition can stop tiles that
        // leave the new window.
        mLastPosition = mCurPosition;
        mCurPosition = position;

        calcPlayPosition();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void stop() {
        // A paused adapter turns start-range binds into stopPlay until resume, add or move clears
        // the flag.
        mPaused = true;
        notifyDataSetChanged();
    }

    private class DoubleClickListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mListener != null) {
                // Reports the camera from the most recent touch on any tile, which may be null if
                // no tile was touched.
                mListener.onDoubleClick(mCurLogicalResource);
            }
            return true;
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mContainer;
        TextView mNameTextView;
        MapVideoItemControl mControl;

        VideoViewHolder(View itemView) {
            super(itemView);

            ResourceDetailVideoViewModule view = ResourceDetailVideoViewModule.newInstance(itemView);
            // a tile plays by itself when it is bound: no play button
            itemView.findViewById(R.id.resource_detail_video_play_image).setVisibility(View.GONE);
            mControl = new MapVideoItemControl(view);

            mContainer = itemView.findViewById(R.id.map_video_item_layout);
            mNameTextView = itemView.findViewById(R.id.map_video_camera_name_text);

        }
    }

    public interface OnItemClickListener {
        void onDoubleClick(CameraResource resource);
    }

    private OnItemClickListener mListener;
}
