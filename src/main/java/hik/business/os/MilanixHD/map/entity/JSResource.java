package hik.business.os.MilanixHD.map.entity;

/**
 * Resource on the map exchanged with the page as JSON: its id and its JS_RESOURCE_TYPE value.
 */
public class JSResource {
    public int id;
    public int type;
}
