/*
 * Shows a floating thumbnail for a captured picture and moves it into a resting spot beside an
 * anchor point. onPictureCaptured sets the bitmap, hides the play button and shows a count badge
 * only when the count is above one. On the first capture it calls animateToRect, which shrinks the
 * container from the display rect down to the resting spot. onPictureReady shows the bitmap, or a
 * default image when it is null, reveals the play button and places the container at the resting
 * spot directly. Both methods treat the resId pair as window coordinates and subtract the root's
 * window position to get margins. A tap on the container is passed to the completion listener.
 */
package hik.business.os.MilanixHD.video.view;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.VideoCallbacks;
import hik.business.os.MilanixMobile.core.base.BaseView;

public class DelayPreviewPanel extends BaseView implements View.OnClickListener,
    VideoCallbacks.PictureCallback {
    private View playButton;
    private ImageView sourceImage;
    private TextView countText;
    private View container;
    private VideoCallbacks.CompletionListener listener;

    /**
     * The constructor is private, so every instance comes from create, which runs onCreateView
     * before returning it.
     */
    private DelayPreviewPanel(View view) {
        super(view);
    }

    public static DelayPreviewPanel create(View root) {
        DelayPreviewPanel view = new DelayPreviewPanel(root);
        view.onCreateView();
        return view;
    }

    @Override
    public void onPictureCaptured(Bitmap source, Rect display, int[] resId, int count) {
        sourceImage.setImageBitmap(source);
        // The play button is hidden while captures are arriving and shown again only by
        // onPictureReady.
        playButton.setVisibility(View.GONE);
        countText.setText("" + count);
        // The badge appears only for a second or later capture, so a single picture shows no
        // number.
        countText.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // Only the first capture animates; later captures just swap the image and update the badge
        // while the panel stays where it is.
        if (count == 1) {
            animateToRect(display, resId);
        }
    }

    @Override
    public void onPictureReady(Bitmap source, int[] resId) {
        if (source == null) {
            sourceImage.setImageResource(R.mipmap.os_hchd_video_record_browse_default);
        } else {
            sourceImage.setImageBitmap(source);
        }
        playButton.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);

        // loc is the root's position in the window; subtracting it turns window coordinates into
        // margins inside the root.
        int[] loc = new int[2];
        getRootView().getLocationInWindow(loc);

        int viewWidth = (int) getContext().getResources().getDimension(
            R.dimen.video_delay_width);
        int viewHeight = (int) getContext().getResources().getDimension(
            R.dimen.video_delay_height);
        int margin = (int) getContext().getResources().getDimension(
            R.dimen.video_delay_margin_right);
        int single = (int) getContext().getResources().getDimension(
            R.dimen.video_right_tool_icon_width);

        int rootWidth = getRootView().getMeasuredWidth();
        int rootHeight = getRootView().getMeasuredHeight();

        // Puts the panel's right edge margin pixels left of the anchor, e.g. anchor x 1000, width
        // 200, margin 16, root at 0 gives leftMargin 784 and a right edge at 984.
        int x = resId[0] - viewWidth - margin - loc[0];
        // Centres the panel on an icon of height single that starts at the anchor y, e.g. height
        // 120 and single 40 place the top 40 px above the anchor; the division truncates odd
        // differences.
        int y = resId[1] - (viewHeight - single) / 2 - loc[1];
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
            container.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;
        params.leftMargin = x;
        params.topMargin = y;
        // The new margins and size take effect only after this layout request.
        container.requestLayout();
    }

    public void animateToRect(Rect dst, int[] resId) {
        final int[] loc = new int[2];
        getRootView().getLocationInWindow(loc);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
            container.getLayoutParams();
        // The start state is the full dst rect, converted to root-relative margins.
        params.leftMargin = dst.left - loc[0];
        params.topMargin = dst.top - loc[1];
        params.width = dst.width();
        params.height = dst.height();

        // Animating integers 0 to 100 gives the update listener a fraction in steps of 0.01.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);

        int viewWidth = (int) getContext().getResources().getDimension(
            R.dimen.video_delay_width);
        int viewHeight = (int) getContext().getResources().getDimension(
            R.dimen.video_delay_height);
        int margin = (int) getContext().getResources().getDimension(
            R.dimen.video_delay_margin_right);
        int single = (int) getContext().getResources().getDimension(
            R.dimen.video_right_tool_icon_width);

        // Size deltas used for linear shrinking: with dst width 1920 and viewWidth 200, aw is
        // 1720, so at fraction 0.5 the width is 1060 and at 1 it is 200.
        final int aw = dst.width() - viewWidth;
        final int ah = dst.height() - viewHeight;

        // alx and aty are offsets from dst to the resting spot. At fraction 1, leftMargin =
        // resId[0] - viewWidth - margin - loc[0].
        final int alx = resId[0] - viewWidth - margin - dst.left;
        final int aty = resId[1] - (viewHeight - single) / 2 - dst.top;

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int w = (Integer) animation.getAnimatedValue();
                float fraction = w / 100.0f;

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    container.getLayoutParams();
                params.width = (int) (dst.width() - aw * fraction);
                params.height = (int) (dst.height() - ah * fraction);

                // At fraction 0 this gives dst.left - loc[0]; at 1 it gives the same leftMargin
                // onPictureReady computes, so both paths end at one spot.
                params.leftMargin = (int)(alx * fraction) + dst.left - loc[0];
                params.topMargin = (int)(aty * fraction) + dst.top - loc[1];
                // Each frame requests layout, and this also applies the start params set before
                // the animator ran.
                container.requestLayout();
            }
        });

        valueAnimator.start();
    }

    @Override
    public void setCompletionListener(VideoCallbacks.CompletionListener listener) {
        // The listener may be null; onClick checks for that before calling it.
        this.listener = listener;
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        // GONE hides the thumbnail and also removes it from layout.
        container.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        container.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        playButton = findViewById(R.id.video_delay_play_iv);
        sourceImage = (ImageView) findViewById(R.id.video_delay_src_iv);
        countText = (TextView) findViewById(R.id.video_delay_count_iv);

        container = findViewById(R.id.video_delay_show);
    }

    @Override
    public void onClick(View v) {
        // Only the container has this object as its click listener, so other views never reach
        // here.
        if (v == container) {
            if (listener != null) {
                listener.onClick();
            }
        }
    }
}
