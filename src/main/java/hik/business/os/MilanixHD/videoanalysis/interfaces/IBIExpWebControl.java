package hik.business.os.MilanixHD.videoanalysis.interfaces;

/**
 * Gives the report web page's start address and the script method it is driven with.
 */
public interface IBIExpWebControl {
    String getInitUrl();

    String getJsMethod();
}
