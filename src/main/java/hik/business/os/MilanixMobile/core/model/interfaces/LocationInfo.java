/*
 * Remark and location text with a TreeNodeItem returned from getCamera.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface LocationInfo {
    TreeNodeItem getCamera();

    String getRemark();

    String getLocation();
}
