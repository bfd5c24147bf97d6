package hik.business.os.MilanixHD.videoanalysis.constant;

/**
 * The app's language sent to the report page, e.g. {"language":"en"} or {"language":"zh_CN"}.
 */
public class JsLanguage {
    public String language;
}
