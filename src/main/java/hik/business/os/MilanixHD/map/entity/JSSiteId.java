package hik.business.os.MilanixHD.map.entity;

/**
 * Site id exchanged with a web page as JSON; 0 is the current site.
 */
public class JSSiteId {
    public int siteid;
}
