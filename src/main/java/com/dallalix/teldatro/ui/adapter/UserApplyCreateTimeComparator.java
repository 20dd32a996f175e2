/*
 * Orders user applications by creation time, newest first, with entries that have no creation time
 * placed before all dated ones.
 */
package com.dallalix.teldatro.ui.adapter;

import com.dallalix.teldatro.model.UserApplyEntity;

import java.util.Comparator;

public class UserApplyCreateTimeComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {

		return compareByCreateTime((UserApplyEntity) lhs, (UserApplyEntity) rhs);
	}

	public int compareByCreateTime(UserApplyEntity lhs, UserApplyEntity rhs) {
		// A missing time on the left returns -1, so undated entries sort to the front.
		if(lhs.createTime == null && rhs.createTime != null) {
			return -1;
		}
		if(rhs.createTime == null && lhs.createTime != null) {
			return 1;
		}
		if(rhs.createTime == null && lhs.createTime == null) {
			return 0;
		}
		// Descending: the newer of two dated entries comes first.
		return rhs.createTime.compareTo(lhs.createTime);
	}
}
