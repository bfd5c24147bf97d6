package hik.business.os.MilanixHD.me.addperson;

import hik.business.os.MilanixMobile.core.model.control.ModifyPerson;

/**
 * The person being filled in on the collect page: the new person the platform gave (with its
 * code), the cropped face photo taken for it, and whether the form is to be cleared on return.
 */
public class PersonEditCache {
    private static final PersonEditCache INSTANCE = new PersonEditCache();
    private ModifyPerson person;
    private String capturedPhoto;
    private boolean needRefresh;

    public static PersonEditCache getInstance() {
        return INSTANCE;
    }

    public ModifyPerson getPerson() {
        return person;
    }

    public void setPerson(ModifyPerson person) {
        this.person = person;
    }

    /** The path of the cropped photo, null when none was taken. */
    public String getCapturedPhoto() {
        return capturedPhoto;
    }

    public void setCapturedPhoto(String capturedPhoto) {
        this.capturedPhoto = capturedPhoto;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
