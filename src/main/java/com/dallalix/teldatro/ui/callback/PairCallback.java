/*
 * Abstract callback that receives a pair of strings through accept.
 */
package com.dallalix.teldatro.ui.callback;

public abstract class PairCallback {

	public abstract void accept(String s1, String s2);
}
