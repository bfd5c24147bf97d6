/*
 * Callback pair for a play request and a checked-state toggle, implemented by
 * FavoriteDetailController.
 */
package hik.business.os.MilanixHD.view.contract;

public interface Callbacks {
    interface Listener {
        void onPlay();

        void onToggle(boolean checked);
    }
}
