/*
 * Holds six public boolean flags, one per supported feature, and has no behaviour.
 */
package hik.business.os.MilanixHD.map.entity;

public class JSLicense {
    public boolean GISSupport;
    public boolean RsmSupport;
    public boolean ACSSupport;
    public boolean CarCheckUnitSupport;
    public boolean PlaybackSupport;
    public boolean LiveviewSupport;
}
