/*
 * Binds Java to the native MacSdkJni library, which the static block loads when the class
 * initializes, and declares the native entry points that take the struct classes and
 * caller-supplied arrays. SetMainCtx must run before native messages arrive. myCallbackFunc uses
 * the stored application context to send the intent built by MsgPacket.createBroadcastIntent, and
 * delivery is limited to this app's package. The app path is taken from the context's files
 * directory.
 */
package com.dallalix.maclt.sdk.ntv;

import android.content.Context;
import android.content.Intent;

import com.dallalix.maclt.sdk.msg.MsgPacket;
import com.dallalix.maclt.sdk.struct.TMvAudInfo;
import com.dallalix.maclt.sdk.struct.TMvFrameInfo;
import com.dallalix.maclt.sdk.struct.TMvPlayReq;
import com.dallalix.maclt.sdk.struct.TMvRsp;
import com.dallalix.maclt.sdk.struct.TMvServerInfo;
import com.dallalix.maclt.sdk.struct.TMvStopReq;
import com.dallalix.maclt.sdk.struct.TMvcAppCb;
import com.dallalix.maclt.sdk.struct.TMvcPlayInfo;
import com.teldatro.framework.utils.Logger;

public class MacSdk {

	
	/**
	 * Holds the application context rather than the context passed in, so this static field does
	 * not keep a passed Activity alive; it stays null until SetMainCtx runs.
	 */
	static Context m_scMnCtx;
	public static void SetMainCtx(Context ctx)
	{
		// m_strAppPath is derived here, so both fields are set together; setM_strAppPath can later
		// replace the path.
		m_scMnCtx = ctx.getApplicationContext();
		m_strAppPath = m_scMnCtx.getFilesDir().getAbsolutePath();
	}
	
	static String m_strAppPath = "";
	static final String TAG = "MacSdk";
	/**
	 * Fills pnMsgInfo[0] and [1] and achMsgBody; MsgPacket.createBroadcastIntent calls it while
	 * holding the MsgPacket class lock.
	 */
	public native static boolean JSetMsg(int[] pnMsgInfo, byte[] achMsgBody);
	public native static long CsPlayFlv(String ip, String hotelCode, String url);
	public native static int CsStopFlv(long  hFlv);
	public native static boolean CsGetFlvVideo(String ip, int []nWid, byte []vidBuf, int []nBufLen);
	public native static boolean CsGetFlvAudio(String ip, byte []audBuf, int []bLen, int []ntimeLen, int []ntimeStamp); 
	public native static int CsConfirmFlvGetVideoFinish(String ip);
	public native static int CsConfirmFlvGetAudioFinish(String ip);
	public native static int CsSnapShot(String strFilePath, int nWinId); 
	
	
	public native static int CsBrowseStart(TMvPlayReq tMvPlayReq, String strExtInfo);
	public native static int CsBrowseStop(TMvStopReq tMvStopReq, int nFormat );
	public native static int CByteToMvRsp(byte []pAchRsp, int nSize, TMvRsp tMvRsp);
	public native static int CByteToAppCb(byte []pAchRsp, int nSize, TMvcAppCb pTMvcAppCb);
	public native static int CsGetPlyInfo(byte  byWinId, TMvcPlayInfo tMvcPlayInfo);
	
	public native static boolean CsStartAudioCall(int outPutChn, byte[] inputInfo, TMvServerInfo pServerInfo, TMvAudInfo pMvAudInfo, TMvFrameInfo pOutFmtInfo);
	public native static boolean CsStopAudioCall();
	public native static boolean CsGetVidFrame(byte  byChnId,  int[] pnTimeStamp, byte[] achBuffer, int nBufLen);
	public native static boolean CsGetAudFrame(byte byChnId, byte[] achBuffer, int[] pnLen, int[] pnTimeStamp);
	

	// Called from the native layer
	public static void myCallbackFunc(String strMsg)
	{
		 // Each call takes one message through JSetMsg; m_scMnCtx must already be set, or the next
		 // line throws NullPointerException.
		 Intent intent = MsgPacket.createBroadcastIntent();
		 // setPackage limits delivery to receivers in this app's own package.
		 intent.setPackage(m_scMnCtx.getPackageName());
		 m_scMnCtx.sendBroadcast(intent);
		 Logger.log(TAG, "***send a broad cast from JNI layer***" + " +nMsg" + strMsg + " " + ",Action " + MsgPacket.createBroadcastIntent().getAction());
	}

	public static String getM_strAppPath() {
		return m_strAppPath;
	}

	public static void setM_strAppPath(String m_strAppPath) {
		MacSdk.m_strAppPath = m_strAppPath;
	}

	

	static {
		// Runs once at class initialization, before any native method can be called; if the
		// library is missing, the call throws UnsatisfiedLinkError.
		System.loadLibrary("MacSdkJni");
	}

}
