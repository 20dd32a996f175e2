/*
 * Lists importance levels; each row shows the model's text, text color and left icon. A check
 * drawable is added on the right of the row whose model's getIsCurrentImportance value equals that
 * row's adapter position.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.model.TaskImportanceModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TaskImportanceAdapter extends CommonAdapter<TaskImportanceModel> {

    private int currentImportance;
    public TaskImportanceAdapter(Context context, int layoutId, List<TaskImportanceModel> datas, int currentImportance) {
        super(context, layoutId, datas);
        this.currentImportance = currentImportance;
    }

    @Override
    protected void convert(ViewHolder holder, final TaskImportanceModel taskImportanceModel, int position) {
        final TextView tvImportance = (TextView) holder.getView(R.id.item_task_importance_tv);
        tvImportance.setText(taskImportanceModel.getTextId());
        tvImportance. setTextColor(mContext. getResources().getColor(taskImportanceModel.getTextColorId()));
        // Each model carries the index of the current level. For example, if it holds 1, only the
        // row at position 1 gets category_selected. Both branches set the left icon, so a recycled
        // row never keeps a stale check.
        if (taskImportanceModel.getIsCurrentImportance() == position) {
            tvImportance.setCompoundDrawablesWithIntrinsicBounds(taskImportanceModel.getResId(), 0, R.drawable.category_selected, 0);
        } else {
            tvImportance.setCompoundDrawablesWithIntrinsicBounds(taskImportanceModel.getResId(), 0, 0, 0);
        }
    }
}
