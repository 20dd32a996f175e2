package com.dallalix.teldatro.tencentlive.presenters.callbacks;

import com.dallalix.teldatro.tencentlive.model.RecordInfo;

import java.util.ArrayList;

/**
 * Callback for a lookup of recorded files: either the files found or an error code and message.
 */
public interface RecordView {
	/**
	 * 成功找到录制文件
	 * 
	 * @param records
	 *            路文件列表
	 */
	void showRecords(ArrayList<RecordInfo> records);

	/**
	 * 显示出错
	 * 
	 * @param code
	 *            错误码
	 * @param msg
	 *            错误信息
	 */
	void showRecordError(int code, String msg);

}
