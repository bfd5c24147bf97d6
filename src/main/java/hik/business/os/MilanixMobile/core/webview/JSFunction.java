package hik.business.os.MilanixMobile.core.webview;

/**
 * Names of the functions every platform web page offers the host; pages add their own in
 * subclasses. They must match the page's function names exactly.
 */
public class JSFunction {
    public static final String SET_LANGUAGE = "signalLanguage";
    public static final String SET_LICENSE = "signalLicense";
    public static final String SET_SESSION_AND_TOKEN = "signalSessionAndToken";
}
