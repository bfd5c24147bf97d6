// Stands in for the SDK's native new-person form (DOModifyPerson): gives the next free person code
// and keeps the photo until the person is added.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOModifyPerson;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOModifyPerson.class)
public class ShadowDOModifyPerson {

    @RealObject
    private DOModifyPerson real;

    /** The first code P001, P002, ... that no person has. */
    @Implementation
    protected String requestPersonCode(ErrorInfo error) {
        Platform p = Platform.get();
        if (!p.session(error)) {
            return null;
        }
        for (int i = 1; ; i++) {
            String code = String.format(java.util.Locale.ROOT, "P%03d", i);
            boolean used = false;
            for (Platform.Person person : p.data.persons) {
                used |= code.equals(person.code);
            }
            if (!used) {
                return code;
            }
        }
    }

    @Implementation
    protected void setPersonPhoto(byte[] personPhoto) {
        Platform.Person draft = Platform.get().rec(real, Platform.Person.class);
        if (draft != null) {
            draft.photo = personPhoto;
        }
    }
}
