/*
 * Supplies platform credential values and copies them into PlatformKeyStore under names taken from
 * PlatformKeyNames, per platform. Each value is produced once, at class initialization, by the
 * helper a(String). a(SHARE_MEDIA) registers the set used for sharing, and b(SHARE_MEDIA)
 * registers the set used for login authorization. Which keys end up in the store therefore depends
 * on which method ran, and for which platform.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.Config;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 生成 ，qq,微信 等平台的key
 */
public class i_2 {
	/**
	 * Static fields initialize in textual order, yet calling a(String) here works because a static
	 * method needs no initialization of its own.
	 */
	public static final String a=a("");
	public static final String b=a("");

	/**
	 * Builds the result by string concatenation, so the return is never null: a null argument
	 * becomes text containing "null".
	 */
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
	public static void a(SHARE_MEDIA platform) {
		if (platform == SHARE_MEDIA.QQ) {
			// QQ.f receives k here and again in b, so either method alone leaves that key set.
			PlatformKeyStore.put(PlatformKeyNames.QQ.a, l);
			PlatformKeyStore.put(PlatformKeyNames.QQ.b, h);
			PlatformKeyStore.put(PlatformKeyNames.QQ.c, i);
			PlatformKeyStore.put(PlatformKeyNames.QQ.d, j);
			PlatformKeyStore.put(PlatformKeyNames.QQ.e, a);
			PlatformKeyStore.put(PlatformKeyNames.QQ.f, k);
		}
		// Facebook Messenger shares the Facebook key set.
		if (platform == SHARE_MEDIA.FACEBOOK || platform == SHARE_MEDIA.FACEBOOK_MESSAGER) {
			PlatformKeyStore.put(PlatformKeyNames.Facebook.a, d);
			PlatformKeyStore.put(PlatformKeyNames.Facebook.b, e);
			PlatformKeyStore.put(PlatformKeyNames.Facebook.c, f);
		}
		if (platform == SHARE_MEDIA.TWITTER) {
			PlatformKeyStore.put(PlatformKeyNames.Twitter.a, g);
		}
		// Weixin and Weixin circle share one key set; Weixin.c gets r both here and in b.
		if (platform == SHARE_MEDIA.WEIXIN||platform== SHARE_MEDIA.WEIXIN_CIRCLE) {
			PlatformKeyStore.put(PlatformKeyNames.Weixin.a, s);
			PlatformKeyStore.put(PlatformKeyNames.Weixin.b, o);
			PlatformKeyStore.put(PlatformKeyNames.Weixin.c, r);
			PlatformKeyStore.put(PlatformKeyNames.Weixin.d, u);
		}
		if (platform == SHARE_MEDIA.SINA ) {
			if(Config.isUmengSina){
			}
		}
		if (platform == SHARE_MEDIA.SINA ) {
			if(Config.isUmengSina){
			}
		}
	}

	/**
	 * 登录验证
	 */
	public static void b(SHARE_MEDIA platform) {
		// Written before any platform check, so Auth.a is set whatever platform is passed,
		// including null.
		PlatformKeyStore.put(PlatformKeyNames.Auth.a,b);
		if (platform == SHARE_MEDIA.QQ) {
			PlatformKeyStore.put(PlatformKeyNames.QQ.f,k);
		}
		// Only WEIXIN matches here; unlike in a(SHARE_MEDIA), WEIXIN_CIRCLE gets none of these
		// login keys.
		if (platform == SHARE_MEDIA.WEIXIN) {
			// Weixin.e and Weixin.f are written only here, never by a(SHARE_MEDIA).
			PlatformKeyStore.put(PlatformKeyNames.Weixin.e,n_3);
			PlatformKeyStore.put(PlatformKeyNames.Weixin.f,t);
			PlatformKeyStore.put(PlatformKeyNames.Weixin.c,r);

		}
		if (platform == SHARE_MEDIA.SINA) {
			if(Config.isUmengSina){
			}


		}
		if (platform == SHARE_MEDIA.SINA ) {
			if(Config.isUmengSina){
			}
		}
	}

}
