// Stand-in for the widget library's time bar range (hik.common.os.hikcentral.widget.timebar,
// outside code): a span of time given by its first and last moment.
package hik.common.os.hikcentral.widget.timebar;

import java.util.Calendar;

public interface TimeBarRange {
    Calendar getStart();

    Calendar getEnd();
}
