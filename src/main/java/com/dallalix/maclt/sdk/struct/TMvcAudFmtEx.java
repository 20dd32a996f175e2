/*
 * Holds seven int fields and no methods; four are public and three are package-private.
 */
package com.dallalix.maclt.sdk.struct;

public class TMvcAudFmtEx  
{
	int wFormatTag;
	public int nChannels;
	public int nSamplesPerSec;
	public int nAvgBytesPerSec;
	public int nBlockAlign;
	int wBitsPerSample;
	int cbSize;
	
	
}
