/*
 * Enum tying each message-type code from NotifyTypeMapper to the icon drawable, title string and
 * color resource that show it. The static find methods scan values() in declaration order and
 * return the resource of the first entry whose messageType equals the argument. When none matches,
 * they fall back to MESSAGE_TYPE_CHECK's resource, and hasMessageType tells a real match apart
 * from that fallback. The fields are public and have setters, and each enum constant is one shared
 * instance, so a change made through them alters every later lookup.
 */
package com.dallalix.teldatro.color;

import com.dallalix.teldatro.R;

/**
 * 消息类型枚举
 * 使用：
 * 1.通过消息类型获得消息图标：MessageType.findIconRes(messageType)
 * 2.通过消息类型获得消息类型名称：MessageType.findTitleRes(messageType)
 * 3.通过消息类型获得消息类型颜色：MessageType.findColorRes(messageType)
 */
public enum MessageType {
    //检查任务
    MESSAGE_TYPE_CHECK(NotifyTypeMapper.CHECK_TASK_TYPE, R.drawable.gl_djzx_blank, R.string.message_dj_title, R.color.message_green),
    //问题
    MESSAGE_TYPE_PROBLEM(NotifyTypeMapper.PROBLEM_TYPE, R.drawable.gl_dbd_blank, R.string.message_issue_title, R.color.message_red_l),
    //告警
    MESSAGE_TYPE_ALARM(NotifyTypeMapper.DEVICE_ALERT_TYPE, R.drawable.gl_bj_blank, R.string.message_alarm_title, R.color.message_red),
    //任务
    MESSAGE_TYPE_CAPTURE(NotifyTypeMapper.CAPTURE_TASK_TYPE, R.drawable.xx_rw_blank, R.string.message_task_title, R.color.message_orange),
    //工作圈
    MESSAGE_TYPE_WORK_CIRCLE(NotifyTypeMapper.WORK_CIRCLE_TYPE, R.drawable.gl_gzq_blank, R.string.btn_manage_jiaojieben, R.color.message_yellow),
    //培训
    MESSAGE_TYPE_TRAIN(NotifyTypeMapper.TRAINING_TYPE, R.drawable.gl_zsxy_blank, R.string.btn_manage_live, R.color.message_orange),
    //积分
    MESSAGE_TYPE_SCORE(NotifyTypeMapper.SCORE_APPLY_TYPE, R.drawable.gl_jfgl_blank, R.string.manage_score, R.color.message_orange_h),
    //客户反馈
    MESSAGE_TYPE_CUSTOMER_FEEDBACK(NotifyTypeMapper.CUSTOMER_FEEDBACK_TYPE, R.drawable.gl_gkyj_blank, R.string.btn_manage_customer_feedback, R.color.message_cyan_l),
    //中控台
    MESSAGE_TYPE_CONSOLE(NotifyTypeMapper.CONSOLE_TYPE, R.drawable.xx_kzt, R.string.mine_control, R.color.message_red_li),
    //任务日历
    MESSAGE_TYPE_MISSION(NotifyTypeMapper.TASK_SYSTEM_TYPE, R.drawable.glmk_ico_task_fff, R.string.message_task_calendar_title, R.color.message_blue),
    //询店报表
    MESSAGE_TYPE_PERSON(NotifyTypeMapper.PERSON_STATISTICS_TYPE, R.drawable.gl_xdbb_blank, R.string.message_cruises_title, R.color.message_cruise),
    //小秘书
    MESSAGE_TYPE_SMALL_SECRETARY(NotifyTypeMapper.SMALL_SECRETARY_TYPE, R.drawable.im_xms_big, R.string.small_secretary, R.color.color_7FB3DB),

    ;

    /**
     * The find methods compare against this key. The twelve constants use distinct codes, so each
     * known code resolves to exactly one constant.
     */
    public int messageType;
    public int iconRes;
    public int titleRes;
    public int colorRes;

    MessageType(int messageType, int iconRes, int titleRes, int colorRes) {
        this.messageType = messageType;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.colorRes = colorRes;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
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

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    /**
     * 查询消息图标
     */
    public static int findIconRes(int type) {
        for (MessageType e : MessageType.values()) {
            if (e.getMessageType() == type) {
                return e.getIconRes();
            }
        }
        // Unknown codes get the check task icon: findIconRes(99) returns R.drawable.gl_djzx_blank,
        // while findIconRes(29) returns R.drawable.xx_kzt.
        return MESSAGE_TYPE_CHECK.getIconRes();
    }

    /**
     * 查询消息类型名称
     */
    public static int findTitleRes(int type) {
        for (MessageType e : MessageType.values()) {
            if (e.getMessageType() == type) {
                return e.getTitleRes();
            }
        }
        // Same fallback: an unknown code gives R.string.message_dj_title, so a missing type looks
        // like a check task unless hasMessageType is checked first.
        return MESSAGE_TYPE_CHECK.getTitleRes();
    }

    /**
     * 查询消息类型对应的颜色
     */
    public static int findColorRes(int type) {
        for (MessageType e : MessageType.values()) {
            if (e.getMessageType() == type) {
                return e.getColorRes();
            }
        }
        // findColorRes(NotifyTypeMapper.WORK_CIRCLE_TYPE), which is 17, gives
        // R.color.message_yellow, while an unknown code gives R.color.message_green.
        return MESSAGE_TYPE_CHECK.getColorRes();
    }

    /**
     * 是否能够查询到对应的消息类型
     */
    public static boolean hasMessageType(int type) {
        // Uses the same scan as the find methods, so it returns true exactly when they would not
        // fall back.
        for (MessageType e : MessageType.values()) {
            if (e.getMessageType() == type) {
                return true;
            }
        }
        return false;
    }
}
