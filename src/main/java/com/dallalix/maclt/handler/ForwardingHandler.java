/*
 * Handler subclass that stores a target Handler in a protected field for subclasses.
 */
package com.dallalix.maclt.handler;

import android.os.Handler;

public class ForwardingHandler extends Handler {
	
	protected Handler target;

	public ForwardingHandler(Handler target) {
		this.target = target;
	}
	
	
}
