/*
 * Orders user applications by start-of-work time, latest first, with entries that have no start
 * time placed before all others.
 */
package com.dallalix.teldatro.ui.adapter;

import com.dallalix.teldatro.model.UserApplyEntity;

import java.util.Comparator;

public class UserApplyStartWorkComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {

		return compareByStartWork((UserApplyEntity) lhs, (UserApplyEntity) rhs);
	}

	public int compareByStartWork(UserApplyEntity lhs, UserApplyEntity rhs) {
		// A missing start time on the left returns -1, so undated entries come first.
		if(lhs.startWork == null && rhs.startWork != null) {
			return -1;
		}
		if(rhs.startWork == null && lhs.startWork != null) {
			return 1;
		}
		if(rhs.startWork == null && lhs.startWork == null) {
			return 0;
		}
		// Operands are swapped so a later start time sorts earlier.
		return rhs.startWork.compareTo(lhs.startWork);
	}
}
