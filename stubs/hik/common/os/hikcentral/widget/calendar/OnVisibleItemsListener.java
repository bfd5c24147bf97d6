// Stand-in for the widget library's calendar listener (hik.common.os.hikcentral.widget.calendar,
// outside code): told when the shown month changes (-1 back, 1 forward, 0 the same month again).
package hik.common.os.hikcentral.widget.calendar;

public interface OnVisibleItemsListener {
    void onVisibleItemsChanged(int direction);
}
