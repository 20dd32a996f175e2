/*
 * Holds public fields only and has no methods; a caller sets each value directly.
 */
package com.dallalix.maclt.sdk.struct;

/**
 * The format of the frames a talk session sends (pOutFmtInfo of CsStartAudioCall): media type,
 * audio sampling and the frame length in milliseconds.
 */
public class TMvFrameInfo {
	public int type;
	public int samplerate;
	public int samplesize;
	public int samplechn;
	public int frameLenMs;
}
