/*
 * Mutable event holding one chosen RulesObj and a list of rules; both start null until set.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.result.obj.RulesObj;
import java.util.List;

public class RulesSelectedEvent {
    private RulesObj rule;
    /**
     * A raw List, so readers cast its elements themselves; nothing here checks that they are
     * RulesObj.
     */
    private List rules;

    public RulesObj getRule() {
        return rule;
    }

    public void setRule(RulesObj rule) {
        this.rule = rule;
    }

    public List getRules() {
        return rules;
    }

    public void setRules(List rules) {
        this.rules = rules;
    }
}
