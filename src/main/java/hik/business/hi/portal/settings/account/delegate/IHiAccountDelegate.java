package hik.business.hi.portal.settings.account.delegate;

import hik.business.hi.portal.login.model.SavedUserEntry;
import hik.common.hi.framework.manager.HiError;

/**
 * The host app's side of switching to another saved account.
 */
public interface IHiAccountDelegate {
    void deleteObserver();

    /** Logs in with the saved account; null on success, else the error. */
    HiError changeUser(SavedUserEntry savedUserEntry);

    void changeUserFailed();

    void changeUserSucess();

    /** The server's product name and version, or "" without a server. */
    String getProduceName();
}
