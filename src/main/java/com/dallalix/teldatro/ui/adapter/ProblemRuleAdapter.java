/*
 * getView reuses convertView and binds one check box per rule to the rule's description and
 * hasChecked flag; the rule object is the only store of the tick.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryDetailRulesListObj;

/**
 * Right column of the problem category screen: the detailed rules of the selected sub item, each
 * checked or unchecked by a tap (kept in the row object).
 */
public class ProblemRuleAdapter extends ProblemColumnAdapter<ProblemCategoryDetailRulesListObj> {

    public ProblemRuleAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_problem_rule, parent, false);
        }
        final ProblemCategoryDetailRulesListObj rule = getItem(position);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.item_problem_rule_check);
        check.setText(rule.getDescription());
        // setChecked fires no click listener, so binding a recycled box never writes into a rule.
        check.setChecked(rule.getHasChecked());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs the box has already toggled, so isChecked is the new state.
                rule.setHasChecked(check.isChecked());
            }
        });
        return convertView;
    }
}
