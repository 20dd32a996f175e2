/*
 * Models a settings response bound by fastjson. It holds a config object with schedule strings and
 * target users, a total count, and a list of AlarmDepDevice entries. ConfigBean and
 * TargetUserListBean implement Serializable as well, because serializing the outer object writes
 * them too and would otherwise fail with NotSerializableException.
 */
package com.dallalix.teldatro.module.alarm.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AlarmDepSettingResult implements Serializable {


    @JSONField(name = "config")
    private ConfigBean config;
    /**
     * An int, so a missing total reads as 0.
     */
    @JSONField(name = "total")
    private int total;
    @JSONField(name = "data")
    private List<AlarmDepDevice> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public List<AlarmDepDevice> getData() {
        return data;
    }

    public void setData(List<AlarmDepDevice> data) {
        this.data = data;
    }

    public static class ConfigBean implements Serializable {

        /**
         * The schedule values are stored as the strings they arrive as; nothing in this class
         * parses or checks them.
         */
        @JSONField(name = "weeksDep")
        private String weeksDep;
        @JSONField(name = "stopTimeDep")
        private String stopTimeDep;
        @JSONField(name = "startTimeDep")
        private String startTimeDep;
        @JSONField(name = "startDateDep")
        private String startDateDep;
        @JSONField(name = "stopDateDep")
        private String stopDateDep;
        @JSONField(name = "targetUserList")
        private List<TargetUserListBean> targetUserList;
        /**
         * Boxed Integer, so it is null when the key is absent and must be checked before unboxing.
         */
        @JSONField(name = "all")
        private Integer all;

        public String getWeeksDep() {
            return weeksDep;
        }

        public void setWeeksDep(String weeksDep) {
            this.weeksDep = weeksDep;
        }

        public String getStopTimeDep() {
            return stopTimeDep;
        }

        public void setStopTimeDep(String stopTimeDep) {
            this.stopTimeDep = stopTimeDep;
        }

        public String getStartTimeDep() {
            return startTimeDep;
        }

        public void setStartTimeDep(String startTimeDep) {
            this.startTimeDep = startTimeDep;
        }

        public String getStartDateDep() {
            return startDateDep;
        }

        public void setStartDateDep(String startDateDep) {
            this.startDateDep = startDateDep;
        }

        public String getStopDateDep() {
            return stopDateDep;
        }

        public void setStopDateDep(String stopDateDep) {
            this.stopDateDep = stopDateDep;
        }

        public List<TargetUserListBean> getTargetUserList() {
            return targetUserList;
        }

        public void setTargetUserList(List<TargetUserListBean> targetUserList) {
            this.targetUserList = targetUserList;
        }

        public Integer getAll() {
            return all;
        }

        public void setAll(Integer all) {
            this.all = all;
        }

        public static class TargetUserListBean implements Serializable {
            @JSONField(name = "userName")
            private String userName;
            /**
             * An int, so it reads 0 when the key is absent.
             */
            @JSONField(name = "userId")
            private int userId;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
