/*
 * Four floats: X, Y and Z axis components plus one value.
 */
package com.milanix.sdk.param;

public class SrTransElement {
	public float fAxisX;
	public float fAxisY;
	public float fAxisZ;
	public float fValue;
}
