package com.dallalix.teldatro.membership.model;

/**
 * MULTI_SELECTION is 4 and SINGLE_SELECTION is 3, so the codes do not follow the order they are
 * declared in. Use the names, not the position.
 */
public interface VipAttributeType {
    /** 单行文本 */
	int INLINE_TEXT = 0;
    /** 多行文本 */
	int MULTILINE_TEXT = 1; 
    /** 下拉列表 */
	int SINGLE_DROP_DOWN_LIST = 2;
    /** 多选 */
	int MULTI_SELECTION = 4;
    /** 单选 */
	int SINGLE_SELECTION = 3;
    /** 日期 */
	int DATE = 5;
	/** 时间 */
	int TIME = 6;
	
	/** 头像  */
	int HEAD_PICTRUE = 7;
	/** 电话号码  */
	int PHONE = 8;
    /** 邮箱地址  */
	int MAIL = 9;

}
