/*
 * Holds the add person form's values in one shared instance, so they outlive the pages that fill
 * them in. Each setter stores one value, and clear resets all six to null; AddPersonCache.clear
 * calls it when the session ends.
 */
package hik.business.os.MilanixHD.me.addperson;

import android.graphics.Bitmap;

/**
 * The values typed into the add person form so far.
 */
public class PersonInfoHolder {
    private static final PersonInfoHolder INSTANCE = new PersonInfoHolder();
    private String personId;
    private String firstName;
    private String lastName;
    private String fullName;
    private String sexName;
    /**
     * The held Bitmap stays in memory until clear or the next setPhoto replaces it.
     */
    private Bitmap photo;

    public static PersonInfoHolder getInstance() {
        return INSTANCE;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void clear() {
        personId = null;
        firstName = null;
        lastName = null;
        fullName = null;
        sexName = null;
        photo = null;
    }
}
