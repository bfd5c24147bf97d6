package hik.business.os.MilanixHD.alarm.view.interfaces;

/**
 * @describe: Alarm fragment UI abstract interface
 */

public interface IAlarmFragmentViewModule {

    /**
     * @param control Alarm fragment control
     */
    void setControl(IAlarmFragmentControl control);

    /**
     * hasFilter true shows that a filter is in effect.
     */
    void updateFilterIcon(boolean hasFilter);

    /**
     * triggered true shows that an event has been triggered.
     */
    void updateEventIcon(boolean triggered);
}
