/*
 * Holds one department entry for alarms: its name, a string id, an int status and a sort letter.
 * It has no logic; the status reads 0 until set, and sortLetter is stored as given, not derived
 * from the name.
 */
package com.dallalix.teldatro.module.alarm.model;

public class AlarmDepInfo {
    private String depName;
    private int depStatus;
    private String depId;
    private String sortLetter;

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public int getDepStatus() {
        return depStatus;
    }

    public void setDepStatus(int depStatus) {
        this.depStatus = depStatus;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
