package hik.business.os.MilanixHD.me.addperson.contract.select;

import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.List;

/**
 * What the face group list reports: a group checked or unchecked, a pull to refresh, the chosen
 * groups confirmed, the list closed.
 */
public interface SelectionListener {
    void onPersonSelected(FacialMatchGroup group);

    void onRefresh();

    void onConfirm(List<FacialMatchGroup> groups);

    void onClose();
}
