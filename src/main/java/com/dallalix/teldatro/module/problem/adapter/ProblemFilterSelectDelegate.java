/*
 * Renders type-0 filter rows as a GridSelectLayout of options. Each option's display name is
 * looked up in names by its nameId. The grid gets its width, rows and callback only while isLoad
 * reports false. Otherwise only its data is refreshed. The bound item is stored as a tag on the
 * grid, so the callback, set once, always updates the item now in the row.
 */
package com.dallalix.teldatro.module.problem.adapter;

import android.app.Activity;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ProblemFilterListener;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.module.problem.model.ProblemFilterResult;
import com.dallalix.teldatro.widgets.problem.GridSelectLayout;
import com.teldatro.framework.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProblemFilterSelectDelegate implements ItemViewDelegate<ProblemFilterResult> {

    private Activity activity;
    /**
     * Indexed by each option's nameId, so every nameId must lie between 0 and names.size() - 1.
     */
    private List<String> names = new ArrayList<>();
    private int width;

    public ProblemFilterSelectDelegate(Activity activity, List<String> names, int width) {
        this.activity = activity;
        this.names = names;
        this.width = width;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_problem_filter_select;
    }

    @Override
    public boolean isForViewType(ProblemFilterResult item, int position) {
        return item.getType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, final ProblemFilterResult item, int position) {
        final GridSelectLayout group = (GridSelectLayout) holder.getView(R.id.item_problem_filter_select_grid);
        // Updated on every bind, including before the early returns, so the callback always reads
        // the current item.
        group.setTag(R.id.item_problem_filter_select_grid, item);
        List<ProblemFilterData> list = item.getList();
        // An empty option list or empty names leaves the grid untouched.
        if (CollectionUtils.isEmpty(list))
            return;

        if (CollectionUtils.isEmpty(names))
            return;

        if (!group.isLoad()) {
            group.setWidth(width);
            for (ProblemFilterData data : list) {
                // Example: an option with nameId 2 is labelled names.get(2).
                data.setName(names.get(data.getNameId()));
            }
            group.initSingleRow(activity, list,
                    activity.getString(R.string.problem_select_multi),
                    activity.getResources().getColor(R.color.main_text_black_color),
                    activity.getResources().getDimensionPixelSize(R.dimen.medium_text));
            group.setCallback(new ProblemFilterListener() {
                @Override
                public void onItemClick(View view, int position, boolean checked) {
                    ProblemFilterResult current = (ProblemFilterResult) group.getTag(R.id.item_problem_filter_select_grid);
                    // position indexes the current item's option list. The tick state is written
                    // back into that model so it outlives view recycling.
                    current.getList().get(position).setChecked(checked);
                }

                @Override
                public void onItemSelected(ProblemFilterData data) {
                }
            });
        } else {
            for (ProblemFilterData data : list) {
                data.setName(names.get(data.getNameId()));
            }
            group.refreshData(list);
        }
    }
}
