/*
 * Groups a list of url strings with a list of PromOperate rule entries.
 */
package com.dallalix.teldatro.module.problem.model;

import java.util.List;

public class PromOperateModel {
	public List<String> urls;
	public List<PromOperate> detailedRules;
	
	public PromOperateModel() {
	
	}
}
