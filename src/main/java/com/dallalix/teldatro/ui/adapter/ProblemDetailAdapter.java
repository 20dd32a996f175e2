/*
 * getView shows each sub item's name, blue at selectedIndex and black otherwise, and
 * getSelectedRules turns the selected row into a RulesObj for the screen to commit.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryDetailListObj;
import com.dallalix.teldatro.result.obj.RulesObj;

/**
 * Middle column of the problem category screen: the sub items of the selected main item; the
 * selected one is what the screen commits.
 */
public class ProblemDetailAdapter extends ProblemColumnAdapter<ProblemCategoryDetailListObj> {

    public ProblemDetailAdapter(Activity activity) {
        super(activity);
    }

    /**
     * The selected sub item as id and name, or null when none is selected or shown.
     */
    public RulesObj getSelectedRules() {
        // The range check also covers a list cleared or replaced after the index was set, e.g.
        // index 4 with three rows gives null.
        if (selectedIndex < 0 || selectedIndex >= mList.size()) {
            return null;
        }
        // A new RulesObj is built on each call, so a caller can keep it and later selections won't
        // change it.
        RulesObj rule = new RulesObj();
        rule.setId(mList.get(selectedIndex).getId());
        rule.setName(mList.get(selectedIndex).getName());
        return rule;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_problem_category, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.item_problem_category_name);
        name.setText(getItem(position).getName());
        name.setTextColor(mActivity.getResources().getColor(position == selectedIndex ? R.color.main_blue : R.color.main_text_black_color));
        return convertView;
    }
}
