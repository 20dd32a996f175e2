/*
 * Holds a progress count against a maximum for one attachment id, with a type that stays 0 when
 * the no-argument constructor is used.
 */
package com.dallalix.teldatro.tencentlive.model;

public class LearnProgressBean {
	public String attachId;
	public int type=0;
	public int maxNum;
	public int progressNum;
	public LearnProgressBean(){}
	public LearnProgressBean(int type,String attachId,int maxNum,int progressNum){
		this.attachId = attachId;
		this.type=type;
		this.maxNum=maxNum;
		this.progressNum=progressNum;
	}
}
