/*
 * Extends the form's listener so the collect page's presenter implements only its own names.
 * Default methods forward takePhoto to showPhotoChooser and the two uploads to updatePerson and
 * updatePersonWithoutName, passing every argument unchanged. Beyond the form's requests, the
 * presenter also takes the page's activity results and removeObserver.
 */
package hik.business.os.MilanixHD.me.addperson.contract;

import android.content.Intent;

import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.Calendar;
import java.util.List;

/**
 * The collect page's presenter: the form's requests under the presenter's names, and the page's
 * results and end.
 */
public interface PersonCollectListener extends AddPersonListener {
    void showPhotoChooser();

    /**
     * Reached from uploadPerson, with the first and last name kept separate.
     */
    void updatePerson(String code, int gender, String firstName, String lastName, Calendar beginTime,
                      Calendar endTime, List<FacialMatchGroup> groups);

    /**
     * Receives the single full-name string, and is what uploadPersonWithFullName reaches in mode
     * 2.
     */
    void updatePersonWithoutName(String code, int gender, String name, Calendar beginTime, Calendar endTime,
                                 List<FacialMatchGroup> groups);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void removeObserver();

    @Override
    default void takePhoto() {
        // Photo taps reach the presenter as a request to show the chooser.
        showPhotoChooser();
    }

    @Override
    default void uploadPerson(String code, int gender, String firstName, String lastName, Calendar beginTime,
                              Calendar endTime, List<FacialMatchGroup> groups) {
        updatePerson(code, gender, firstName, lastName, beginTime, endTime, groups);
    }

    @Override
    default void uploadPersonWithFullName(String code, int gender, String name, Calendar beginTime,
                                          Calendar endTime, List<FacialMatchGroup> groups) {
        updatePersonWithoutName(code, gender, name, beginTime, endTime, groups);
    }
}
