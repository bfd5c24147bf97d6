/*
 * Label detail panel contract: the view shows a DescribedItem together with an isEmap flag, and
 * the control edits or deletes the label.
 */
package hik.business.os.MilanixHD.map.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedItem;

/**
 * 标注详情面板
 */
public interface LabelDetailContract {

    interface IView extends ViewContract {

        void updateLabelDetail(DescribedItem item, boolean isEmap);

        void setControl(IControl control);
    }

    interface IControl {
        void editLabel();

        void deleteLabel();
    }
}
