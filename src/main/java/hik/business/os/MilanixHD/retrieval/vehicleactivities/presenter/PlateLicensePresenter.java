/*
 * Connects a plate number input view to the plate license store and an optional listener. Each
 * string from the view is published to PlateLicenseStore and then, if a listener is set, handed to
 * it. showPlateLicense writes a plate back into the view.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.PlateLicenseStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.LicensePlateInputView;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.StringListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.StringSelectionListener;

public class PlateLicensePresenter implements StringListener {
    private StringSelectionListener view;

    private PlateLicenseListener listener;

    public PlateLicensePresenter(Context context, View root) {
        view = LicensePlateInputView.create(context, root);
        view.setStringListener(this);
    }

    public void setListener(PlateLicenseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStringValue(String vehicleLp) {
        // The plate string goes out as given, unchecked, and the store is told even when no
        // listener is set.
        PlateLicenseStore.getInstance().publishPlateLicense(vehicleLp);
        if (listener != null) {
            listener.onPlateLicenseSelected(vehicleLp);
        }
    }

    public void showPlateLicense(String vehicleLp) {
        if (view != null) {
            view.onStringSelected(vehicleLp);
        }
    }

    public interface PlateLicenseListener {
        /**
         * 当车牌变化时回调.返回车牌
         */
        void onPlateLicenseSelected(String licensePlate);
    }
}
