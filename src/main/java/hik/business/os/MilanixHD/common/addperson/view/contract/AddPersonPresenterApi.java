/*
 * Calls the add person window makes on its presenter: close, load face groups page by page, and
 * save a new person. A person is saved either with separate given and family names
 * (addPersonWithName) or with one full name (addPerson).
 */
package hik.business.os.MilanixHD.common.addperson.view.contract;

import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.Named;

/**
 * What the add person window asks of its presenter.
 */
public interface AddPersonPresenterApi {
    void finish();

    void loadFaceGroups(PAGE_SERIAL pageSerial);

    void addPersonWithName(Named faceGroup, String id, String givenName, String familyName, int gender,
                           String email, String contact, String remark);

    void addPerson(Named faceGroup, String id, String fullName, int gender, String email, String contact,
                   String remark);
}
