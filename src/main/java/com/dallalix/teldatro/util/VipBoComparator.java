/*
 * Orders VipBo entries by sort letter, with @ before every other letter, # after them, and the
 * rest in String order.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.membership.model.VipBo;

import java.util.Comparator;

public class VipBoComparator implements Comparator{

    @Override
    public int compare(Object o1, Object o2) {
        // Arguments that are not VipBo throw ClassCastException.
        VipBo vipBo1=(VipBo) o1;
        VipBo vipBo2=(VipBo) o2;
        return compareSortLetter(vipBo1,vipBo2);
    }

    /**
     * Equal letters give 0 first. For example, @ vs B gives -1, B vs # gives -1, and # vs @ gives
     * 1. Both letters must be non-null.
     */
    public int compareSortLetter(VipBo vipBo1, VipBo vipBo2) {
        if (vipBo1.getSortLetter().equals(vipBo2.getSortLetter())) {
            return 0;
        } else if (vipBo1.getSortLetter().equals("@")||vipBo2.getSortLetter().equals("#")) {
            return -1;
        } else if (vipBo1.getSortLetter().equals("#")||vipBo2.getSortLetter().equals("@")) {
            return 1;
        } else {
            return vipBo1.getSortLetter().compareTo(vipBo2.getSortLetter());
        }
    }

}
