// Stand-in for the module framework's menu record (hik.common.hi.framework, outside code): one menu
// of a module as its generated proxy lists it.
package hik.common.hi.framework.modulecompiler.info;

public class MenuProxyInfo {
    private final String menuKey;
    private final String menuImage;
    private final String menuTabImage;

    public MenuProxyInfo(String menuKey, String menuImage, String menuTabImage) {
        this.menuKey = menuKey;
        this.menuImage = menuImage;
        this.menuTabImage = menuTabImage;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public String getMenuTabImage() {
        return menuTabImage;
    }
}
