/*
 * Groups a list of CheckCenterData presets under one department id and name. The list is returned
 * as the same reference that was set, so changes made through getPresets show here, and it is null
 * until setPresets is called.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class CheckCenterShoperData {
    private int depId;
    private String depName;
    private List<CheckCenterData> presets;

    public int getDepId() {
        return depId;
    }

    public String getDepName() {
        return depName;
    }

    public List<CheckCenterData> getPresets() {
        return presets;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setPresets(List<CheckCenterData> presets) {
        this.presets = presets;
    }
}
