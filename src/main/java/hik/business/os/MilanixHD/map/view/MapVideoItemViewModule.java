package hik.business.os.MilanixHD.map.view;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.MapVideoItemContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.common.os.hikcentral.widget.BallLoadingView;

/**
 * One live tile of the map's video strip: surface, last picture, loading and failure states.
 */
public class MapVideoItemViewModule extends BaseView implements View.OnClickListener, MapVideoItemContract.IView {
    private SurfaceView mSurfaceView;
    private ImageView mCaptureImageView;
    private RelativeLayout mFailedLayout;
    private ImageView mRefreshImg;
    private TextView mFailedInfoTextView;
    private BallLoadingView mLoadingView;

    private MapVideoItemContract.IControl mControl;

    private MapVideoItemViewModule(View view) {
        super(view);
    }

    public static MapVideoItemViewModule newInstance(View rootView) {
        MapVideoItemViewModule viewModule = new MapVideoItemViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    public void setControl(MapVideoItemContract.IControl control) {
        mControl = control;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void setSuccessState() {
        mCaptureImageView.setVisibility(View.GONE);
        mFailedLayout.setVisibility(View.GONE);
    }

    @Override
    public void setFailedState(String message) {
        mCaptureImageView.setVisibility(View.VISIBLE);
        mFailedInfoTextView.setText(message);
        mFailedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStopState() {
        mCaptureImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mSurfaceView = findViewById(R.id.resource_detail_video_surface_view);
        mCaptureImageView = findViewById(R.id.resource_detail_video_capture_image);
        mLoadingView = findViewById(R.id.resource_detail_video_loading_view);
        mFailedLayout = findViewById(R.id.resource_detail_video_failed_layout);
        mFailedInfoTextView = findViewById(R.id.resource_detail_video_failed_info_text);
        mRefreshImg = findViewById(R.id.resource_detail_video_failed_refresh_image);
        // A tile plays by itself when it scrolls into view: no play button.
        findViewById(R.id.resource_detail_video_play_image).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mRefreshImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resource_detail_video_failed_refresh_image) {
            mControl.onRefresh();
        }
    }
}
