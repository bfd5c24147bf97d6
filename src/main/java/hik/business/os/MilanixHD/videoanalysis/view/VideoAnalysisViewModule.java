/*
 * Shows one tile per `BiDetail` that the control hands over through `updateGradView`. Tapping a
 * tile sends its type to `startReportsActivity`. The large button, visible only on type 0 tiles,
 * calls `goToHeatMap`. The private constructor and `newInstance` make sure `onCreateView` runs
 * before the module is used.
 */
package hik.business.os.MilanixHD.videoanalysis.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.entity.BiDetail;
import hik.business.os.MilanixHD.videoanalysis.interfaces.VideoAnalysisContract;
import hik.business.os.MilanixMobile.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The video analysis tab: a tile per analysis type the platform offers. A tile opens its reports;
 * the heat map tile also opens the heat map large.
 */
public class VideoAnalysisViewModule extends BaseView implements VideoAnalysisContract.IVideoAnalysisView {
    private VideoAnalysisContract.IVideoAnalysisControl mControl;
    private List<BiDetail> mBiDetails = new ArrayList<>();
    private GridView mGridView;
    /**
     * The adapter reads `mBiDetails` on every call, so swapping the field and notifying is enough
     * to redraw.
     */
    private TileAdapter mAdapter = new TileAdapter();

    private VideoAnalysisViewModule(View view) {
        super(view);
    }

    public static VideoAnalysisViewModule newInstance(View rootView) {
        VideoAnalysisViewModule viewModule = new VideoAnalysisViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initView() {
        mGridView = findViewById(R.id.os_hchd_bi_grid);
    }

    @Override
    protected void initData() {
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void setControl(VideoAnalysisContract.IVideoAnalysisControl control) {
        mControl = control;
    }

    @Override
    public void showLoding() {
        showLoading();
    }

    @Override
    public void dimissLoding() {
        dismissLoading();
    }

    @Override
    public void updateGradView(List<BiDetail> biDetails) {
        // The caller's list is kept by reference, not copied, and the grid is redrawn from it at
        // once.
        mBiDetails = biDetails;
        mAdapter.notifyDataSetChanged();
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // `updateGradView` must not receive a null list, or counting fails here.
            return mBiDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return mBiDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled item views are reused, so every field, visibility and listener below is set
            // again on each bind and never left over from an earlier tile.
            View item = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.os_hchd_bi_grid_item, parent, false);
            final BiDetail detail = mBiDetails.get(position);
            ((TextView) item.findViewById(R.id.os_hchd_bi_item_title)).setText(detail.getTitleId());
            ((ImageView) item.findViewById(R.id.os_hchd_bi_item_icon)).setImageResource(detail.getResId());
            // The tile background comes from the detail's color resource id.
            item.setBackgroundColor(getContext().getResources().getColor(detail.getColorId()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail is captured per bind, so a tap reports the type of the tile as
                    // currently bound.
                    mControl.startReportsActivity(detail.getBiType());
                }
            });
            View large = item.findViewById(R.id.os_hchd_bi_item_large);
            // Type 0 is treated as the heat map tile, so only that tile shows the large button.
            large.setVisibility(detail.getBiType() == 0 ? View.VISIBLE : View.GONE);
            // A listener is attached even where the button is hidden, but a gone view cannot be
            // tapped.
            large.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.goToHeatMap();
                }
            });
            return item;
        }
    }
}
