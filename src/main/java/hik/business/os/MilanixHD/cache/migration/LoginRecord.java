package hik.business.os.MilanixHD.cache.migration;

// 字段名即已保存 JSON 中的键名, 由 Gson 按名称读取
public class LoginRecord {
    public String a;
    public String b;
    public int c;
    public String d;
    public String e;
    public String f;
    /**
     * Keeps false when the key is absent, since Gson creates the object through the no-argument
     * constructor.
     */
    public Boolean g = false;

    public LoginRecord() {
    }
}
