package hik.business.os.MilanixHD.map.entity;

/**
 * Changed label handed to the map page as JSON.
 */
public class JSLabelEdit {
    public int id;
    public String name;
    public String description;
}
