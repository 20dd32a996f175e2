/*
 * Maps a member's isVip code to a level number and reads an integer setting from the membership
 * shared-preference file.
 */
package com.dallalix.teldatro.membership;

import android.content.Context;

import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.util.StatisticsPrefs;

public class MembershipUtils {

    /**
     * Only codes 1, 2 and 3 have their own result (1, 31 and 4); null and every other code give 5.
     */
    public static int getMemberLevel(VipBo vip) {
        if (vip.isVip() == null) {
            return 5;
        }
        if (vip.isVip() == 1) {
            return 1;
        }
        if (vip.isVip() == 2) {
            return 31;
        }
        if (vip.isVip() == 3) {
            return 4;
        }
        return 5;
    }

    /**
     * Returns the part of the stored value before its first comma as an int, or -1 if it does not
     * parse; a missing key reads as "", which fails to parse and so gives -1.
     */
    public static int getIntPreference(Context context, String preferenceKey) {
        String preferenceString = StatisticsPrefs.getStringPrefIn(
                context, "membership_shared_preference", preferenceKey, "");
        String[] preferenceArray = preferenceString.split(",");
        int result = -1;
        try {
            result = Integer.parseInt(preferenceArray[0]);
        } catch (Exception e) {
            // 解析失败时返回 -1
        }
        return result;
    }

}
