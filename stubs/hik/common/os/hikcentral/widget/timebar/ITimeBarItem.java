// Stand-in for the widget library's time bar item (hik.common.os.hikcentral.widget.timebar.ITimeBarItem):
// an item placed on the time bar by its start and end (milliseconds).
package hik.common.os.hikcentral.widget.timebar;

public interface ITimeBarItem {
    long getStartTime();

    long getEndTime();

    String getName();

    String getDescription();

    /** The start as the device recorded it, and that device's zone offset. */
    long getStartStampTime();

    long getStartOffsetTime();

    long getEndStampTime();

    long getEndOffestTime();
}
