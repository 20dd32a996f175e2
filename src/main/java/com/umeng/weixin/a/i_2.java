/*
 * Authorization request that stores scope in c and state in d, and round-trips both through a
 * Bundle under fixed keys after the base class's own fields.
 */
package com.umeng.weixin.a;

import android.os.Bundle;

/**
 * 微信请求用户授权
 */
public class i_2 extends BaseReq {
	private static final String e = "MicroMsg.SDK.SendAuth.Req";

	private static final int f = 1024;

	/**
	 * 应用授权作用域<br />
	 */
	public String c;
	/**
	 * 用于保持请求和回调的状态
	 */
	public String d;

	public i_2() {
	}

	/**
	 * 从包含请求信息的{@link Bundle}构造
	 */
	public i_2(Bundle bundle) {
		fromBundle(bundle);
	}

	/**
	 * 请求类型
	 */
	@Override
	public int getType() {
		return 1;
	}

	/**
	 * 将请求参数写入 Bundle
	 */
	@Override
	public void toBundle(Bundle bundle) {
		super.toBundle(bundle);
		// These keys must match the ones read in fromBundle, or a round trip loses the values.
		bundle.putString("_wxapi_sendauth_req_scope", c);
		bundle.putString("_wxapi_sendauth_req_state", d);
	}

	/**
	 * 从 Bundle 读取请求参数
	 */
	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);

		c = bundle.getString("_wxapi_sendauth_req_scope");
		d = bundle.getString("_wxapi_sendauth_req_state");
	}

	/**
	 * 校验作用域与状态的长度
	 */
	@Override
	public boolean checkArgs() {
		// Scope is required: null, empty, or longer than f (1024) characters fails, so a
		// 1024-character scope passes and a 1025-character one fails.
		if (c == null || c.length() == 0 || c.length() > f) {
			return false;
		}
		// State is optional, so null passes; only a length over 1024 fails.
		if (d != null && d.length() > f) {
			return false;
		}
		return true;
	}
}
