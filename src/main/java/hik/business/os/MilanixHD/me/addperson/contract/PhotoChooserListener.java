package hik.business.os.MilanixHD.me.addperson.contract;

/**
 * The photo source picked in the choose photo dialog.
 */
public interface PhotoChooserListener {
    void openCamera();

    void openGallery();
}
