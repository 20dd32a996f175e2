/*
 * Holds the details of one application, parsed by Gson from JSON that uses mostly lowercase keys.
 */
package com.dallalix.teldatro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserApplyMoreEntity {

    /**
     * Several JSON keys differ from the field names: aftertime, endtime, createtime, and list for
     * approverList. Renaming a field leaves parsing intact, but changing a key string breaks it.
     */
    @SerializedName("aftertime")
    public String afterTime;
    @SerializedName("applyUsers")
    public List<Approver4ApplyRequestEntity> applyUsers;
    @SerializedName("applystate")
    public int applystate;
    @SerializedName("endtime")
    public String endTime;
    @SerializedName("leaveid")
    public String leaveid;
    @SerializedName("list")
    public List<ApproverEntity> approverList;
    @SerializedName("more")
    public String more;
    @SerializedName("nodeid")
    public String nodeid;
    @SerializedName("ovoId")
    public String ovoId;
    @SerializedName("retroactiveid")
    public String retroactiveid;
    @SerializedName("retroactivetime")
    public String retroactivetime;
    @SerializedName("starttime")
    public String starttime;
    @SerializedName("taskid")
    public String taskid;
    @SerializedName("userid")
    public String userid;
    @SerializedName("username")
    public String username;
    @SerializedName("createtime")
    public String createTime;


    @SerializedName("signUrl")
    public String signUrl;

}
