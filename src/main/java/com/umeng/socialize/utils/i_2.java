package com.umeng.socialize.utils;

import com.umeng.socialize.Config;
import com.umeng.socialize.c.d_2;

/**
 * 生成 ，qq,微信 等平台的key
 */
public class i_2 {
	public static final String a=a("");
	public static final String b=a("");

	public static String a(String value) {
		return ""+value+"";
	}
	public static final String c = a("");

	// facebook
	public static final String d = a("");
	public static final String e = a("");
	public static final String f = a("");

	// twitter
	public static final String g = a("");

	// qq
	public static final String h = a("");
	public static final String i = a("");
	public static final String j = a("");
	public static final String k = a("");
	public static final String l = a("");

	public static final String m_3 = a("");

	// weixin
	public static final String n_3 = a("");

	public static final String o = a("");
	public static final String p = a("");
	public static final String q = a("");

	public static final String r = a("");
	public static final String s = a("");
	public static final String t = a("");
	public static final String u = a("");

	public static final String v = a("");
	public static final String w = a("");
	public static final String x = a("");
	public static final String y = a("");
	public static final String z = a("");

	/**
	 * 将各平台分享所需的参数写入配置
	 */
	public static void a(d_2 platform) {
		if (platform == d_2.QQ) {
			e_2.a(h_2.i_2.a, l);
			e_2.a(h_2.i_2.b, h);
			e_2.a(h_2.i_2.c, i);
			e_2.a(h_2.i_2.d, j);
			e_2.a(h_2.i_2.e, a);
			e_2.a(h_2.i_2.f, k);
		}
		if (platform == d_2.FACEBOOK || platform == d_2.FACEBOOK_MESSAGER) {
			e_2.a(h_2.e_2.a, d);
			e_2.a(h_2.e_2.b, e);
			e_2.a(h_2.e_2.c, f);
		}
		if (platform == d_2.TWITTER) {
			e_2.a(h_2.m.a, g);
		}
		if (platform == d_2.WEIXIN||platform== d_2.WEIXIN_CIRCLE) {
			e_2.a(h_2.n.a, s);
			e_2.a(h_2.n.b, o);
			e_2.a(h_2.n.c, r);
			e_2.a(h_2.n.d, u);
		}
		if (platform == d_2.SINA ) {
			if(Config.isUmengSina){
			}
		}
		if (platform == d_2.SINA ) {
			if(Config.isUmengSina){
			}
		}
	}

	/**
	 * 登录验证
	 */
	public static void b(d_2 platform) {
		e_2.a(h_2.a_2.a,b);
		if (platform == d_2.QQ) {
			e_2.a(h_2.i_2.f,k);
		}
		if (platform == d_2.WEIXIN) {
			e_2.a(h_2.n.e,n_3);
			e_2.a(h_2.n.f,t);
			e_2.a(h_2.n.c,r);

		}
		if (platform == d_2.SINA) {
			if(Config.isUmengSina){
			}


		}
		if (platform == d_2.SINA ) {
			if(Config.isUmengSina){
			}
		}
	}

}
