/*
 * Lists the actions offered on a member's detail screen, each with an id, an icon drawable, a
 * title string and a sort weight. getWeight200Actions picks the actions whose weight is 200, which
 * with the declared entries are MEMBER_PHONE and MEMBER_MESSAGE. The fields are public and
 * settable, so changing a weight at run time changes which actions that method returns.
 */
package com.dallalix.teldatro.color;

import com.dallalix.teldatro.R;

import java.util.ArrayList;
import java.util.List;

public enum MemberAction {

    NEW_CUSTOMER_SALES_LOG(1, R.drawable.icon_member_details_more_sales_log, R.string.btn_member_sales_log, 100),
    NEW_CUSTOMER_REGISTER_MEMBER(2, R.drawable.icon_member_details_more_register_member, R.string.btn_member_register_member, 100),
    NEW_CUSTOMER_BIND_MEMBER(3, R.drawable.icon_member_details_more_bind_member, R.string.btn_member_bing_member, 100),
    NEW_CUSTOMER_IS_MEMBER(4, R.drawable.icon_member_details_more_is_member, R.string.btn_member_is_member, 100),
    MEMBER_PHONE(5, R.drawable.icon_member_details_more_phone, R.string.btn_member_phone, 200),
    MEMBER_MESSAGE(6, R.drawable.icon_member_details_message, R.string.btn_member_message, 200);

    /**
     * ID_1 to ID_6 equal the ids of the six entries; ID_7 and ID_8 match no entry.
     */
    public static final int ID_1 = 1;
    public static final int ID_2 = 2;
    public static final int ID_3 = 3;
    public static final int ID_4 = 4;
    public static final int ID_5 = 5;
    public static final int ID_6 = 6;
    public static final int ID_7 = 7;
    public static final int ID_8 = 8;
    public static final int WEIGHT_100 = 100;
    public static final int WEIGHT_200 = 200;
    public static final int WEIGHT_300 = 300;
    public static final int WEIGHT_400 = 400;
    public static final int WEIGHT_500 = 500;

    public int id;

    public int iconRes;

    public int titleRes;

    public int sortWeight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }

    MemberAction(int id, int iconRes, int titleRes, int sortWeight) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.sortWeight = sortWeight;
    }

    /**
     * Builds a fresh list in declaration order on each call, so callers may change it without
     * touching the enum. If no action has weight 200 the list is empty, never null.
     */
    public static List<MemberAction> getWeight200Actions() {
        List<MemberAction> actions = new ArrayList<>();
        for (MemberAction action : MemberAction.values()) {
            if (action.getSortWeight() == WEIGHT_200) {
                actions.add(action);
            }
        }
        return actions;
    }

}
