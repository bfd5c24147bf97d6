/*
 * Extends the same-named interface from the select package. Default methods route the list's four
 * reports to presenter methods: onPersonSelected to onGroupChecked, onRefresh to reloadGroups,
 * onConfirm to showGroups and onClose to dismissDialog.
 */
package hik.business.os.MilanixHD.me.addperson.contract.group;

import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.List;

/**
 * The face group popup's presenter: the list's reports under the presenter's names.
 */
public interface SelectionListener extends hik.business.os.MilanixHD.me.addperson.contract.select.SelectionListener {
    /**
     * Receives each toggle the list reports, whether the group was checked or unchecked.
     */
    void onGroupChecked(FacialMatchGroup group);

    void reloadGroups();

    void showGroups(List<FacialMatchGroup> groups);

    void dismissDialog();

    @Override
    default void onPersonSelected(FacialMatchGroup group) {
        onGroupChecked(group);
    }

    @Override
    default void onRefresh() {
        reloadGroups();
    }

    @Override
    default void onConfirm(List<FacialMatchGroup> groups) {
        // The confirmed list is passed through as given.
        showGroups(groups);
    }

    @Override
    default void onClose() {
        dismissDialog();
    }
}
