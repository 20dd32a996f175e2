/*
 * Pairs a GetMessageListObj message with an int message type, a data type string and source and
 * target session ids. All of these are set and read only through the plain accessors below, with
 * no validation.
 */
package com.dallalix.teldatro.result;

import com.dallalix.teldatro.result.listobj.GetMessageListObj;

public class WSMessageResult {
    /**
     * Stays null until setMsg is called. getMsg hands back whatever instance was set.
     */
    private GetMessageListObj msg;
    private int msgType;
    private String dataType;
    private String srcSessionId;
    private String targetSessionId;

    public GetMessageListObj getMsg() {
        return msg;
    }

    public void setMsg(GetMessageListObj msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getSrcSessionId() {
        return srcSessionId;
    }

    public void setSrcSessionId(String srcSessionId) {
        this.srcSessionId = srcSessionId;
    }

    public String getTargetSessionId() {
        return targetSessionId;
    }

    public void setTargetSessionId(String targetSessionId) {
        this.targetSessionId = targetSessionId;
    }
}
