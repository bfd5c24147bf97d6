/*
 * Connects a mark status view to the mark status store and an optional listener, using plain int
 * values. Each value from the view is published to MarkStatusStore and then, if a listener is set,
 * handed to it. showMarkStatus pushes a value into the view.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.MarkStatusStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.MarkStatusView;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.IntListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.IntSelectionListener;

public class MarkStatusPresenter implements IntListener {
    private IntSelectionListener view;

    private MarkStatusListener listener;

    public MarkStatusPresenter(Context context, View root) {
        view = MarkStatusView.create(context, root);
        view.setIntListener(this);
    }

    @Override
    public void onIntValue(int value) {
        // Runs before the listener check, so the store sees every value even with no listener.
        MarkStatusStore.getInstance().publishMarkStatus(value);
        if (listener != null) {
            listener.onMarkStatusSelected(value);
        }
    }

    public void setListener(MarkStatusListener listener) {
        this.listener = listener;
    }

    public void showMarkStatus(int status) {
        if (view != null) {
            view.onIntSelected(status);
        }
    }

    public interface MarkStatusListener {
        /**
         * 当标记状态变化时回调.返回标记状态
         */
        void onMarkStatusSelected(int selectedStatus);
    }
}
