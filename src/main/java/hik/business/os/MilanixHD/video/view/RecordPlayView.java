/*
 * Runs a recorded-clip player overlay made of a SurfaceView built in code, a cover image with a
 * start button, an email button and a progress bar. The caller renders into the surface from
 * getSurfaceView. It switches between the cover state (showCover, setControlsVisible) and the
 * playing state (resetPlayback), and drives the bar through setMaxProgress and setProgress.
 * Tapping the root view asks the listener to stop, the start button to play and the email button
 * to share.
 */
package hik.business.os.MilanixHD.video.view;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.SurfaceContract;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * Overlay that plays a recorded clip on a SurfaceView, with a cover image, start and email buttons
 * and a progress bar. Clicks are forwarded to the SurfaceContract.Callback.
 */
public class RecordPlayView extends BaseView implements View.OnClickListener, SurfaceContract.Ui {

    private SurfaceView surfaceView;
    private ProgressBar progressBar;
    private ViewGroup playWrap;
    private ImageButton startButton;
    private ImageView coverView;
    private ImageButton emailButton;
    private ViewGroup surfaceWrap;

    private SurfaceContract.Callback listener;

    /**
     * Private, so instances come from create, which also calls onCreateView.
     */
    private RecordPlayView(View anchorView) {
        super(anchorView);
    }

    public static RecordPlayView create(View anchorView) {
        RecordPlayView playView = new RecordPlayView(anchorView);
        playView.onCreateView();
        return playView;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    /**
     * A null cover falls back to the default browse image.
     */
    @Override
    public void setCover(Bitmap cover) {
        if (cover != null) {
            coverView.setImageBitmap(cover);
        } else {
            coverView.setImageResource(R.mipmap.os_hchd_video_record_browse_default);
        }
    }

    @Override
    public void setListener(SurfaceContract.Callback listener) {
        this.listener = listener;
    }

    /**
     * The flag decides only whether the whole overlay shows. In both cases the children return to
     * the cover state: surface hidden, with start, cover and email buttons shown.
     */
    @Override
    public void setControlsVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        surfaceView.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        emailButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetPlayback() {
        surfaceView.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        coverView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void setCoverShown(boolean isCoverShow) {
        if (!isCoverShow) {
            coverView.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCover() {
        // INVISIBLE rather than GONE keeps the surface's space in surfaceWrap, so the layout does
        // not shift between states.
        surfaceView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // All four views route to onClick. playWrap matches no branch there, so its clicks are
        // consumed without action.
        startButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        //防止背景透传
        playWrap.setOnClickListener(this);
        getRootView().setOnClickListener(this);
    }

    @Override
    protected void initView() {
        surfaceWrap = ((ViewGroup) findViewById(R.id.video_record_play_surface_wrap));
        progressBar = ((ProgressBar) findViewById(R.id.video_record_play_progress));
        playWrap = ((ViewGroup) findViewById(R.id.video_record_play_wrap));
        startButton = ((ImageButton) findViewById(R.id.video_record_play_start));
        coverView = ((ImageView) findViewById(R.id.video_record_play_cover));
        emailButton = ((ImageButton) findViewById(R.id.video_record_play_email));
        //录像播放画面
        surfaceView = new SurfaceView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setZOrderOnTop(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // MATCH_PARENT parameters make the surface fill its wrapper.
        surfaceWrap.addView(surfaceView, params);
    }

    @Override
    public void onClick(View v) {
        // Each branch does nothing when no listener is set.
        if (v == getRootView()) {
            if (listener != null) {
                listener.onStop();
            }
        } else if (v == startButton) {
            if (listener != null) {
                listener.onPlay();
            }
        } else if (v == emailButton) {
            if (listener != null) {
                listener.share();
            }
        }
    }
}
