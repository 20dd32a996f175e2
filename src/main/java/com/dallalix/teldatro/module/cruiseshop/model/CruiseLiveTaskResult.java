/*
 * Data holder for a live task that can travel in Intent or Bundle extras because it is
 * Serializable. It carries the task and template ids, the template flag and name, the creation
 * time and the shops as SubscribeEntity items.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import java.io.Serializable;
import java.util.List;

public class CruiseLiveTaskResult implements Serializable {
    /**
     * Java serialization writes the list's elements too, so serializing this object fails with
     * NotSerializableException unless the list implementation and every SubscribeEntity are
     * serializable.
     */
    private List<SubscribeEntity> parentViewShopBoList;
    private String taskId;
    private String templateId;
    /**
     * Defaults to 0 when never set.
     */
    private int isTemplate;
    private String templateName;
    private String createTime;

    public List<SubscribeEntity> getParentViewShopBoList() {
        return parentViewShopBoList;
    }

    public void setParentViewShopBoList(List<SubscribeEntity> parentViewShopBoList) {
        this.parentViewShopBoList = parentViewShopBoList;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
