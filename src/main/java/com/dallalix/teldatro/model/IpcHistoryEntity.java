package com.dallalix.teldatro.model;

import java.io.Serializable;

/**
 * 保存历史记录
 */

public class IpcHistoryEntity implements Serializable{

    public String meetingId;//群聊ID
    public String creatorId;
    public String creatorName;//创建者信息
    /**
     * The member count is kept as text, so it must be parsed before any numeric use.
     */
    public String userNum;//成员数量
    public String actorNames;//成员列表
    public Device video;
    public String picture;//图片地址
    public String createTime;//创建时间
    public String updateTime;//最后更新时间
    /**
     * Both display times default to "" so the views never show null.
     */
    public String createTimeNeedShow = "";//再播页面显示时间
    public String playTimeNeedShow = "";//再播页面显示时间
    public String meetingName;//会议名称
    public String deviceId;//设备id
    public String groupId;//群组id


}
