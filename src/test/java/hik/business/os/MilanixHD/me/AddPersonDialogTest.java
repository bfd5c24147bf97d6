/*
 * Drives the add person dialog on its own after logging in. It shows the dialog with a photo,
 * checks that a save is refused while required fields are empty, then fills in group, names and
 * gender and saves. AddPersonTest.settle lets the dialog's background work finish, both after the
 * photo is set and after the save. The after-method releases the server session, so the next test
 * logs in afresh.
 */
package hik.business.os.MilanixHD.me;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.milanix.sdk.standin.Platform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.addperson.view.AddPersonDialog;
import hik.business.os.MilanixMobile.core.ServerSession;

import static hik.business.os.MilanixHD.me.MeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The add person window that the face pictures of live view and searches open. */
@RunWith(RobolectricTestRunner.class)
public class AddPersonDialogTest {

    @After
    public void tearDown() {
        ServerSession.getInstance().release();
    }

    @Test
    public void aFaceFromAPictureIsAddedToAGroup() throws Exception {
        MeTestSupport.login();
        AddPersonDialog dialog = new AddPersonDialog(RuntimeEnvironment.getApplication());
        dialog.show();
        // Setting a photo fills the form. Once the background work settles, the id field holds the
        // next free person code, P003.
        dialog.setPhoto(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        AddPersonTest.settle();
        EditText id = dialog.findViewById(R.id.add_person_id_text);
        assertEquals("P003", id.getText().toString());

        // A save with only the photo and the code is refused with the toast asking for the
        // necessary fields.
        click(dialog.findViewById(R.id.add_person_ok_button));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.os_hcm_PleaseEnterNecessary),
                ShadowToast.getTextOfLatestToast());

        click(dialog.findViewById(R.id.add_person_face_group_layout));
        RecyclerView groups = dialog.findViewById(R.id.add_person_face_group_list);
        // The group list is laid out at 480 by 400 so that it builds view holders. Adapter
        // position 1 is the second group.
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 400);
        click(groups.findViewHolderForAdapterPosition(1).itemView);
        ((EditText) dialog.findViewById(R.id.add_person_given_name_text)).setText("Eve");
        ((EditText) dialog.findViewById(R.id.add_person_family_name_text)).setText("Hart");
        ListView genders = dialog.findViewById(R.id.add_person_gender_list);
        // The gender row is created fresh by the adapter and clicked directly, so the click
        // reaches only the row's own listener and not the list's item-click path.
        click(genders.getAdapter().getView(0, null, genders));
        click(dialog.findViewById(R.id.add_person_ok_button));
        AddPersonTest.settle();

        // A good save closes the dialog and stores a person with one group and a photo.
        assertFalse(dialog.isShowing());
        Platform.Person person = AddPersonTest.added("Eve");
        assertNotNull(person);
        assertEquals(1, person.groups.size());
        assertNotNull(person.photo);
    }
}
