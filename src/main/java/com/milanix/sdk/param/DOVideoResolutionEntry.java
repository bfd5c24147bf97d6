/*
 * One resolution option with its own bitrate and frame-rate lists; both lists start null.
 */
package com.milanix.sdk.param;

import java.util.ArrayList;

public class DOVideoResolutionEntry {
    public int    	   index;
    public String      name;
    public ArrayList<DOVideoBitrate> videoBitrateList;
    public ArrayList<DOVideoFrameRate>  videoFrameRateList;

}
