/*
 * The presenter registers a listener, then pushes groups, the saved selection and the end of a
 * refresh to the list.
 */
package hik.business.os.MilanixHD.me.addperson.contract.select;

import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The face group list as its presenter drives it.
 */
public interface PersonSelectContract {
    /**
     * Takes the select package's SelectionListener, so the group package's subtype fits too.
     */
    void setCallback(SelectionListener callback);

    void showPersons(ArrayList<FacialMatchGroup> groups, boolean hasMoreData);

    void saveSelected(List<FacialMatchGroup> groups);

    void stopRefreshing();
}
