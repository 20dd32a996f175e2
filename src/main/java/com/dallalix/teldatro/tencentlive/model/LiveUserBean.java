/*
 * Pairs a user id with a user name, both as strings; the no-argument constructor leaves both null.
 */
package com.dallalix.teldatro.tencentlive.model;

public class LiveUserBean {

	public LiveUserBean(){}
	public LiveUserBean(String userID,String userName){
		this.userID=userID;
		this.userName=userName;
	}
	public String userID;
	public String userName;
}
