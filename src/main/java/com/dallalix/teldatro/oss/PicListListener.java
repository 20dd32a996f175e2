package com.dallalix.teldatro.oss;

import com.dallalix.teldatro.model.handover.PicBo;

import java.util.List;

/**
 * Callbacks for the picture list as it is selected, updated or cleared.
 */
public interface PicListListener {

	/**
	 * 选择了pics 回调接口
	 * @param data
	 */
	void onPicsSelected(List<PicBo> data);

	/**
	 * pics更新回调接口
	 * @param data
	 */
	void onPicsUpdated(List<PicBo> data);

	/**
	 * 回复都清空回调接口
	 * @param data
	 */
	void onPicsCleared(List<PicBo> data);

}
