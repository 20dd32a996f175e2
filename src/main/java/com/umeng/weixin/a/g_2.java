package com.umeng.weixin.a;

import android.os.Bundle;

/**
 * Bundle utilities.
 */
public class g_2 {

	/**
	 * Get the int value with the given key from the given bundle safely.
	 * 
	 * @param bundle
	 * @param key
	 * @return Get the int value if succeed, -1 if the bundle is null.
	 */
	public static int a(Bundle bundle, String key) {
		if (bundle == null) {
			return -1;
		}

		try {
			return bundle.getInt(key, -1);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Get the string value with the given key from the given bundle safely.
	 * 
	 * @param bundle
	 * @param key
	 * @return Get the string value if succeed, null if the bundle is null.
	 */
	public static String b(Bundle bundle, String key) {
		if (bundle == null) {
			return null;
		}

		try {
			return bundle.getString(key);
		} catch (Exception e) {
			return null;
		}
	}

}
