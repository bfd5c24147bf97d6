/*
 * All fields start at -1, so unset dimensions differ from a real zero.
 */
package com.milanix.sdk.param;

/**
 * Size
 *
 */
public class Size {
	public int width      = -1;
	public int height     = -1;
	public int hdDataSize =  -1;
}
