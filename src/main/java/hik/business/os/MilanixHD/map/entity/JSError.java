package hik.business.os.MilanixHD.map.entity;

/**
 * Error the map page reports as JSON: its code and, when it has one, its own message.
 */
public class JSError {
    public int errorCode;
    public String message;
}
