/*
 * Holds a type string, skill in the sample, and the list of CourseInfor entries found under
 * trainingList.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class HomeTrain {

    /**
     * trainingList : [{"id":"23","category":"BskillV2","title":"感谢账号系统","description":"服务部门","type":0,"readStatus":2},{"id":"16","category":"BskillV2","title":"描述server移动的","description":"服务部门","type":0,"readStatus":2},{"id":"22","category":"BskillV2","title":"test14","description":"服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务部门,服务","type":0,"readStatus":0},{"id":"24","category":"BskillV2","title":"与下手配置完毕就","description":"服务部门,服务部门","type":1,"readStatus":1}]
     * type : skill
     */

    private String type;
    /**
     * Null until setTrainingList runs. The getter returns the stored list itself, so callers share
     * it and see each other's changes.
     */
    private List<CourseInfor> trainingList;

    public List<CourseInfor> getTrainingList() {
        return trainingList;
    }

    public void setTrainingList(List<CourseInfor> trainingList) {
        this.trainingList = trainingList;
    }

    /**
     * Plain text, with no check against a fixed set of values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
