/*
 * Custom IM message signalling that the other side is typing. The no-argument constructor builds a
 * JSON payload with a fixed action code and parameter and adds it to a new message. Received
 * messages go through parse, which keeps only actionParam in data. It draws nothing in the chat
 * list and has no summary.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对方正在输入的自定义消息
 */

public class CustomTypingMsg extends CustomMessage {

	public CustomTypingMsg(TIMMessage message) {
		super(message);
	}

	public CustomTypingMsg() {
		TIMCustomElem elem = buildSendData();
		message.addElement(elem);
	}

	@Override
	public TIMCustomElem buildSendData() {
		JSONObject jsMsg = new JSONObject();  
		TIMCustomElem elem = new TIMCustomElem();
		try {
			// Unlike CustomIpcMsg, no description is set on the element.
			jsMsg.put("userAction", 14);  
			jsMsg.put("actionParam", "EIMAMSG_InputStatus_Ing");  
	        data = jsMsg.toString();  
	        elem.setData(data.getBytes());  
		} catch (JSONException e) {
			Logger.e("generate json error");
		}
		return elem;
	}

	@Override
	public void parse(byte[] data) {
		// A bad encoding, malformed JSON or a missing actionParam is swallowed, and data stays
		// unset.
		try {
			String tt = new String(data, "UTF-8");
			JSONObject jsMsg = new JSONObject(tt);
			this.data = jsMsg.getString("actionParam");
		} catch (IOException | JSONException e) {
			
		}

	}

	@Override
	public void showMessage(ChatMessageAdapter.MessageViewHolder holder, Context context) {

	}

	@Override
	public String getSummary() {
		// Returns null rather than an empty string, so callers must handle null.
		return null;
	}

	@Override
	public void save() {

	}

	@Override
	public void copy() {

	}

}
