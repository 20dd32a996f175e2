package com.dallalix.teldatro.module.videosetting.api;

import com.alibaba.fastjson.JSON;
import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.module.videosetting.model.AddNvrDevice;
import com.dallalix.teldatro.module.videosetting.model.RemoveDeviceRelation;
import com.dallalix.teldatro.networkApi.network.BaseParams;
import com.dallalix.teldatro.util.StringUtils;

import java.io.File;

/**
 * 配置相关参数
 */
public class DeviceParamBuilder extends BaseParams {

	/**
	 * Page index, page size and root department go out as index, num and rootId. Each builder
	 * reassigns the shared static params field, so builders must not run on two threads at once.
	 */
	public static q buildPagedParams(f_2 requestContext, String depId, int page,
			int size) {
		params = createRequest(requestContext);
		params.a("index", page);
		params.a("num", size);
		params.a("rootId", depId);
		return params;
	}

	public static q buildDeviceIdsParams(f_2 requestContext, String devIdList) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(devIdList)) {
			params.a("devIds", devIdList);
		}
		return params;
	}

	public static q buildDepParams(f_2 requestContext, String depId) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(depId)) {
			params.a("depId", depId);
		}
		return params;
	}

	public static q buildSerialParams(f_2 requestContext, String id) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(id)) {
			params.a("serialNo", id);
		}
		return params;
	}

	/**
	 * 删除关系
	 */
	public static q buildRemoveRelationParams(f_2 requestContext, RemoveDeviceRelation relation) {
		params = new q(requestContext);
		try {
			params.a(JSON.parseObject(relation.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 恢复出厂或重启
	 */
	public static q buildRebootParams(f_2 requestContext, String mac, boolean reboot) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(mac)) {
			params.a("mac", mac);
		}
		if (reboot) {
			params.a("reboot", 1);
		} else {
			params.a("restore", 1);
		}
		return params;
	}

	public static q buildAddNvrParams(f_2 requestContext, AddNvrDevice requestModel) {
		// These builders use new q instead of createRequest, so whatever createRequest adds is
		// left out.
		params = new q(requestContext);
		// The model is serialized to JSON and each field becomes a request parameter.
		params.a(JSON.parseObject(JSON.toJSONString(requestModel)));
		return params;
	}

	public static q buildMacParams(f_2 requestContext, String mac) {
		params = createRequest(requestContext);
		params.a("mac", mac);
		return params;
	}

	public static q buildAutoParams(f_2 requestContext, String deviceId) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.a("id", deviceId);
		}
		// isAuto is always sent as false.
		params.a("isAuto", false);
		return params;
	}

	public static q buildIdParams(f_2 requestContext, String deviceId) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.a("id", deviceId);
		}
		return params;
	}

	/**
	 * 构造从设备ID参数
	 */
	public static q buildSlaveParams(f_2 requestContext, String deviceId,
			int isSlave) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.a("id", deviceId);
		}
		// isSlave is sent unchecked, whatever its value.
		params.a("isSlave", isSlave);
		return params;
	}

	/**
	 * 编码参数
	 */
	public static q buildEncodeParams(f_2 requestContext, String deviceId, String resolution,
			String bitRate, String speed, String IM,
			int mpValue, int dumbState) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.a("id", deviceId);
		}
		if (!StringUtils.isEmpty(resolution)) {
			params.a("ep.value", resolution);
		}
		if (!StringUtils.isEmpty(bitRate)) {
			params.a("ep.malv", bitRate);
		}
		if (!StringUtils.isEmpty(speed)) {
			params.a("ep.zhenlv", speed);
		}
		if (!StringUtils.isEmpty(IM)) {
			params.a("ep.guanjianzhen", IM);
		}
		// mpValue is sent only from 1 to 7; 0, 8 or any value outside that range leaves the field
		// out.
		if (mpValue > 0 && mpValue < 8) {
			params.a("ep.mpvalue", mpValue);
		}
		// dumbState is sent only when it is 0 or 1, so any other value leaves the server setting
		// as it is.
		if (dumbState == 1 || dumbState == 0) {
			params.a("ep.dumbstate", dumbState);
		}
		return params;
	}

	/**
	 * 缩略图
	 */
	public static q buildThumbnailParams(f_2 requestContext, String deviceId, File portrait) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.a("deviceId", deviceId);
		}
		if (portrait.exists()) {
			params.a("temp", portrait);
		}
		return params;
	}

	/**
	 * 场景
	 */
	public static q buildSceneParams(f_2 requestContext, String sceneId,
			String depId, Integer type, String name, String deviceId, int state) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(sceneId)) {
			params.a("scene.id", sceneId);
		}
		if (!StringUtils.isEmpty(depId)) {
			params.a("scene.depId", depId);
		}
		if (type != null) {
			params.a("scene.sceneModel", type.intValue());
		}
		if (!StringUtils.isEmpty(name)) {
			params.a("scene.sceneName", name);
		}
		if (!StringUtils.isEmpty(deviceId)) {
			params.a("scene.deviceId", deviceId);
		}
		// A state of 0 or 1 sets isDisabled with isExtended 0; any other state omits isDisabled
		// and sends isExtended 1.
		if (state == 1 || state == 0) {
			params.a("scene.isDisabled", state);
			params.a("scene.isExtended", 0);
		} else {
			params.a("scene.isExtended", 1);
		}
		return params;
	}

	public static q buildCommandParams(f_2 requestContext, String deviceId, boolean isEnough) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.a("id", deviceId);
		}
		if (isEnough) {
			// isEnough picks command 0x82 when true and 0x83 when false.
			params.a("commandValue", 0x82);
		} else {
			params.a("commandValue", 0x83);
		}
		return params;
	}
}
