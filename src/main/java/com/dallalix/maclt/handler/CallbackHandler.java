/*
 * Receives SDK messages whose obj is a MsgPacket and converts each one to a TMvcAppCb. For packet
 * types 1, 40, 88 and 100, or for error number 18210, it broadcasts an Intent with action
 * CALLBACK_ACTION. The Intent carries the error number under CALLBACK_ID_EXTRA.
 */
package com.dallalix.maclt.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dallalix.maclt.sdk.msg.MsgPacket;
import com.dallalix.maclt.sdk.struct.TMvcAppCb;
import com.dallalix.maclt.util.MediaUtils;

public class CallbackHandler extends ForwardingHandler{

	private static final String TAG = "b";
	
	private Context context = null;
	
	public static final String CALLBACK_ACTION = "Message_CallBack";
	public static final String CALLBACK_ID_EXTRA = "Message_CallBack_Id";
	
	public CallbackHandler(Context context,Handler target) {
		super(target);
		this.context = context;
	}


	@Override
	public void handleMessage(Message msg) {
		
		// msg.obj must be a MsgPacket: any other type throws ClassCastException, and null fails at
		// getType.
		MsgPacket packet = (MsgPacket)msg.obj;
		
		int type = packet.getType();
		
		TMvcAppCb appCb = MediaUtils.toAppCb(packet);
		
		Log.i(TAG, "***sessionId is.:" + appCb.getnSessionId());
		
		if (type == 1
				|| type == 40
				|| type == 88
				|| type == 100) {
			Intent i = new Intent(CALLBACK_ACTION)
			.putExtra(CALLBACK_ID_EXTRA,appCb.getnAcErrNo());
			context.sendBroadcast(i);
		}
		
		// Checked apart from the type test, so a type 1, 40, 88 or 100 packet carrying error 18210
		// is broadcast twice.
		if (appCb.getnAcErrNo() == 18210) {
			Intent i = new Intent(CALLBACK_ACTION)
			.putExtra(CALLBACK_ID_EXTRA,appCb.getnAcErrNo());
			context.sendBroadcast(i);
		}
		
	}

	private int parseHeaderCode(MsgPacket packet) {
		
		byte[] headerCode = new byte[4];
		
		System.arraycopy(packet.getBody(), 0, headerCode, 0, 4);
		
		return MediaUtils.bytesToInt(headerCode);
	}
	
}
