/*
 * Data holder for one rule: its id and name as text and an int status, with no checks on any
 * value.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

public class CruiseRulesBo {
    /**
     * Defaults to 0 when never set.
     */
    private int ruleStatus;
    private String ruleName;
    private String ruleId;

    public int getRuleStatus() {
        return ruleStatus;
    }

    public void setRuleStatus(int ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
