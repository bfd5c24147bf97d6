/*
 * Compares each registered update item's version with the version a subclass reports. Every match
 * is handled in order: the item's prepare runs, then the subclass gets the item's path. Versions
 * are parsed into one int as major*1000000 + minor*1000 + patch, so only equal parsed values count
 * as a match.
 */
package hik.business.os.MilanixMobile.core.update;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新检查器
 */
public abstract class UpdateChecker {
    /**
     * 更新项列表
     */
    protected List<UpdateItem> items = new ArrayList<>();

    /**
     * 当前版本（由子类提供）
     *
     * @return {@link String} 版本信息
     */
    protected abstract String getCurrentVersion();

    /**
     * 版本号匹配（由子类重载）
     *
     * @param path 更新项路径
     */
    protected abstract void onVersionMatched(String path);

    /**
     * 版本比对
     * <p>
     * 如果版本相同（主版本号、次版本号、修订版本号均一致），回调 {@link #onVersionMatched} 方法
     *
     * @see #onVersionMatched(String)
     */
    public void checkVersion() {
        for (UpdateItem i : items) {
            // Items whose version or the current version fails to parse (-1) are skipped. The
            // current version is fetched and parsed again for every item.
            int newVersion = parseVersion(i.version);
            int oldVersion = parseVersion(getCurrentVersion());
            if (newVersion >= 0 && oldVersion >= 0) {
                if (newVersion == oldVersion) {
                    // prepare runs before onVersionMatched, so the subclass sees the item already
                    // prepared.
                    i.prepare();
                    onVersionMatched(i.path);
                }
            }
        }
    }

    /**
     * 解析版本号
     * 将版本号转换为整数，解析失败返回 -1，空版本返回 1000000
     *
     * @param version 版本字符串，如 1.1.0
     * @return 整数形式的版本号
     */
    private int parseVersion(String version) {
        int versionNum = -1;
        if (version == null || version.length() == 0) {
            return 1000000;
        }
        try {
            int index = 1;
            String[] versions = version.split("\\.");
            int firstVersion = parseVersionPart(versions[index - 1]) * 1000 * 1000;
            ++index;
            int secondVersion = parseVersionPart(versions[index - 1]) * 1000;
            ++index;
            int thirdVersion = parseVersionPart(versions[index - 1]);
            versionNum = firstVersion + secondVersion + thirdVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionNum;
    }

    /**
     * 解析版本号的每一段
     *
     * @param part 版本号的某一段
     * @return 整数形式的版本号
     */
    private int parseVersionPart(String part) {
        int ret = 0;
        // Leading zeros are stripped first, so "007" parses as 7 and "000" becomes empty and
        // counts as 0. A non-numeric part throws NumberFormatException, which parseVersion turns
        // into -1.
        part = part.replaceFirst("^0*", "");
        if (part.length() == 0) {
            return ret;
        }
        ret = Integer.parseInt(part);
        return ret;
    }
}
