/*
 * Carries one application record read from JSON by Gson; each annotated field takes the value of
 * the key named in @SerializedName.
 */
package com.dallalix.teldatro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserApplyEntity implements Serializable {

    public String afterWork4Show;
    public String startWork4Show;
    @SerializedName("bussinessId")
    public int bussinessId;
    @SerializedName("creater")
    public String creater;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("enterpriseId")
    public int enterpriseId;
    @SerializedName("executer")
    public int executer;
    @SerializedName("handChoose")
    public int handChoose;
    @SerializedName("id")
    public int id;
    @SerializedName("afterWork")
    public String afterWork;
    @SerializedName("showName")
    public String showName;
    @SerializedName("sourceId")
    public String sourceId;
    @SerializedName("sourceType")
    public int sourceType;
    @SerializedName("startWork")
    public String startWork;
    @SerializedName("state")
    public int state;
    @SerializedName("taskName")
    public String taskName;
    @SerializedName("taskNodeId")
    public String taskNodeId;
    @SerializedName("createTime")
    public String createTime;
    /**
     * 用于显示
     */
    public String createTime4Show;
}
