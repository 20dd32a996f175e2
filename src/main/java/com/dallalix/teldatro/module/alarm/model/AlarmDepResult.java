/*
 * Carries a list of AlarmDepInfo entries with counts, bound by fastjson from the keys total,
 * openNum, closeNum and data.
 */
package com.dallalix.teldatro.module.alarm.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AlarmDepResult implements Serializable {


    /**
     * total is kept as the string the JSON holds. openNum and closeNum are boxed Integer, so they
     * stay null rather than 0 when their keys are absent and must be checked before unboxing.
     */
    @JSONField(name = "total")
    private String total;
    @JSONField(name = "openNum")
    private Integer openNum;
    @JSONField(name = "closeNum")
    private Integer closeNum;
    @JSONField(name = "data")
    private List<AlarmDepInfo> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Integer getOpenNum() {
        return openNum;
    }

    public void setOpenNum(Integer openNum) {
        this.openNum = openNum;
    }

    public Integer getCloseNum() {
        return closeNum;
    }

    public void setCloseNum(Integer closeNum) {
        this.closeNum = closeNum;
    }

    public List<AlarmDepInfo> getData() {
        return data;
    }

    public void setData(List<AlarmDepInfo> data) {
        this.data = data;
    }
}
