/*
 * Index and name pair for one frame-rate option within a resolution entry.
 */
package com.milanix.sdk.param;

public class DOVideoFrameRate {
    public int    	index;
    public String   name;

}
