/*
 * Adds a UI expanded flag to the SDK facial match group; the flag starts collapsed and lives only
 * in this object.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOFacialMatchGroup;

import hik.business.os.MilanixMobile.core.model.interfaces.Named;

public class FacialMatchGroup extends DOFacialMatchGroup implements Named {
    /**
     * Starts false and is not sent to the SDK group.
     */
    private boolean expanded = false;

    /**
     * 设置展开状态
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 判断是否为expanded
     */
    public boolean isExpanded() {
        return expanded;
    }

}
