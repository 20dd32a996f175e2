/*
 * Serializable holder for one attachment entry in a list: an id, device number, attachment
 * address, attachment type, thumbnail address, size and video time, plus a free tag. All values
 * are strings, stored and returned as given with no checks or conversion.
 */
package com.dallalix.teldatro.result.listobj;

import java.io.Serializable;

public class CruiseShopParentListPic implements Serializable {
	
	
	private String id;              //附件主键ID
	private String deviceId;		//设备编号
	private String url;				//附件地址
	private String attachType;      //附件类型
	private String thumbUrl;        //列表缩略图
	private String size;            //文件大小
	private String videoTime;       //视频时间
	private String tag;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Leaves every field null, so callers or a deserializer fill the object through the setters.
	 */
	public CruiseShopParentListPic() {
		super();
	}

	/**
	 * Sets only the address; every other field stays null until a setter is called.
	 */
	public CruiseShopParentListPic(String url) {
		super();
		this.url = url;
	}

	/**
	 * Sets the device number and the address; id, type, thumbnail, size, video time and tag stay
	 * null.
	 */
	public CruiseShopParentListPic(String deviceId, String url) {
		super();
		this.deviceId = deviceId;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getAttachType() {
		return attachType;
	}

	public void setAttachType(String attachType) {
		this.attachType = attachType;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}
}
