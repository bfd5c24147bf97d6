/*
 * show and hide animate the x offset over 200 ms. show starts one full width to the right and
 * moves to 0. hide moves out by the width, then goes GONE.
 */
package hik.business.os.MilanixHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A panel that slides in from the right when shown and slides out before it hides.
 */
public class AnimeRelativeLayout extends RelativeLayout {
    private static final long DURATION = 200;

    public AnimeRelativeLayout(Context context) {
        super(context);
    }

    public AnimeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
        // The width is 0 before the first layout, so a panel that was never laid out starts in
        // place and does not slide.
        setTranslationX(getWidth());
        animate().translationX(0).setDuration(DURATION).start();
    }

    public void hide() {
        animate().translationX(getWidth()).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                // The offset is reset so a later show, or a plain setVisibility(VISIBLE), finds
                // the view in place.
                setTranslationX(0);
            }
        }).start();
    }
}
