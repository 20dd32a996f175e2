/*
 * Serializable holder of a type code, two int flags, a userIds string and a list of UserWebViewObj
 * entries, with plain accessors and a toString.
 */
package com.dallalix.teldatro.result;

import com.dallalix.teldatro.result.obj.UserWebViewObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserWebViewResult implements Serializable {
	private int type;
	private int isHaveSelf;
	private int isAtAll;
	/**
	 * userIds and users are stored separately and the setters never sync them, so updating one
	 * leaves the other unchanged.
	 */
	private String userIds;
	/**
	 * Starts empty, so getUsers() returns a list rather than null unless setUsers(null) was
	 * called. The setter keeps the reference without copying it.
	 */
	private List<UserWebViewObj> users = new ArrayList<UserWebViewObj>();
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIsHaveSelf() {
		return isHaveSelf;
	}
	public void setIsHaveSelf(int isHaveSelf) {
		this.isHaveSelf = isHaveSelf;
	}
	public int getIsAtAll() {
		return isAtAll;
	}
	public void setIsAtAll(int isAtAll) {
		this.isAtAll = isAtAll;
	}
	public String getUserIds() {
		return userIds;
	}
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public List<UserWebViewObj> getUsers() {
		return users;
	}
	public void setUsers(List<UserWebViewObj> users) {
		this.users = users;
	}
	@Override
	public String toString() {
		return "UserWebViewResult{" +
				"type=" + type +
				", isHaveSelf=" + isHaveSelf +
				", isAtAll=" + isAtAll +
				", userIds='" + userIds + '\'' +
				", users=" + users +
				'}';
	}
}
