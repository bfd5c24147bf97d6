/*
 * Asks the server for a person code for a new modify-person object: run creates that object from
 * the session user, requests the code and stores a non-empty code on it, and onActionFinish hands
 * the object and an ErrorInfo to the callback.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import android.text.TextUtils;

import com.milanix.sdk.domain.DOModifyPerson;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.control.ModifyPerson;

public class PersonCodeTask extends Task {
    /**
     * Created inside run, so it stays null until run gets past the user check; the callback reads
     * it from this field.
     */
    private DOModifyPerson modifyPerson;
    private PersonCodeCallback callback;

    public PersonCodeTask(PersonCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onPersonCodeFinish((ModifyPerson) modifyPerson, errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();
        // Without a user, or when no object can be created, run returns null instead of an
        // ErrorInfo and makes no request.
        if (user == null || ((modifyPerson = user.createModifyPerson()) == null)){
            return null;
        }
        String code = modifyPerson.requestPersonCode(errorInfo);
        if (!TextUtils.isEmpty(code)) {
            ((ModifyPerson) modifyPerson).setPersonCode(code);
        }
        return errorInfo;
    }

    public interface PersonCodeCallback {
        void onPersonCodeFinish(ModifyPerson modifyPerson, ErrorInfo errorInfo);
    }
}
