package hik.business.os.MilanixHD.me.addperson;

import hik.business.os.MilanixHD.me.addperson.collect.SelectedPersonHolder;

/**
 * What the add person page keeps between visits: the person in progress, its photo, the typed
 * values and the chosen groups. Cleared when the session ends, so the next user starts afresh.
 */
public class AddPersonCache {
    private static final AddPersonCache INSTANCE = new AddPersonCache();

    public static AddPersonCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        PersonEditCache.getInstance().setPerson(null);
        PersonEditCache.getInstance().setCapturedPhoto(null);
        PersonEditCache.getInstance().setNeedRefresh(true);
        PersonInfoHolder.getInstance().clear();
        SelectedPersonHolder.getInstance().clear();
    }
}
