/*
 * Drives the video pane of a resource detail screen. It finds a surface, a snapshot image, a
 * loading spinner, a failure panel with a retry image, and a play button, and a contract
 * controller decides which of them are visible. Clicks reach the controller through startPlay and
 * onRefresh. The controller sends state back through setSuccessState, setFailedState, setStopState
 * and the loading calls, and gets the surface from getSurfaceView. setControl must run before the
 * user can tap, because both click paths dereference mControl.
 */
package hik.business.os.MilanixHD.map.view;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.ResourceDetailVideoContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.common.os.hikcentral.widget.BallLoadingView;

/**
 * 视频view模块
 */
public class ResourceDetailVideoViewModule extends BaseView implements View.OnClickListener, ResourceDetailVideoContract.IView {
    private SurfaceView mSurfaceView;               // 视频播放窗口
    /**
     * Snapshot that covers the surface while playback is stopped or failed and is hidden again on
     * success; updateCapture replaces its bitmap.
     */
    private ImageView mCaptureImageView;            // 视频抓图
    private RelativeLayout mFailedLayout;           // 视频播放失败界面
    private ImageView mRefreshImg;                  // 重新播放提示图

    private TextView mFailedInfoTextView;           // 加载失败提示文字
    private ImageView mPlayImageView;                // 点击播放按钮
    private BallLoadingView mLoadingView;  // 加载图片




    private ResourceDetailVideoContract.IControl mControl;

    @Override
    public void setControl(ResourceDetailVideoContract.IControl control) {
        mControl = control;
    }

    /**
     * 构造函数
     *
     * @param view 布局根view
     */
    private ResourceDetailVideoViewModule(View view) {
        super(view);
    }

    /**
     * 创建布局
     */
    public static ResourceDetailVideoViewModule newInstance(View rootView) {
        ResourceDetailVideoViewModule resourceDetailVideoViewModule = new ResourceDetailVideoViewModule(rootView);
        // The constructor is private, so this factory is the only way to build the module, and it
        // always runs onCreateView before returning it.
        resourceDetailVideoViewModule.onCreateView();
        return resourceDetailVideoViewModule;
    }

    @Override
    public void showOrHide(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden pane gives up its layout space.
        setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateCapture(Bitmap bitmap) {
        mCaptureImageView.setImageBitmap(bitmap);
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
        // Only the snapshot and the failure panel are hidden; the loading view and the play button
        // keep whatever state they had.
        mCaptureImageView.setVisibility(View.GONE);
        mFailedLayout.setVisibility(View.GONE);
    }

    @Override
    public void setFailedState(String errorResString) {
        // The snapshot stays visible under the failure panel, and the message is set as plain
        // text, so the caller passes an already resolved string.
        mCaptureImageView.setVisibility(View.VISIBLE);
        mFailedInfoTextView.setText(errorResString);
        mFailedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStopState() {
        // Unlike setFailedState, this leaves the failure panel and its text as they were.
        mCaptureImageView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mRefreshImg.setOnClickListener(this);
        mPlayImageView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mSurfaceView = findViewById(R.id.resource_detail_video_surface_view);
        mCaptureImageView = findViewById(R.id.resource_detail_video_capture_image);
        mLoadingView = findViewById(R.id.resource_detail_video_loading_view);
        mFailedLayout = findViewById(R.id.resource_detail_video_failed_layout);
        mFailedInfoTextView = findViewById(R.id.resource_detail_video_failed_info_text);
        mRefreshImg = findViewById(R.id.resource_detail_video_failed_refresh_image);
        mPlayImageView = findViewById(R.id.resource_detail_video_play_image);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resource_detail_video_play_image:
                // The captured frame is replaced by a fixed placeholder and the play button is
                // hidden before playback starts; nothing in this class shows the button again.
                mCaptureImageView.setImageResource(R.mipmap.os_hchd_cameralist_define_dark);
                mPlayImageView.setVisibility(View.GONE);
                mControl.startPlay();
                break;
            case R.id.resource_detail_video_failed_refresh_image:
                // Retry only calls the controller; the failure panel stays up until the controller
                // calls setSuccessState.
                mControl.onRefresh();
                break;
            default:
                break;
        }
    }
}
