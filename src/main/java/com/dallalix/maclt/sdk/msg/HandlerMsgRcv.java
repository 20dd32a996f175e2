/*
 * Receives broadcasts and turns each intent into a Message whose obj is a MsgPacket, then hands it
 * to the ForwardingHandler given at construction.
 */
package com.dallalix.maclt.sdk.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallalix.maclt.handler.ForwardingHandler;

public class HandlerMsgRcv extends BroadcastReceiver {


	/**
	 * Set once by the constructor and used by every onReceive call.
	 */
	ForwardingHandler handler;
	public HandlerMsgRcv(ForwardingHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		handler.sendMessage((MsgPacket.messageFromIntent(intent)));
	}
	
}
