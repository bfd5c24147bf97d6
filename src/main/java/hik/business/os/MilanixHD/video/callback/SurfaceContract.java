package hik.business.os.MilanixHD.video.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

/**
 * Surface used for rendering.
 */
public interface SurfaceContract {
    /**
     * Width and height are set separately. release resets the surface and frees its resources,
     * while resetSurface only resets it.
     */
    interface SurfaceWindowView {
        /**
         * Get surface view.
         *
         * @return the surface view.
         */
        SurfaceView getSurfaceView();

        /**
         * Set width of this view.
         *
         * @param width the width.
         */
        void setWidth(int width);

        /**
         * Set height of this view.
         *
         * @param height the height.
         */
        void setHeight(int height);

        /**
         * Enabled or disabled this view.
         *
         * @param enabled the enabled flag.
         */
        void setEnabled(boolean enabled);

        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(SurfacePresenter presenter);

        /**
         * Visible changed.
         *
         * @param visible the result.
         */
        void setVisible(boolean visible);

        /**
         * @return the context.
         */
        Context getContext();

        /**
         * Reset surface and release resources.
         */
        void release();

        /**
         * Show bitmap.
         *
         * @param bitmap the result.
         */
        void showBitmap(Bitmap bitmap);

        /**
         * Get surface visibility.
         *
         * @return the visible flag.
         */
        int getVisibility();

        /**
         * Get surface id.
         *
         * @return the result.
         */
        int getSurfaceId();

        /**
         * Reset surface.
         */
        void resetSurface();
    }

    /**
     * Surface lifecycle events: created, changed and destroyed, in that order.
     */
    interface SurfacePresenter {
        /**
         * Surface created.
         */
        void onSurfaceCreated();

        /**
         * Surface changed.
         */
        void onSurfaceChanged();

        /**
         * Surface destroyed.
         */
        void onSurfaceDestroyed();
    }
}
