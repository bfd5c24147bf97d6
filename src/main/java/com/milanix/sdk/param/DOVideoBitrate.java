/*
 * Index and display name pair for one selectable video bitrate option.
 */
package com.milanix.sdk.param;

public class DOVideoBitrate {
    public int    	index;
    public String   name;

}
