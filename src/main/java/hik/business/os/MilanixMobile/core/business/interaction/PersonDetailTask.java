/*
 * Requests the details of one person on a worker thread, then returns that same person object with
 * the ErrorInfo to the listener on the UI thread.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

public class PersonDetailTask extends Task {
    private DOPerson person;
    private PersonDetailListener listener;

    public PersonDetailTask(DOPerson person, PersonDetailListener listener) {
        this.person = person;
        this.listener = listener;
    }


    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();

        // person must be non-null here; the listener later receives this very object, so anything
        // the request loads is read from it.
        person.requestPersonInfo(errorInfo);

        return errorInfo;
    }

    @Override
    public void onActionFinish(ErrorInfo result) {
        super.onActionFinish(result);
        if (listener != null) {
            listener.onRequestPersonDetailFinish(person, result);
        }
    }


    public interface PersonDetailListener {
        void onRequestPersonDetailFinish(DOPerson person, ErrorInfo errorInfo);
    }
}
