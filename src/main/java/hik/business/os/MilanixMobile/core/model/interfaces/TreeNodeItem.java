/*
 * TreeItem subtype with no extra members; LocationInfo.getCamera returns it.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface TreeNodeItem extends TreeItem {
}
