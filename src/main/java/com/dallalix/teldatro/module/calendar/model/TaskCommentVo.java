/*
 * Comment record that adds the author's name and picture, reminder text, a status-change note and
 * an all-or-single flag to TaskComment. All five fields are plain getters and setters.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.io.Serializable;

public class TaskCommentVo extends TaskComment implements Serializable {
	
	private static final long serialVersionUID = -2519057970577974719L;
	private String userPicture;
	private String userName;
	private String reminders;
	/**
	 * 状态变更记录
	 */
	private String statusChangeContent;
	/**
	 * 1 - 全部  0 - 单个
	 * */
	private Integer isAtAll = 0;
	
	public Integer getIsAtAll() {
		return isAtAll;
	}
	public void setIsAtAll(Integer isAtAll) {
		this.isAtAll = isAtAll;
	}
	public String getReminders() {
		return reminders;
	}
	public void setReminders(String reminders) {
		this.reminders = reminders;
	}
	public String getUserPicture() {
		return userPicture;
	}
	public void setUserPicture(String userPicture) {
		this.userPicture = userPicture;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getStatusChangeContent() {
		return statusChangeContent;
	}
	public void setStatusChangeContent(String statusChangeContent) {
		this.statusChangeContent = statusChangeContent;
	}
	
}
