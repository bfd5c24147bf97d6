package hik.business.os.MilanixHD.map.entity;

/**
 * Id of a resource on the map handed to the page as JSON.
 */
public class JSResourceId {
    public int id;
}
