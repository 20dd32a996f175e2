package com.dallalix.teldatro.model;

/**
 * 启动申请
 */
public class AttendanceApplicationEntity {
    /**
     * Defaults are type -1, an empty name and icon 0.
     */
    public int type = -1;
    public String name = "";
    public int iconId = 0;
    public int status = 2;// 这个参数和0 对应 标识隐藏 0隐藏 1显示 2啥也不是

    public AttendanceApplicationEntity() {
    }
}
