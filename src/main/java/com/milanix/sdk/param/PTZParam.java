package com.milanix.sdk.param;

/**
 * PTZ control parameter
 *
 */
public class PTZParam {
	/*
	 * PTZ pan position
	 */
	public float fPTZPositionX;

	/*
	 * PTZ tilt position
	 */
	public float fPTZPositionY;
}
