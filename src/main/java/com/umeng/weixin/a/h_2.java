/*
 * Declares no members; the private constructor blocks instantiation outside the class.
 */
package com.umeng.weixin.a;

public final class h_2 {
	private h_2() {
	}

}
