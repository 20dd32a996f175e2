/*
 * Serializable record of one remark on a problem: its text, author, display time, operate type and
 * status, attached pictures, and a list of log entries. The log list starts empty, while the
 * picture list stays null until it is set. An extra isLoading flag travels with the data and
 * appears in toString, but it is never filled from any other field.
 */
package com.dallalix.teldatro.module.problem.model;

import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.model.obj.RemarkObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Remark implements Serializable {
	
	private String content;
	
	/**
	 * Starts as an empty list, so getOperateDos returns non-null unless null is passed to
	 * setOperateDos.
	 */
	private List<RemarkObj> operateDos = new ArrayList<>();// 日志对象
	
	private int operateSatus;
	
	private String operateType;
	
	private String showCreateTime;
	
	private String userId;
	
	private String username;
	
	/**
	 * Defaults to false and changes only through setLoading; it is not transient, so it is
	 * serialized with the rest.
	 */
	private boolean isLoading = false;
	
	/**
	 * No default value: getPictureInfoDos returns null until setPictureInfoDos is called.
	 */
	private List<PictureInfo> pictureInfoDos;
	
	public boolean isLoading() {
		return isLoading;
	}
	
	public void setLoading(boolean loading) {
		isLoading = loading;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public List<RemarkObj> getOperateDos() {
		return operateDos;
	}
	
	public void setOperateDos(List<RemarkObj> operateDos) {
		this.operateDos = operateDos;
	}
	
	public int getOperateSatus() {
		return operateSatus;
	}
	
	public void setOperateSatus(int operateSatus) {
		this.operateSatus = operateSatus;
	}
	
	public String getOperateType() {
		return operateType;
	}
	
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	
	public String getShowCreateTime() {
		return showCreateTime;
	}
	
	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public List<PictureInfo> getPictureInfoDos() {
		return pictureInfoDos;
	}
	
	public void setPictureInfoDos(List<PictureInfo> pictureInfoDos) {
		this.pictureInfoDos = pictureInfoDos;
	}
	
	/**
	 * Both lists are printed through their own toString, so the output grows with the number of
	 * log entries and pictures.
	 */
	@Override
	public String toString() {
		return "Remark{" +
				"content='" + content + '\'' +
				", operateDos=" + operateDos +
				", operateSatus=" + operateSatus +
				", operateType='" + operateType + '\'' +
				", showCreateTime='" + showCreateTime + '\'' +
				", userId='" + userId + '\'' +
				", username='" + username + '\'' +
				", isLoading=" + isLoading +
				", pictureInfoDos=" + pictureInfoDos +
				'}';
	}
}
