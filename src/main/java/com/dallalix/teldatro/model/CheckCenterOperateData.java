/*
 * A plain getter and setter holder with ten scalar fields and two lists, one of DbViewShops and
 * one of SnapShotPictures. Each field starts as 0 or null until it is set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class CheckCenterOperateData {
	private int id;
	private int channelId;
	private String description;
	private int platformId;
	private String preName;
	private String puid;
	private String standardUrl;
	private int status;
	/**
	 * taskRecordId is a String here but an int under the same name in CheckCenterData, so values
	 * moved between the two classes need converting.
	 */
	private String taskRecordId;
	private String taskRecordname;
	private List<DbViewShops> dbViewShops;
	private List<SnapShotPictures> pictures;
	
	public int getId() {
		return id;
	}
	public int getChannelId() {
		return channelId;
	}
	public String getDescription() {
		return description;
	}
	public int getPlatformId() {
		return platformId;
	}
	public String getPreName() {
		return preName;
	}
	public String getPuid() {
		return puid;
	}
	public String getStandardUrl() {
		return standardUrl;
	}
	public int getStatus() {
		return status;
	}
	public String getTaskRecordId() {
		return taskRecordId;
	}
	public String getTaskRecordname() {
		return taskRecordname;
	}
	/**
	 * Returns the stored list itself, or null if it was never set. The setters store the caller's
	 * list without copying it, so later changes to that list show through.
	 */
	public List<DbViewShops> getDbViewShops() {
		return dbViewShops;
	}
	public List<SnapShotPictures> getPictures() {
		return pictures;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}
	public void setPreName(String preName) {
		this.preName = preName;
	}
	public void setPuid(String puid) {
		this.puid = puid;
	}
	public void setStandardUrl(String standardUrl) {
		this.standardUrl = standardUrl;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTaskRecordId(String taskRecordId) {
		this.taskRecordId = taskRecordId;
	}
	public void setTaskRecordname(String taskRecordname) {
		this.taskRecordname = taskRecordname;
	}
	public void setDbViewShops(List<DbViewShops> dbViewShops) {
		this.dbViewShops = dbViewShops;
	}
	public void setPictures(List<SnapShotPictures> pictures) {
		this.pictures = pictures;
	}
	
	
}
