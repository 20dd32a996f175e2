/*
 * Plain data holder with public fields for a user's progress on one training: attachment and video
 * counts, the attachment id string, and creation and update times kept as strings.
 */
package com.dallalix.teldatro.tencentlive.model;

public class AttachProgressBean {

    public String createTime;
    public int enterpriseId;
    public int id;
    public int isPaper;
    public int trainingAttachCount;
    public String trainingAttachIds;
    public int trainingCount;
    public int trainingId;
    public int trainingProgress;
    public String trainingUserVideoSize;
    public int trainingVideoSize;
    public String updateTime;
    public int userId;
}
