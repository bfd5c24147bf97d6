package hik.business.os.MilanixMobile.core.update;

/**
 * 更新项
 */
public class UpdateItem {
    /**
     * 版本
     */
    protected String version;

    /**
     * 版本匹配时回调的路径
     */
    protected String path;

    /**
     * 版本匹配后的准备工作（默认不做处理）
     */
    protected void prepare() {
    }
}
