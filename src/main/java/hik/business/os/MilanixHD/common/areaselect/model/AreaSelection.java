/*
 * Holds the currently selected area and the previous one as plain TreeItem references, both null
 * until set; each setter stores whatever it gets, null included, without checks.
 */
package hik.business.os.MilanixHD.common.areaselect.model;

import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

/**
 * Area selection model
 *
 */
public class AreaSelection {
    private TreeItem selectedArea = null;
    private TreeItem previousArea = null;

    public TreeItem getSelectedArea() {
        return selectedArea;
    }

    public void setSelectedArea(TreeItem selectedArea) {
        this.selectedArea = selectedArea;
    }

    public TreeItem getPreviousArea() {
        return previousArea;
    }

    public void setPreviousArea(TreeItem previousArea) {
        this.previousArea = previousArea;
    }
}
