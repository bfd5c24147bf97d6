package hik.business.os.MilanixHD.map.entity;

/**
 * Language code handed to a web page as JSON.
 */
public class JSLanguage {
    public String language;
}
