// Stand-in for the module framework's menu (hik.common.hi.framework, outside code): one menu of a
// module, built from the module's HiModuleInfo$$HiProxy.
package hik.common.hi.framework.menu.entity;

public class HiMenu {
    private final String key;
    private final String moduleName;
    private final String modulePackage;
    private final String image;
    private final String tabImage;

    public HiMenu(String key, String moduleName, String modulePackage, String image, String tabImage) {
        this.key = key;
        this.moduleName = moduleName;
        this.modulePackage = modulePackage;
        this.image = image;
        this.tabImage = tabImage;
    }

    public String getKey() {
        return key;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModulePackage() {
        return modulePackage;
    }

    public String getImage() {
        return image;
    }

    public String getTabImage() {
        return tabImage;
    }
}
