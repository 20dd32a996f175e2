/*
 * Plain holder with three public fields and no logic; each field is set directly.
 */
package com.dallalix.maclt.sdk.struct;

/**
 * The media server a talk (audio call) session goes through: its address and port and the
 * hotel (site) code the session is opened for; read by the native CsStartAudioCall.
 */
public class TMvServerInfo {
	public String ip;
	public int port;
	public String hotelCode;
}
