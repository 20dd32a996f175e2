package com.dallalix.teldatro.event;

import com.dallalix.teldatro.result.obj.RulesObj;
import java.util.List;

/**
 * Immutable event pairing one chosen RulesObj with the list it came from, plus an optional code
 * string.
 */
public class ProblemRulesEvent {
    private final RulesObj selectedRule;
    private final List<RulesObj> rules;
    /**
     * Stays null when the two-argument constructor is used; only the three-argument form sets it.
     */
    private String selectedCode;

    public ProblemRulesEvent(RulesObj selectedRule, List<RulesObj> rules) {
        this.selectedRule = selectedRule;
        // The list reference is stored as given, so later changes to that list show through
        // getRules.
        this.rules = rules;
    }

    public ProblemRulesEvent(RulesObj selectedRule, List<RulesObj> rules, String selectedCode) {
        this.selectedRule = selectedRule;
        this.rules = rules;
        this.selectedCode = selectedCode;
    }

    public RulesObj getSelectedRule() {
        return selectedRule;
    }

    public List<RulesObj> getRules() {
        return rules;
    }

    public String getSelectedCode() {
        return selectedCode;
    }
}
