/*
 * Data holder for a live check: the template flag and name, the shops as CruiseShopDBviewObj
 * items, and a summary text.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import java.util.List;

public class CruiseLiveCheckTaskResult {
    /**
     * An int flag with no allowed values enforced here; it defaults to 0 when never set.
     */
    private int isTemplate;
    private String templateName;
    /**
     * Null when never set, so callers iterating it must check first.
     */
    private List<CruiseShopDBviewObj> parentViewShopBoList;
    private String summary;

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

    public List<CruiseShopDBviewObj> getParentViewShopBoList() {
        return parentViewShopBoList;
    }

    public void setParentViewShopBoList(List<CruiseShopDBviewObj> parentViewShopBoList) {
        this.parentViewShopBoList = parentViewShopBoList;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
