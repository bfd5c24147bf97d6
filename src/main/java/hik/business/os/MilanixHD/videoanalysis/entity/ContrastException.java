package hik.business.os.MilanixHD.videoanalysis.entity;

/**
 * A kind of temperature exception offered in the contrast settings (read from JSON with Gson).
 */
public class ContrastException {
    public int id;
    public String name;
    /** 1 when the exception takes part in the contrast. */
    public int check;
}
