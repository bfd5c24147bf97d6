// Stand-in for the widget library's time bar segment (hik.common.os.hikcentral.widget.timebar,
// outside code): a stretch of recording drawn on the time bar (milliseconds).
package hik.common.os.hikcentral.widget.timebar;

public interface TimeBarSegment {
    long getStartMillis();

    long getEndMillis();

    long getStartHourEndMillis();

    long getEndHourStartMillis();

    long getStartOffset();

    boolean isPlayback();

    int getIndex();
}
