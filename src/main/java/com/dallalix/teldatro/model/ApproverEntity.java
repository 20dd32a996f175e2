/*
 * A Gson data holder whose fields map to lowercase JSON keys through @SerializedName, so renaming
 * a Java field does not change the key it reads. When a key is absent, the int fields stay 0 and
 * the String fields stay null.
 */
package com.dallalix.teldatro.model;

import com.google.gson.annotations.SerializedName;

public class ApproverEntity {

    @SerializedName("applyid")
    public int applyid;
    @SerializedName("content")
    public String content;
    @SerializedName("createtime")
    public String createtime;
    @SerializedName("more")
    public String more;
    @SerializedName("name")
    public String name;
    @SerializedName("noticeid")
    public int noticeid;
    @SerializedName("srcuserid")
    public int srcuserid;
    @SerializedName("targetuserid")
    public int targetuserid;
    @SerializedName("type")
    public int type;

}
