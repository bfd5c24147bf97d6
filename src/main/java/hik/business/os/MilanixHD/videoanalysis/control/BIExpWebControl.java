package hik.business.os.MilanixHD.videoanalysis.control;

import hik.business.os.MilanixHD.videoanalysis.interfaces.IBIExpWebControl;
import hik.business.os.MilanixMobile.core.util.Logger;

/**
 * Supplies the start page URL of the BI web view
 */
public class BIExpWebControl implements IBIExpWebControl {

    /**
     * The start page is dispatch.html under the configured address. The URL is logged under tag
     * WEB before it is returned.
     */
    @Override
    public String getInitUrl() {
        String iniUrl;
        // Prefix the scheme unless the address already carries one
        if ("".startsWith("http://")) {
            iniUrl = "" +
                    "" + "/dispatch.html";
        } else {
            iniUrl = "http://" +
                    "" +
                    "" + "/dispatch.html";
        }
        Logger.log("WEB", "-----------" + iniUrl);
        return iniUrl;
    }

    @Override
    public String getJsMethod() {
        return null;
    }

}
