package hik.business.hi.portal.main;

import android.content.Context;

import hik.business.hi.portal.lifecycle.ReadyChecker;

/**
 * Asked by the module pages (account or menu button) from the main screen: it opens the portal's
 * menu page there. Any other screen is not ready for it.
 */
public class PortalReadyChecker implements ReadyChecker {
    @Override
    public boolean isReady(Context context) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).showMenuPage();
            return true;
        }
        return false;
    }
}
