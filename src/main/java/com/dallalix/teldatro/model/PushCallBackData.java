/*
 * Carries the data from a push callback: a numeric type, a single int id, an ids string, and two
 * text payloads, taskJson and jsonStr, stored unparsed.
 */
package com.dallalix.teldatro.model;

public class PushCallBackData {
    private int type;
    private int id;
    /**
     * ids is a separate string from id, and nothing here splits it or keeps it in step with id.
     */
    private String ids;
    private String taskJson;
    private String jsonStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getTaskJson() {
        return taskJson;
    }

    public void setTaskJson(String taskJson) {
        this.taskJson = taskJson;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
