/*
 * Declares the three calls the add person form makes on its presenter: one photo request and two
 * upload variants, picked by project mode.
 */
package hik.business.os.MilanixHD.me.addperson.contract;

import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.Calendar;
import java.util.List;

/**
 * What the add person form asks of its presenter.
 */
public interface AddPersonListener {
    void takePhoto();

    /**
     * The form calls this outside mode 2, only after its own checks pass. Gender is 1 male, 0
     * female, 2 unknown.
     */
    void uploadPerson(String code, int gender, String firstName, String lastName, Calendar beginTime,
                      Calendar endTime, List<FacialMatchGroup> groups);

    /**
     * The mode 2 variant, carrying the single full-name field.
     */
    void uploadPersonWithFullName(String code, int gender, String name, Calendar beginTime, Calendar endTime,
                                  List<FacialMatchGroup> groups);
}
