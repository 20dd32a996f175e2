package com.oblaria.qiniu;

/**
 * 自动生成的帮助类，用于从程序中引用资源。
 * 您永远不应该修改此类。
 */
public final class R {
	
	/**
	 * String 值的 标识符
	 */
	public static final class string {
		public static final int app_name = 0x7f1000b6;
	}

}
