/*
 * One option of an attribute: a name and checked. checked is an Integer, so it can be null as well
 * as 0 when unset.
 */
package com.dallalix.teldatro.membership.model;

public class VipAttributeOptionVo {
    private Integer checked;
    private String optionName;

    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
