/*
 * Data holder for a created live task: its id, its shops as SubscribeEntity items, and whether and
 * from which template it was made.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import java.util.List;

/**
 * Unlike CruiseLiveTaskResult it is not Serializable, so it cannot go into an Intent or Bundle as
 * a Serializable extra.
 */
public class CruiseCreateLiveTaskResult {
    /**
     * The task id is text here, while CheckAndProblemAppData holds it as an int.
     */
    private String taskId;
    private List<SubscribeEntity> userParentViewShopList;
    private int isTemplate;
    private String templateId;
    private String templateName;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public List<SubscribeEntity> getUserParentViewShopList() {
        return userParentViewShopList;
    }

    public void setUserParentViewShopList(List<SubscribeEntity> userParentViewShopList) {
        this.userParentViewShopList = userParentViewShopList;
    }

    public int getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
