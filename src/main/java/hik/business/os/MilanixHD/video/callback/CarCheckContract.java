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
     * The vehicle-check picture editor: shows the picture and the original, and lets the user draw
     * marks on it.
     */
    interface IView {
        Context getContext();

        void setCallback(IPresenter callback);

        void showImage(Bitmap bitmap);

        void showOriginalImage(Bitmap bitmap);

        void setEditVisible(boolean visible);

        void setColor(int color);

        void setPaintType(CarCheckEditView.PaintType type);

        void showLoading();

        void dismissLoading();
    }

    /**
     * Told when the user cancels or completes the marks.
     */
    interface IPresenter {
        void start();

        void onEditCancel();

        void submitMarks(List<CarCheckEditView.MarkItem> items);
    }
}
