/*
 * Pairs a time type value with its display label for one list row.
 */
package hik.business.os.MilanixHD.me.setting;

public class TimeZoneItem {
    public int value;
    public String label;

    public TimeZoneItem(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
