/*
 * Timestamp paired with the offset it was taken under; each conversion subtracts the change in
 * offset from the stamp.
 */
package com.milanix.sdk.param;

public class XCTime {

	public long timeStamp;

	public long timeOffset;

	public XCTime() {
	}

	public XCTime(long timeStamp, long timeOffset) {
		this.timeStamp = timeStamp;
		this.timeOffset = timeOffset;
	}

	/**
	 * Example: stamp 1000 under offset 0, converted to offset 300, gives 1000 - (300 - 0) = 700.
	 */
	public static long toDateOfGtmOff(long timeStamp, long contextGtmOff,
			long newGtmOff) {
		return timeStamp - (newGtmOff - contextGtmOff);
	}

	public static long toDateOfGtmOff(XCTime xctime, long newGtmOff) {
		return xctime.timeStamp - (newGtmOff - xctime.timeOffset);
	}

	public void copyFormXctime(XCTime xctime) {
		this.timeStamp = xctime.timeStamp;
		this.timeOffset = xctime.timeOffset;
	}

	/**
	 * Unlike the static forms, this changes the object itself and returns it; toTimeOfGmtOff
	 * instead relabels the offset without shifting the stamp.
	 */
	public XCTime toDateOfGmtOff(long newGmtOff) {

		this.timeStamp = this.timeStamp - (newGmtOff - this.timeOffset);
		this.timeOffset = newGmtOff;

		return this;
	}

	public void toTimeOfGmtOff(long newGmtOff) {

		this.timeOffset = newGmtOff;
	}

}
