package hik.business.os.MilanixHD.me.addperson;

/**
 * Whether the person collect page was opened from the Me page (collect mode).
 */
public class PersonCollectSettings {
    private static final PersonCollectSettings INSTANCE = new PersonCollectSettings();
    private boolean collectMode;

    public static PersonCollectSettings getInstance() {
        return INSTANCE;
    }

    public void setCollectMode(boolean collectMode) {
        this.collectMode = collectMode;
    }
}
