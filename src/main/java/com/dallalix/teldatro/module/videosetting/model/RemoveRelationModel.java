/*
 * Holds fastjson's result of removing device relations: an overall code plus one entry per device,
 * mapped from snake_case keys onto camelCase fields.
 */
package com.dallalix.teldatro.module.videosetting.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 
* ClassName: RemoveRelationModel
* Function:   删除设备关联关系的结果
 */
public class RemoveRelationModel {

    /**
     * The key del_result differs from the field name, and the annotation bridges them. As an int
     * this reads 0 when the key is absent, which cannot be told apart from a sent 0.
     */
    @JSONField(name = "del_result")
    private int delResult;
    /**
     * There is no initializer, so this stays null, not empty, when del_dev_result is missing.
     * Check for null before iterating.
     */
    @JSONField(name = "del_dev_result")
    private List<DelDevResultBean> delDevResult;

    public int getDelResult() {
        return delResult;
    }

    public void setDelResult(int delResult) {
        this.delResult = delResult;
    }

    public List<DelDevResultBean> getDelDevResult() {
        return delDevResult;
    }

    public void setDelDevResult(List<DelDevResultBean> delDevResult) {
        this.delDevResult = delDevResult;
    }

    /**
     * One per-device entry, pairing an ipcmac and a channelId with that device's own result code.
     */
    public static class DelDevResultBean {

        /**
         * channelId and result are ints and fall back to 0 when their keys are absent.
         */
        @JSONField(name = "channelId")
        private int channelId;
        @JSONField(name = "ipcmac")
        private String ipcmac;
        @JSONField(name = "result")
        private int result;

        public String getIpcmac() {
            return ipcmac;
        }

        public void setIpcmac(String ipcmac) {
            this.ipcmac = ipcmac;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
