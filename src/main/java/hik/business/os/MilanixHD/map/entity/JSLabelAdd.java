package hik.business.os.MilanixHD.map.entity;

/**
 * New label handed to the map page as JSON; the page places it and gives it its id.
 */
public class JSLabelAdd {
    public String name;
    public String description;
}
