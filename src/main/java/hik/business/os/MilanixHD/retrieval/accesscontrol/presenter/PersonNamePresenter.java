/*
 * Links a free-text selector view to the person-name filter: typed results come back through
 * onResult, are stored in a shared observable and then handed to the optional listener, while
 * showPersonName writes a name into the view.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.PersonNameObservable;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.StringSelectorFactory;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.StringCallback;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.StringSelector;

public class PersonNamePresenter implements StringCallback {

    private StringSelector view;
    private PersonNameListener listener;

    public PersonNamePresenter(Context context, View container) {
        this.view = StringSelectorFactory.create(context, container);
        this.view.setStringCallback(this);
    }

    public void setListener(PersonNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String result) {
        // Stored first so that a listener reading the observable during its callback already sees
        // this name.
        PersonNameObservable.getInstance().setPersonName(result);

        if (listener != null) {
            listener.onPersonNameChanged(result);
        }
    }

    public void showPersonName(String name) {
        if (view != null) {
            this.view.selectString(name);
        }
    }

    public interface PersonNameListener {
        void onPersonNameChanged(String result);
    }
}
