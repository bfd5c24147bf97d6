package hik.business.hi.portal.config.delegate;

/**
 * Told when a switch change has finished; error is empty on success.
 */
public interface IHiSwitchEventFinishListener {
    void onSwitchEventFinish(boolean isOpen, String error);
}
