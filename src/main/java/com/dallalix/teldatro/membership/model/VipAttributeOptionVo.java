package com.dallalix.teldatro.membership.model;

public class VipAttributeOptionVo {
    private int checked;
    private String optionName;

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
