package com.umeng.weixin.a;

import android.os.Bundle;

/**
 * 微信请求用户授权
 */
public class i_2 extends b_2 {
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
		b(bundle);
	}

	/**
	 * 请求类型
	 */
	@Override
	public int a() {
		return 1;
	}

	/**
	 * 将请求参数写入 Bundle
	 */
	@Override
	public void a(Bundle bundle) {
		super.a(bundle);
		bundle.putString("_wxapi_sendauth_req_scope", c);
		bundle.putString("_wxapi_sendauth_req_state", d);
	}

	/**
	 * 从 Bundle 读取请求参数
	 */
	@Override
	public void b(Bundle bundle) {
		super.b(bundle);

		c = bundle.getString("_wxapi_sendauth_req_scope");
		d = bundle.getString("_wxapi_sendauth_req_state");
	}

	/**
	 * 校验作用域与状态的长度
	 */
	@Override
	public boolean b() {
		if (c == null || c.length() == 0 || c.length() > f) {
			return false;
		}
		if (d != null && d.length() > f) {
			return false;
		}
		return true;
	}
}
