/*
 * Public-field holder for one rule entry, whose hasChecked flag starts as false.
 */
package com.dallalix.teldatro.module.problem.model;

public class PromOperate {
	public int dbViewShopId;
	
	public String description;
	
	public int id;
	
	public String code;
	
	public boolean hasChecked;
	
	public PromOperate() {
	
	}
	
	
}
