package hik.business.os.MilanixHD.videoanalysis.entity;

/**
 * A temperature measuring point offered in the contrast settings (read from JSON with Gson).
 */
public class ContrastPoint {
    public int id;
    public String name;
    /** 1 when the point takes part in the contrast. */
    public int check;
    public int presetID;
    public int cameraID;
}
