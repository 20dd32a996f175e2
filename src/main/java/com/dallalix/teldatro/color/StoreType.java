/*
 * Enum pairing each store-type code with a multiMode flag of 0 or 1. Both static lookups scan
 * values() for a matching code and fall back to STORE_COMMON when none matches.
 */
package com.dallalix.teldatro.color;

/**
 * 门店类型枚举
 */
public enum StoreType {
	
	STORE_COMMON(99,0),
	STORE_MULTIPLE(100,1),//形象店多拍模式
	STORE_HOME(3,0),//返家率门店
	STORE_POS(6,0),
	STORE_XCXD(2,0),
	STORE_YCXD(1,0),
	STORE_PICTURE(4,1)
	;
	
	public int code;
	
	private int multiMode;
	
	private StoreType(int code, int multiMode) {
		this.code = code;
		this.multiMode = multiMode;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getMultiMode() {
		return multiMode;
	}

	public void setMultiMode(int multiMode) {
		this.multiMode = multiMode;
	}
	
	/**
	 * 按门店类型查询拍照模式，找不到时返回普通门店的模式
	 */
	public static int findMultiMode(int storeType){
		for (StoreType item : StoreType.values()) {
			if (item.getCode() == storeType) {
				return item.getMultiMode();
			}
		}
		// For example, findMultiMode(100) returns 1, while an unknown code such as 5 returns
		// STORE_COMMON's 0.
		return StoreType.STORE_COMMON.getMultiMode();
	}
	
	/**
	 * 按编码查询门店类型，找不到时返回普通门店
	 */
	public static StoreType findByCode(int code){
		for (StoreType item : StoreType.values()) {
			if (item.getCode() == code) {
				return item;
			}
		}
		return StoreType.STORE_COMMON;
	}
}
