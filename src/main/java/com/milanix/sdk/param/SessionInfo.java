/*
 * Holder pairing a token string with a session string, both public fields.
 */
package com.milanix.sdk.param;

public class SessionInfo {
	public String token;

	public String session;
}
