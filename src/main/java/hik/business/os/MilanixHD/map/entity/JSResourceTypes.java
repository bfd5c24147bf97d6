package hik.business.os.MilanixHD.map.entity;

import java.util.List;

/**
 * Resource types (JS_RESOURCE_TYPE values) the map page is to show, as JSON.
 */
public class JSResourceTypes {
    public List<Integer> list;
}
