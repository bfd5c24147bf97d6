package com.milanix.sdk.param;

/**
 * encoder audio parameters
 *
 */
public class AudioCodecParam {
	public int enAudioEncodeType; // encode type
	public int nChannel; // channel number
	public int nSampleRate; // sample rate
	public int nBitRate; // bit rate
	public int nBitWidth; // sample bits
	/**
	 * This array is always allocated with four zeroed ints.
	 */
	public int[] reserved = new int[4]; // reserved parameters
}
