/*
 * Binds TaskVo rows: a color strip chosen by creation type, the task name, a period label and an
 * optional last-action line. It wraps the base click listener so that clicks also report the
 * repeat-title flag. showRepeatTitle is shared by all rows; it changes the label on the next bind
 * and is read at click time, so after setShowRepeatTitle the list must be rebound for the labels
 * to match what clicks report. Any exception while binding is printed, and the row keeps whatever
 * was already set on it.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.util.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TaskListAdapter2 extends CommonAdapter<TaskVo> {

    private boolean showRepeatTitle = false;

    public TaskListAdapter2(Context context, int layoutId, List<TaskVo> datas) {
        super(context, layoutId, datas);
    }

    public void setShowRepeatTitle(boolean showRepeatTitle) {
        this.showRepeatTitle = showRepeatTitle;
    }

    @Override
    protected void convert(ViewHolder holder, TaskVo taskBean, int position) {
        try {
            View indicatorView = holder.getView(R.id.item_task_indicator);

            // A null type leaves the strip's current color, which a recycled row may carry over. 0
            // gives blue, any other value yellow.
            if (taskBean.getTaskCreateType() != null) {
                if (taskBean.getTaskCreateType() == 0) {
                    indicatorView.setBackgroundColor(mContext.getResources().getColor(R.color.task_status_blue));
                } else {
                    indicatorView.setBackgroundColor(mContext.getResources().getColor(R.color.task_status_yellow));
                }
            }
            holder.setText(R.id.item_task_name, taskBean.getTaskName());


            //第几期
            TextView thisPeriodTimeView = (TextView) holder.getView(R.id.item_task_repeat);
            //最新动态
            TextView statusTextView = (TextView) holder.getView(R.id.item_task_status);
            // When a period time exists, the label shows either the fixed repeat title or the time
            // itself. An empty value clears the label, so recycled rows drop old text.
            if (!StringUtils.isEmpty(taskBean.getThisPeriodTime())) {
                if (showRepeatTitle) {
                    thisPeriodTimeView.setText(mContext.getString(R.string.title_repeat_task));
                } else {
                    thisPeriodTimeView.setText(taskBean.getThisPeriodTime());
                }
            } else {
                thisPeriodTimeView.setText("");
            }

            // getView returns null when the layout has no view with this id, so the status line is
            // optional.
            if (statusTextView != null) {
                if (StringUtils.isNullOrEmpty(taskBean.getLastExecutorName()) ||
                        StringUtils.isNullOrEmpty(taskBean.getLastExecuteOperation())) {
                    // Hidden when either value is missing; a recycled row that later has both
                    // values is shown again below.
                    statusTextView.setVisibility(View.GONE);
                } else {
                    statusTextView.setVisibility(View.VISIBLE);
                    // For example, executor "A" and operation "done" give "A  done", with two
                    // spaces between them.
                    statusTextView.setText(taskBean.getLastExecutorName() + "  " + taskBean.getLastExecuteOperation());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overloads the base setter with this class's own interface. The wrapper reads showRepeatTitle
     * when clicked, not when registered, and long clicks return false, so they are not consumed.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                listener.onItemClick(view, holder, position, showRepeatTitle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position, boolean isRepeat);
    }

}
