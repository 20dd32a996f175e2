/*
 * Moves one native message, made of a type, a body length and body bytes, from the native layer to
 * Android broadcast receivers. createBroadcastIntent pulls a message through MacSdk.JSetMsg into
 * msgInfo and a fresh body buffer, then packs type, length and body as extras on an intent with
 * action ACTION_BROADCAST. messageFromIntent and packetFromIntent read the same three extras back
 * into a new MsgPacket, clamping the length to the body array actually received.
 */
package com.dallalix.maclt.sdk.msg;

import android.content.Intent;
import android.os.Message;

import com.dallalix.maclt.sdk.ntv.MacSdk;
import com.teldatro.framework.utils.Logger;

public class MsgPacket {

	private static String TAG = "a";

	/**
	 * Shared output array that JSetMsg fills: index 0 is the type, index 1 the body length. Being
	 * static, it is filled and read only inside the synchronized createBroadcastIntent.
	 */
	public static int[] msgInfo = new int[2]; 
	public final static String ACTION_BROADCAST = "message_handler_broadcast";
	/**
	 * The writer and both readers share these three keys, so renaming one breaks decoding on the
	 * receiving side.
	 */
	final static String KEY_TYPE = "dwType";
	final static String KEY_BUF_LEN = "wBufLen";
	final static String KEY_MSG_BODY = "abyMsgBody";

	/**
	 * 0x8000 is 32768 bytes, the body buffer JSetMsg fills.
	 */
	final static int BUFFER_SIZE = 0X8000;
	
	int type = 0;
	int bufLen = 0;
	public byte[] body = new byte[BUFFER_SIZE];

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBufLen() {
		return bufLen;
	}

	public void setBufLen(int bufLen) {
		this.bufLen = bufLen;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	
	
	public static synchronized Intent createBroadcastIntent(){
	
		Message message = new Message();		
		MsgPacket cMsgItem = new MsgPacket();
		MacSdk.JSetMsg(msgInfo, cMsgItem.body);
		cMsgItem.setType(msgInfo[0]);
		cMsgItem.setBufLen(msgInfo[1]);
		Logger.log(TAG, "***g_anMsgInfo["+0+"]" + msgInfo[0] + ", g_anMsgInfo["+1+"]" + msgInfo[1] + ", cMsgItem" + cMsgItem.body);
		message.obj = cMsgItem;
		
		Intent intent = new Intent(ACTION_BROADCAST);
		intent.putExtra(KEY_TYPE, msgInfo[0]);
		intent.putExtra(KEY_BUF_LEN, msgInfo[1]);
		intent.putExtra(KEY_MSG_BODY, cMsgItem.body);
		
		return intent;
	}
	
	/**
	 * Clamps the declared length into the range 0 to body.length, and a null body counts as length
	 * 0; for example 40000 with a 32768-byte body gives 32768, and -5 gives 0.
	 */
	private static int boundedLen(int len, byte[] body) {
		int max = body == null ? 0 : body.length;
		if (len < 0) {
			return 0;
		}
		if (len > max) {
			return max;
		}
		return len;
	}
	
	public static Message messageFromIntent(Intent intent){
		MsgPacket packet = new MsgPacket();
		// A missing type or length extra falls back to 0.
		packet.setType(intent.getIntExtra(KEY_TYPE, 0));
		// The body becomes the array carried in the extra, or null if the extra is absent, and
		// boundedLen then yields a length of 0.
		packet.setBody(intent.getByteArrayExtra(KEY_MSG_BODY));
		packet.setBufLen(boundedLen(intent.getIntExtra(KEY_BUF_LEN, 0), packet.getBody()));
		
		Message message = new Message();
		message.obj = packet;
		
		return message ;
	}
	
	public static MsgPacket packetFromIntent(Intent intent){
		MsgPacket packet = new MsgPacket();
		packet.setType(intent.getIntExtra(KEY_TYPE, 0));
		packet.setBody(intent.getByteArrayExtra(KEY_MSG_BODY));
		packet.setBufLen(boundedLen(intent.getIntExtra(KEY_BUF_LEN, 0), packet.getBody()));
		
		return packet;
	}
	
}
