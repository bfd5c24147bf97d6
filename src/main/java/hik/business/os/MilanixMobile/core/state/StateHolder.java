/*
 * Mutable holder of an index, starting at -1, and an enabled flag, starting false.
 */
package hik.business.os.MilanixMobile.core.state;

public class StateHolder {
    public int index=-1;
    public boolean enabled=false;
}
