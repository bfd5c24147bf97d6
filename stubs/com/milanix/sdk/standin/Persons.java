// Stands in for the platform server's person adding: reads the SDK's new-person form
// (DOModifyPerson, whose fields the app fills) and keeps the person on the in-memory platform.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOModifyPerson;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import java.lang.reflect.Field;
import java.util.List;

final class Persons {

    private Persons() {
    }

    private static Object field(DOModifyPerson form, String name) {
        try {
            Field f = DOModifyPerson.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(form);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(DOModifyPerson form, String name) {
        Object v = field(form, name);
        return v == null ? "" : v.toString().trim();
    }

    static boolean add(DOModifyPerson form, List<Platform.Group> groups, ErrorInfo error) {
        Platform p = Platform.get();
        if (!p.session(error)) {
            return false;
        }
        Platform.Person person = new Platform.Person();
        person.code = text(form, "mPersonCode");
        person.family = text(form, "mFamilyName");
        person.given = text(form, "mGivenName");
        if (person.fullName().isEmpty()) {
            person.given = text(form, "mFullName");
        }
        person.gender = (Integer) field(form, "mGender");
        person.phone = text(form, "mPhoneNumber");
        person.email = text(form, "mEmail");
        person.description = text(form, "mDescription");
        Platform.Person draft = p.rec(form, Platform.Person.class);
        person.photo = draft != null && draft.photo != null ? draft.photo : (byte[]) field(form, "mPersonPhoto");
        if (person.code.isEmpty()) {
            return Platform.fail(error, ErrorDefine.ERROR_CODE_INVALID());
        }
        if (person.fullName().isEmpty()) {
            return Platform.fail(error, ErrorDefine.ERROR_NAME_INVALID());
        }
        for (Platform.Person other : p.data.persons) {
            if (other.code.equals(person.code)) {
                return Platform.fail(error, ErrorDefine.ERROR_PERSON_CODE_ALREADY_EXIST());
            }
        }
        for (Platform.Group g : groups) {
            person.groups.add(g.id);
        }
        p.data.persons.add(person);
        return true;
    }
}
