/*
 * Connects an auth-type selector view to the query state: the constructor builds the view by
 * factory and registers itself as its callback, so choices arrive in setAuthTypes, which stores
 * them in a shared observable before telling the optional listener. showAuthType pushes a value
 * back into the view.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.AuthTypeObservable;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.AuthTypeSelectorFactory;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AuthTypeListCallback;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AuthTypeSelector;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;

import java.util.List;

public class AuthTypePresenter implements AuthTypeListCallback {

    private AuthTypeSelector view;
    private AuthTypeListener listener;

    public AuthTypePresenter(Context context, View container) {
        this.view = AuthTypeSelectorFactory.create(context, container);
        this.view.setAuthTypeCallback(this);
    }

    public void setListener(AuthTypeListener listener) {
        this.listener = listener;
    }

    public void showAuthType(AUTH_TYPE type) {
        if (view != null) {
            this.view.selectAuthType(type);
        }
    }

    @Override
    public void setAuthTypes(List<AUTH_TYPE> authTypes) {
        // Only the first type reaches the shared state, so the list must not be empty; the
        // listener still gets the full list.
        AuthTypeObservable.getInstance().setAuthType(authTypes.get(0));

        if (listener != null) {
            listener.onAuthTypeChanged(authTypes);
        }
    }

    public interface AuthTypeListener {
        void onAuthTypeChanged(List<AUTH_TYPE> authTypes);
    }
}
