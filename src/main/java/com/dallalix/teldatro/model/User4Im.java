/*
 * Groups a User, a score string and a handover book record in public fields.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.model.handover.HandoverBookBo;

public class User4Im {

	public User user = null;

	public String score;

	/**
	 * 交接班
	 */
	public HandoverBookBo handoverBookBo;
}
