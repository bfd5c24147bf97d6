// Stand-in for the widget library's listener (hik.common.os.hikcentral.widget, outside code) that a
// gesture view tells when it is shown or hidden.
package hik.common.os.hikcentral.widget;

public interface WindowGroupStatusListener {
    void onVisibilityChanged(boolean visibility);
}
