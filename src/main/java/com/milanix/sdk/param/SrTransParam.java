/*
 * A count field alongside a single element reference, not an array of elements.
 */
package com.milanix.sdk.param;

public class SrTransParam {
	public int nTransCount;
	public SrTransElement srtransElement;
}
