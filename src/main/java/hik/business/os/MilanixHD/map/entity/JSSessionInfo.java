package hik.business.os.MilanixHD.map.entity;

/**
 * Session and token handed to a web page as JSON.
 */
public class JSSessionInfo {
    public String session;
    public String token;
}
