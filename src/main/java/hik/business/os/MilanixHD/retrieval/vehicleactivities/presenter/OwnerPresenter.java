/*
 * Connects an owner name input view to the owner store and an optional listener. Text from the
 * view is published to OwnerStore and then, if a listener is set, handed to it. showOwner writes a
 * name back into the view.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.OwnerStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.VehicleOwnerInputView;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.TextListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.TextSelectionListener;

public class OwnerPresenter implements TextListener {
    private TextSelectionListener view;

    private OwnerListener listener;

    public OwnerPresenter(Context context, View root) {
        view = VehicleOwnerInputView.create(context, root);
        view.setTextListener(this);
    }

    public void setListener(OwnerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onText(String vehicleOwner) {
        // The text is forwarded as given, with no null or empty check, first to the store and then
        // to the listener.
        OwnerStore.getInstance().publishOwner(vehicleOwner);
        if (listener != null) {
            listener.onOwnerSelected(vehicleOwner);
        }
    }

    public void showOwner(String vehicleOwner) {
        if (view != null) {
            view.onTextSelected(vehicleOwner);
        }
    }

    public interface OwnerListener {
        /**
         * 当车主变化时回调.返回车主
         */
        void onOwnerSelected(String selectedOwner);
    }
}
