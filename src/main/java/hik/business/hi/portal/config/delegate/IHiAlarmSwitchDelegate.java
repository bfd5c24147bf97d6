package hik.business.hi.portal.config.delegate;

/**
 * Turns alarm push on or off for the portal's alarm switch.
 */
public interface IHiAlarmSwitchDelegate {
    void onSwitchChange(boolean isOpen, IHiSwitchEventFinishListener listener);
}
