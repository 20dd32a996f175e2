/*
 * Describes the five bottom tabs of the home screen, pairing each tab id with a title string, a
 * normal icon drawable and a selected icon drawable. The static lookups scan the tabs by id and
 * fall back to HOME_TAB_HOME for an id they do not know, so a caller always gets a usable resource
 * id back.
 */
package com.dallalix.teldatro.color;

import com.dallalix.teldatro.R;

public enum HomeTab {

    HOME_TAB_HOME(0, R.string.fragment_home, R.drawable.tab_home, R.drawable.tab_home_selected),
    HOME_TAB_SHOP(1, R.string.tab_shop, R.drawable.tab_shop, R.drawable.tab_shop_selected),
    HOME_TAB_MANAGER(2, R.string.tab_manager, R.drawable.tab_manage, R.drawable.tab_manage_selected),
    HOME_TAB_MESSAGE(3, R.string.tab_message, R.drawable.tab_message, R.drawable.tab_message_selected),
    HOME_TAB_MINE(4, R.string.tab_mine, R.drawable.tab_my, R.drawable.tab_my_selected);

    private int id;

    private int titleRes;

    private int iconRes;

    private int selectedIconRes;

    HomeTab(int id, int titleRes, int iconRes, int selectedIconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public int getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    /**
     * A linear scan over values(). An id outside 0 to 4, such as 7 or -1, returns the home tab's
     * title rather than failing.
     */
    public static int getTitleResById(int id) {
        for (HomeTab tab : HomeTab.values()) {
            if (tab.getId() == id) {
                return tab.getTitleRes();
            }
        }
        return HOME_TAB_HOME.getTitleRes();
    }

    public static int getIconResById(int id) {
        for (HomeTab tab : HomeTab.values()) {
            if (tab.getId() == id) {
                return tab.getIconRes();
            }
        }
        return HOME_TAB_HOME.getIconRes();
    }

    /**
     * Like the other two lookups, an unknown id yields the home tab's resource, so the icon and
     * the title stay consistent for the same bad id.
     */
    public static int getSelectedIconResById(int id) {
        for (HomeTab tab : HomeTab.values()) {
            if (tab.getId() == id) {
                return tab.getSelectedIconRes();
            }
        }
        return HOME_TAB_HOME.getSelectedIconRes();
    }

}
