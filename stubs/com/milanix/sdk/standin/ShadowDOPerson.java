// Stands in for the SDK's native person object (DOPerson); the photo is a real JPEG.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.CustomParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

@Implements(DOPerson.class)
public class ShadowDOPerson {

    @RealObject
    private DOPerson real;

    private Platform.Person person() {
        Platform.Person p = Platform.get().rec(real, Platform.Person.class);
        return p != null ? p : new Platform.Person();
    }

    @Implementation
    protected String getPersonCode() {
        return person().code;
    }

    @Implementation
    protected String getFullName() {
        return person().fullName();
    }

    @Implementation
    protected int getPersonType() {
        return person().type;
    }

    @Implementation
    protected int getGender() {
        return person().gender;
    }

    @Implementation
    protected String getPhoneNum() {
        return person().phone;
    }

    @Implementation
    protected String getEmail() {
        return person().email;
    }

    @Implementation
    protected String getDescription() {
        return person().description;
    }

    @Implementation
    protected ArrayList<CustomParam> getCustomFields() {
        return new ArrayList<>();
    }

    @Implementation
    protected byte[] requestPersonPhoto(ErrorInfo error) {
        if (!requestPersonInfo(error)) {
            return null;
        }
        return person().photo != null ? person().photo : Images.jpeg(person().fullName());
    }

    @Implementation
    protected byte[] requestPersonSmallPhoto(ErrorInfo error) {
        return requestPersonPhoto(error);
    }

    @Implementation
    protected boolean requestPersonInfo(ErrorInfo error) {
        Platform p = Platform.get();
        return p.session(error) && (p.data.persons.contains(person())
                || Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST()));
    }
}
