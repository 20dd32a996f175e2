/*
 * Lists the entries of the management module, each with an id, an icon drawable, a title string
 * and a sort weight. The static helpers find an entry by id with a linear scan over values(). The
 * icon and title lookups fall back to MANAGER_ALARM and the weight lookup falls back to -100, so
 * containsId is the only way to tell an unknown id from a real one. The fields are public and have
 * setters, so a change to one constant is global and alters every later lookup.
 */
package com.dallalix.teldatro.color;

import com.dallalix.teldatro.R;

public enum ManagerItem2 {

    /**
     * Ids are not contiguous or in order: 19, 21, 28 and 30 are absent, and MANAGER_CRM (32) is
     * declared before MANAGER_MEMBER (20). Declaration order is the scan order, so if two entries
     * ever shared an id the earlier one would win.
     */
    MANAGER_ALARM(1, R.drawable.gl_bj, R.string.btn_manage_alarm, 400),
    MANAGER_TASKS(2, R.drawable.gl_dbd, R.string.message_issue_title, 100),
    MANAGER_CHECK_SCENE(3, R.drawable.gl_djzx, R.string.message_dj_title, 100),
    MANAGER_HANDOVER_BOOK(4, R.drawable.gl_gzq, R.string.btn_manage_jiaojieben, 300),
    MANAGER_CUSTOMER_FLOW(5, R.drawable.gl_kl, R.string.btn_manage_keliu, 200),
    MANAGER_POS_INPUT(6, R.drawable.gl_poslr, R.string.btn_manage_pos, 400),
    MANAGER_SIGN_IN(7, R.drawable.gl_qd, R.string.sign_title, 300),
    MANAGER_HOT_SPOT(8, R.drawable.gl_rdfx, R.string.btn_manage_redian, 200),
    MANAGER_SHOP_INSPECTION(9, R.drawable.gl_xcxd, R.string.btn_manage_xianxun, 100),
    MANAGER_PICTURES(10, R.drawable.gl_tpzx, R.string.btn_manage_picture, 300),
    MANAGER_DASH_BOARD(11, R.drawable.gl_ybp, R.string.message_bb_title, 200),
    MANAGER_ONLINE_INSPECTION(12, R.drawable.gl_ycxd, R.string.btn_manage_xianxun_video, 100),
    MANAGER_SHAKE_INSPECTION(13, R.drawable.gl_yiyxd, R.string.message_xunjian_title, 100),
    MANAGER_PALM_SCHOOL(14, R.drawable.gl_zsxy, R.string.btn_manage_live, 300),
    MANAGER_CHECK_SETTING(15, R.drawable.gl_djpz, R.string.btn_manage_check_setting, 100),
    MANAGER_SCORE(16, R.drawable.gl_jfgl, R.string.manage_score, 300),
    MANAGER_CUSTOMER_FEEDBACK(17, R.drawable.gl_gkyj, R.string.btn_manage_customer_feedback, 400),
    /**
     * -100 is the same number getSortWeightById returns for an unknown id. By weight alone, this
     * entry and MANAGER_XUNGEN cannot be told apart from an id that is not listed.
     */
    MANAGER_PERSON_FACE(18, R.drawable.gl_rlsb, R.string.face_title, -100),
    MANAGER_CRM(32, R.drawable.gl_crm, R.string.manager_crm, 300),
    MANAGER_MEMBER(20, R.drawable.gl_hy_message, R.string.manager_member, 500),
    MANAGER_XUNGEN(22, R.drawable.gl_hy, R.string.btn_manage_xungen, -100),
    MANAGER_CUSTOMER_REPORT(23, R.drawable.gl_rlsb, R.string.membership_chart, 200),
    MANAGER_INSPECTION_REPORT(24, R.drawable.gl_xdbb, R.string.cruise_record_chart, 200),
    MANAGER_MEMBER_SALES_REPORT(25, R.drawable.gl_yxbb, R.string.activities_sales_report, 200),
    MANAGER_TICKET_TRACK(26, R.drawable.gl_icon_ascend, R.string.ticket_track, 400),
    MANAGER_SHOP_PAGER(27, R.drawable.gl_db, R.string.shop_report_title, 300),
    MANAGER_CALENDAR(29, R.drawable.glmk_ico_calendar, R.string.gl_task, 300),
    MANAGER_DATA_CENTER(31, R.drawable.gl_sjbb, R.string.data_center_title, 200),
    MANAGER_MEMBER_MESSAGE(35, R.drawable.gl_hy, R.string.member_ship_message_title, 500),
    MANAGER_SALES_MESSAGE(34, R.drawable.gl_precision, R.string.member_ship_precision_title, 500),
    MANAGER_STOP_LOSS(36, R.drawable.gl_sl, R.string.member_ship_stop_loss_title, 500),
    MANAGER_FILE(33, R.drawable.filemanage, R.string.filemanage, 300);

