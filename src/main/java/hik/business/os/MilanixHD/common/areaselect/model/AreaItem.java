package hik.business.os.MilanixHD.common.areaselect.model;

import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

import java.util.List;

/**
 * select area item
 *
 */
public class AreaItem implements TreeItem {
    /**
     * Gives no children and hasMoreData is false; AreaSelectView treats every AreaItem as the "All"
     * row, whose tap ends the selection.
     */
    private String name;

    public AreaItem(String name) {
        this.name = name;
    }

    @Override
    public List<TreeItem> getChildren() {
        // Callers that copy children with List.addAll must never pass an AreaItem here, because
        // addAll throws on null.
        return null;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }


}
