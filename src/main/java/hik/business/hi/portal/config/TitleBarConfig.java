/*
 * Process-wide title bar style settings, created lazily under a lock. Each value starts at -1 for
 * the default style, and only the logo has a setter, so background and alpha stay at -1.
 */
package hik.business.hi.portal.config;

/**
 * 门户标题栏样式配置；-1 表示使用默认样式
 */
public class TitleBarConfig {
    private static TitleBarConfig instance;
    private int logo = -1;
    private int titleBackgroundRes = -1;
    private float titleAlpha = -1;

    public static synchronized TitleBarConfig getInstance() {
        if (instance == null) {
            instance = new TitleBarConfig();
        }
        return instance;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getTitleBackgroundRes() {
        return titleBackgroundRes;
    }

    public float getTitleAlpha() {
        return titleAlpha;
    }
}