    /**
     * Each ID_ constant repeats the literal id given to its entry above. The constructor calls do
     * not use these constants, so changing an entry's id means changing its ID_ constant too, or
     * code that compares against the constant stops matching.
     */
    public static final int ID_ALARM = 1;
    public static final int ID_TASKS = 2;
    public static final int ID_CHECK_SCENE = 3;
    public static final int ID_HANDOVER_BOOK = 4;
    public static final int ID_CUSTOMER_FLOW = 5;
    public static final int ID_POS_INPUT = 6;
    public static final int ID_SIGN_IN = 7;
    public static final int ID_HOT_SPOT = 8;
    public static final int ID_SHOP_INSPECTION = 9;
    public static final int ID_PICTURES = 10;
    public static final int ID_DASH_BOARD = 11;
    public static final int ID_ONLINE_INSPECTION = 12;
    public static final int ID_SHAKE_INSPECTION = 13;
    public static final int ID_PALM_SCHOOL = 14;
    public static final int ID_CHECK_SETTING = 15;
    public static final int ID_SCORE = 16;
    public static final int ID_CUSTOMER_FEEDBACK = 17;
    public static final int ID_PERSON_FACE = 18;
    public static final int ID_CRM = 32;
    public static final int ID_MEMBER = 20;
    public static final int ID_XUNGEN = 22;
    public static final int ID_CUSTOMER_REPORT = 23;
    public static final int ID_INSPECTION_REPORT = 24;
    public static final int ID_MEMBER_SALES_REPORT = 25;
    public static final int ID_TICKET_TRACK = 26;
    public static final int ID_SHOP_PAGER = 27;
    public static final int ID_CALENDAR = 29;
    public static final int ID_DATA_CENTER = 31;
    public static final int ID_MEMBER_MESSAGE = 35;
    public static final int ID_SALES_MESSAGE = 34;
    public static final int ID_STOP_LOSS = 36;
    public static final int ID_FILE = 33;
    /**
     * The weights in use. The entries pass the same numbers as literals, and the two entries with
     * -100 have no constant here.
     */
    public static final int WEIGHT_100 = 100;
    public static final int WEIGHT_200 = 200;
    public static final int WEIGHT_300 = 300;
    public static final int WEIGHT_400 = 400;
    public static final int WEIGHT_500 = 500;

    /**
     * Public and mutable through setId. Enum constants are single shared instances, so changing an
     * id changes what every by-id lookup finds.
     */
    public int id;

    public int iconRes;

    public int titleRes;

    public int sortWeight;

    public int getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }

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

    ManagerItem2(int id, int iconRes, int titleRes, int sortWeight) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.sortWeight = sortWeight;
    }

    /**
     * For id 20 this returns MANAGER_MEMBER's icon. For an unlisted id such as 19 it returns
     * MANAGER_ALARM's icon, so an unknown id shows as the alarm entry unless the caller checks
     * containsId first.
     */
    public static int getIconResById(int id) {
        for (ManagerItem2 item : ManagerItem2.values()) {
            if (item.getId() == id) {
                return item.getIconRes();
            }
        }
        return MANAGER_ALARM.getIconRes();
    }

    public static int getTitleResById(int id) {
        for (ManagerItem2 item : ManagerItem2.values()) {
            if (item.getId() == id) {
                return item.getTitleRes();
            }
        }
        return MANAGER_ALARM.getTitleRes();
    }

    /**
     * True only when some entry currently holds this id. Call it before the icon or title lookups
     * to avoid their MANAGER_ALARM fallback.
     */
    public static boolean containsId(int id) {
        for (ManagerItem2 item : ManagerItem2.values()) {
            if (item.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the entry's weight, for example 500 for id 35, or -100 when no entry has the id.
     */
    public static int getSortWeightById(int id) {
        for (ManagerItem2 item : ManagerItem2.values()) {
            if (item.getId() == id) {
                return item.getSortWeight();
            }
        }
        return -100;
    }

}
