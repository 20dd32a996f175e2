/*
 * Static builders that turn loose UI values into RequestParams for the DeviceApi calls, each
 * naming the server fields its endpoint reads. Most start from the inherited
 * createRequest(requestContext) and add fields one at a time. They skip strings that
 * StringUtils.isEmpty reports empty and numbers outside their accepted range. The two model-based
 * builders instead start from a new RequestParams and put a whole JSON object. Every builder
 * stores its result in the inherited static params field before returning it, so that field holds
 * the latest request until the next build.
 */
package com.dallalix.teldatro.module.videosetting.api;

import com.alibaba.fastjson.JSON;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.module.videosetting.model.AddNvrDevice;
import com.dallalix.teldatro.module.videosetting.model.RemoveDeviceRelation;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

import java.io.File;

/**
 * 配置相关参数
 */
public class DeviceParamBuilder extends BaseParamsBuilder {

	/**
	 * All three fields are always sent: page becomes index, size becomes num and depId becomes
	 * rootId.
	 */
	public static RequestParams buildPagedParams(RequestContext requestContext, String depId, int page,
			int size) {
		params = createRequest(requestContext);
		params.put("index", page);
		params.put("num", size);
		params.put("rootId", depId);
		return params;
	}

	public static RequestParams buildDeviceIdsParams(RequestContext requestContext, String devIdList) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(devIdList)) {
			params.put("devIds", devIdList);
		}
		return params;
	}

	public static RequestParams buildDepParams(RequestContext requestContext, String depId) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(depId)) {
			params.put("depId", depId);
		}
		return params;
	}

	public static RequestParams buildSerialParams(RequestContext requestContext, String id) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(id)) {
			params.put("serialNo", id);
		}
		return params;
	}

	/**
	 * 删除关系
	 */
	public static RequestParams buildRemoveRelationParams(RequestContext requestContext, RemoveDeviceRelation relation) {
		// Depends on relation.toString() producing JSON text. If parsing fails, or relation is
		// null, the exception is printed and params is returned without the JSON fields.
		params = new RequestParams(requestContext);
		try {
			params.putJson(JSON.parseObject(relation.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 恢复出厂或重启
	 */
	public static RequestParams buildRebootParams(RequestContext requestContext, String mac, boolean reboot) {
		// Exactly one flag is sent: reboot true gives reboot=1, false gives restore=1.
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(mac)) {
			params.put("mac", mac);
		}
		if (reboot) {
			params.put("reboot", 1);
		} else {
			params.put("restore", 1);
		}
		return params;
	}

	public static RequestParams buildAddNvrParams(RequestContext requestContext, AddNvrDevice requestModel) {
		params = new RequestParams(requestContext);
		// Serializes the model with fastjson and parses it back into a JSON object; unlike the
		// removal builder, errors here are not caught.
		params.putJson(JSON.parseObject(JSON.toJSONString(requestModel)));
		return params;
	}

	public static RequestParams buildMacParams(RequestContext requestContext, String mac) {
		params = createRequest(requestContext);
		// Unlike the other builders, mac is put even when it is empty.
		params.put("mac", mac);
		return params;
	}

	public static RequestParams buildAutoParams(RequestContext requestContext, String deviceId) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.put("id", deviceId);
		}
		// isAuto is always sent as false, whatever the caller wants.
		params.put("isAuto", false);
		return params;
	}

	public static RequestParams buildIdParams(RequestContext requestContext, String deviceId) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.put("id", deviceId);
		}
		return params;
	}

	/**
	 * 构造从设备ID参数
	 */
	public static RequestParams buildSlaveParams(RequestContext requestContext, String deviceId,
			int isSlave) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.put("id", deviceId);
		}
		params.put("isSlave", isSlave);
		return params;
	}

	/**
	 * 编码参数
	 */
	public static RequestParams buildEncodeParams(RequestContext requestContext, String deviceId, String resolution,
			String bitRate, String speed, String IM,
			int mpValue, int dumbState) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.put("id", deviceId);
		}
		if (!StringUtils.isEmpty(resolution)) {
			params.put("ep.value", resolution);
		}
		if (!StringUtils.isEmpty(bitRate)) {
			params.put("ep.malv", bitRate);
		}
		if (!StringUtils.isEmpty(speed)) {
			params.put("ep.zhenlv", speed);
		}
		if (!StringUtils.isEmpty(IM)) {
			params.put("ep.guanjianzhen", IM);
		}
		// mpValue is sent only from 1 to 7 (3 is sent, 0 or 8 is dropped), and dumbState only when
		// it is 0 or 1, so any other value omits that field.
		if (mpValue > 0 && mpValue < 8) {
			params.put("ep.mpvalue", mpValue);
		}
		if (dumbState == 1 || dumbState == 0) {
			params.put("ep.dumbstate", dumbState);
		}
		return params;
	}

	/**
	 * 缩略图
	 */
	public static RequestParams buildThumbnailParams(RequestContext requestContext, String deviceId, File portrait) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.put("deviceId", deviceId);
		}
		// portrait must be non-null; a file that does not exist is left out, so only deviceId is
		// sent.
		if (portrait.exists()) {
			params.put("temp", portrait);
		}
		return params;
	}

	/**
	 * 场景
	 */
	public static RequestParams buildSceneParams(RequestContext requestContext, String sceneId,
			String depId, Integer type, String name, String deviceId, int state) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(sceneId)) {
			params.put("scene.id", sceneId);
		}
		if (!StringUtils.isEmpty(depId)) {
			params.put("scene.depId", depId);
		}
		// type is optional and is unboxed only when it is present.
		if (type != null) {
			params.put("scene.sceneModel", type.intValue());
		}
		if (!StringUtils.isEmpty(name)) {
			params.put("scene.sceneName", name);
		}
		if (!StringUtils.isEmpty(deviceId)) {
			params.put("scene.deviceId", deviceId);
		}
		// State 0 or 1 sends scene.isDisabled=state together with scene.isExtended=0. Any other
		// value, for example 2, sends scene.isExtended=1 and no isDisabled.
		if (state == 1 || state == 0) {
			params.put("scene.isDisabled", state);
			params.put("scene.isExtended", 0);
		} else {
			params.put("scene.isExtended", 1);
		}
		return params;
	}

	public static RequestParams buildCommandParams(RequestContext requestContext, String deviceId, boolean isEnough) {
		params = createRequest(requestContext);
		if (!StringUtils.isEmpty(deviceId)) {
			params.put("id", deviceId);
		}
		// isEnough true sends commandValue 0x82 and false sends 0x83; deviceId is sent as id
		// unless empty.
		if (isEnough) {
			params.put("commandValue", 0x82);
		} else {
			params.put("commandValue", 0x83);
		}
		return params;
	}
}
