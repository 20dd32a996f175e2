/*
 * Orders Pictures by creation time, newest first, by comparing the right operand's time against
 * the left's.
 */
package com.dallalix.teldatro.ui.adapter;

import com.dallalix.teldatro.model.Pictures;

import java.util.Comparator;

public class PicturesCreateTimeComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {

		return compareByCreateTime((Pictures) lhs, (Pictures) rhs);
	}

	public int compareByCreateTime(Pictures lhs, Pictures rhs) {
		// Operands are swapped for descending order; for example, a later rhs time gives a
		// positive result and puts lhs after rhs.
		return rhs.getCreateTime().compareTo(lhs.getCreateTime());
	}
}
