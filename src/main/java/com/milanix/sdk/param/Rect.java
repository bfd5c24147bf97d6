package com.milanix.sdk.param;

/**
 * rectangle area
 *
 */
public class Rect {

	/**
	 * left
	 */
	private int mLeft   = 0;

	/**
	 * top
	 */
	private int mTop    = 0;

	/**
	 * right
	 */
	private int mRight  = 0;

	/**
	 * bottom
	 */
	private int mBottom = 0;

	/**
	 * left
	 */
	private float mFloatLeft   = 0.0f;

	/**
	 * top
	 */
	private float mFloatTop    = 0.0f;

	/**
	 * right
	 */
	private float mFloatRight  = 0.0f;

	/**
	 * bottom
	 */
	private float mFloatBottom = 0.0f;

	/**
	 * All eight coordinates stay at zero.
	 */
	public Rect() { }

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public Rect(int left, int top, int right, int bottom) {
		// Only the int set is filled; the float fields stay 0, so the getFloat* methods return 0
		// for this rectangle.
		mLeft   = left;
		mTop    = top;
		mRight  = right;
		mBottom = bottom;
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public Rect(float left, float top, float right, float bottom) {
		// Only the float set is filled; the int fields stay 0, so getWidth and getHeight return 0
		// for this rectangle.
		mFloatLeft   = left;
		mFloatTop    = top;
		mFloatRight  = right;
		mFloatBottom = bottom;
	}

	/**
	 * bottom
	 * 
	 * @return bottom
	 */
	public int getBottom() {
		return mBottom;
	}

	/**
	 * bottom
	 *
	 * @return bottom
	 */
	public float getFloatBottom() {
		return mFloatBottom;
	}

	/**
	 * @return the height
	 */
	public float getFloatHeight() {
		// The result is not normalized: top 8 with bottom 2 gives -6.
		return mFloatBottom - mFloatTop;
	}

	/**
	 * left
	 *
	 * @return left
	 */
	public float getFloatLeft() {
		return mFloatLeft;
	}

	/**
	 * right
	 *
	 * @return right
	 */
	public float getFloatRight() {
		return mFloatRight;
	}

	/**
	 * top
	 *
	 * @return top
	 */
	public float getFloatTop() {
		return mFloatTop;
	}

	/**
	 * @return the width
	 */
	public float getFloatWidth() {
		return mFloatRight - mFloatLeft;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		// Plain int subtraction with no ordering check. Inverted edges give a negative height, and
		// extreme values can overflow.
		return mBottom - mTop;
	}

	/**
	 * left
	 * 
	 * @return left
	 */
	public int getLeft() {
		return mLeft;
	}

	/**
	 * right
	 * 
	 * @return right
	 */
	public int getRight() {
		return mRight;
	}

	/**
	 * top
	 * 
	 * @return top
	 */
	public int getTop() {
		return mTop;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		// Left 10 with right 4 gives -6; no swap is done.
		return mRight - mLeft;
	}

}
