package com.milanix.sdk.param;

/**
 *
 * point with float coordinates
 *
 */
public class Point {
	/**
	 * Coordinates start at (0, 0) until assigned.
	 */
	public float x = 0.0f;
	public float y = 0.0f;
}
