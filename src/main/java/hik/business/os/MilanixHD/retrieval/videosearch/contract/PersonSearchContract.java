/*
 * Contract for the person search dialog. PersonView receives its PersonPresenter, shows pages of
 * persons and updates single photos, while the presenter loads pages by name and PAGE_SERIAL,
 * takes the selected person and dismisses the dialog.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.contract;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;

import java.util.List;

public interface PersonSearchContract {

    interface PersonPresenter {
        void selectPerson(PersonInfo personInfo);

        void loadPersons(String name, PAGE_SERIAL pageSerial);

        void dismiss();
    }

    interface PersonView {
        void setPresenter(PersonPresenter presenter);

        void showPersons(List<PersonInfo> persons, boolean hasMore);

        void loadMore();

        void updatePersonPhoto(PersonInfo person, Bitmap bitmap);
    }

}
