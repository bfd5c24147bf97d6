/*
 * Works like the auth-type presenter but for the certification result. The constructor builds the
 * selector view by factory and subscribes to it. Each result the view reports is saved in a shared
 * observable and then passed to the listener if one is set, while showCertificationResult selects
 * a value in the view from outside.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.CertificationResultObservable;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.CertificationResultSelectorFactory;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.CertificationResultCallback;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.CertificationResultSelector;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;

public class CertificationResultPresenter implements CertificationResultCallback {

    private CertificationResultSelector view;
    private CertificationResultListener listener;

    public CertificationResultPresenter(Context context, View container) {
        this.view = CertificationResultSelectorFactory.create(context, container);
        this.view.setCertificationCallback(this);
    }

    public void setListener(CertificationResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCertificationResult(CERTIFICATION_RESULT result) {
        // The shared state is written before the listener runs, so a listener that reads the
        // observable already sees the new result.
        CertificationResultObservable.getInstance().setCertificationResult(result);
        if (listener != null) {
            listener.onCertificationResultChanged(result);
        }
    }

    public void showCertificationResult(CERTIFICATION_RESULT result) {
        if (view != null) {
            this.view.selectCertificationResult(result);
        }
    }

    public interface CertificationResultListener {
        void onCertificationResultChanged(CERTIFICATION_RESULT result);
    }
}
