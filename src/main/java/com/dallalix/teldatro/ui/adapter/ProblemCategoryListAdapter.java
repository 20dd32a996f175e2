/*
 * getView reuses convertView, shows the item's name, and paints the row at selectedIndex white
 * with blue text and the others in the page background with black text.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryListObj;

/**
 * Left column of the problem category screen: the main check items, the selected one
 * highlighted.
 */
public class ProblemCategoryListAdapter extends ProblemColumnAdapter<ProblemCategoryListObj> {

    public ProblemCategoryListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_problem_category, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.item_problem_category_name);
        name.setText(getItem(position).getName());
        boolean selected = position == selectedIndex;
        // Both colours are set on every bind, so a recycled row that was selected before is reset.
        // setSelectedIndex does not redraw, so the highlight moves only after
        // notifyDataSetChanged.
        convertView.setBackgroundColor(mActivity.getResources().getColor(selected ? R.color.white : R.color.main_bg_color));
        name.setTextColor(mActivity.getResources().getColor(selected ? R.color.main_blue : R.color.main_text_black_color));
        return convertView;
    }
}
