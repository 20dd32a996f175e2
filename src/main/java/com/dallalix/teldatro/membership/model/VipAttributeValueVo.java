/*
 * One member attribute: its id, name, current value and the option list it may be chosen from.
 * isRequired and enableEdit are boxed Integers rather than booleans, so a reader must handle null
 * as well as the values that mark them set.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class VipAttributeValueVo {
    private List<VipAttributeOptionVo> optionList;
    private String attributeName;
    private Integer isRequired;
    /**
     * A single String stored beside optionList; nothing here keeps it matching any option's
     * checked flag.
     */
    private String attributeValue;
    private Integer enableEdit;
    private Integer attributeId;

    public List<VipAttributeOptionVo> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<VipAttributeOptionVo> optionList) {
        this.optionList = optionList;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public Integer getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Integer isRequired) {
        this.isRequired = isRequired;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public Integer getEnableEdit() {
        return enableEdit;
    }

    public void setEnableEdit(Integer enableEdit) {
        this.enableEdit = enableEdit;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }
}
