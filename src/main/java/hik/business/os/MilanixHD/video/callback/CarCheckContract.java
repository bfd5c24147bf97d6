package hik.business.os.MilanixHD.video.callback;

import android.content.Context;
import android.graphics.Bitmap;

import hik.business.os.MilanixHD.video.view.component.CarCheckEditView;

import java.util.List;

/**
 * View/presenter pair for the vehicle check form.
 */
public interface CarCheckContract {
    /**
     * The snapshot image and the picture are set through separate calls. The loading view is shown
     * and dismissed explicitly.
     */
    interface CarCheckView {
        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(CarCheckPresenter presenter);

        /**
         * Set plate number edit enabled.
         *
         * @param enabled the enabled flag.
         */
        void setEnabled(boolean enabled);

        /**
         * Set snapshot image.
         *
         * @param bitmap the bitmap.
         */
        void setSnapshot(Bitmap bitmap);

        /**
         * Get context.
         *
         * @return the context.
         */
        Context getContext();

        /**
         * Show picture.
         *
         * @param bitmap the picture bitmap.
         */
        void showPicture(Bitmap bitmap);

        /**
         * Show loading view.
         */
        void showLoading();

        /**
         * Dismiss loading view.
         */
        void dismissLoading();
    }

    /**
     * onItemsChanged receives the whole edited item list, not a single change.
     */
    interface CarCheckPresenter {
        /**
         * Confirm button clicked.
         */
        void onConfirm();

        /**
         * Items changed event.
         *
         * @param items the group items.
         */
        void onItemsChanged(List<CarCheckEditView.EditItem> items);
    }
}
