/*
 * Named tree node with its child TreeItems and a more-data flag.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.List;

public interface TreeItem {
    List<TreeItem> getChildren();

    String getName();

    boolean hasMoreData();
}
