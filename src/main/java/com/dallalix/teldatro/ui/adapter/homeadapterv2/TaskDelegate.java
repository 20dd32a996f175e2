/*
 * Renders the home row for today's tasks. It reads the first TaskPeriod of the model's
 * TaskStatisticsVo2, lists up to three of that date's tasks whose status is set and not 3, and
 * shows how many such tasks there are in all. Tapping a listed task opens TaskDetailActivity with
 * that task in the extras. Swipe is allowed only for tag type 12.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.calendar.activity.TaskDetailActivity;
import com.dallalix.teldatro.module.calendar.adapter.TaskListAdapter2;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo2;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDelegate extends HomeCommonDelegate {
	
	private OnTaskSelectListener listener;
	
	private TextView tvTaskTitle,tvTaskCount;
	
	public interface OnTaskSelectListener {
		public void onTaskSelected(int position);
	}
	
	public TaskDelegate(Context context, List<SwipeItemLayout> openedItems, OnTaskSelectListener l) {
		super(context);
		this.openedItems = openedItems;
		listener = l;
	}
	
	@Override
    protected int getContentLayoutId() {
        return R.layout.item_task_delegate;
    }
    
    @Override
    public boolean isSwipeEnabled(UserShopTagModel model, int position) {
        // Only tag type 12 can swipe.
        return model.getTagType() == 12;
    }
	
	@Override
	protected void bindContent(ViewHolder helper, UserShopTagModel model, int position) {
		final TextView tvTaskCount = (TextView) helper.getView(R.id.tv_task_today_num);
		
		tvTaskCount.setText("0");
		
		try {
			// The cast assumes the model carries a TaskStatisticsVo2; a wrong type, or a null or
			// empty period list, throws into the catch.
			TaskStatisticsVo2 taskVo = (TaskStatisticsVo2) model.getHomeBaseModel();
			List<TaskPeriod> taskPeriods = taskVo.getTaskPeriods();
			// Only the first period is read, and its date is the key into that period's per-date
			// task map.
			String date = taskPeriods.get(0).getDate();
			List<TaskVo> showVo = new ArrayList<TaskVo>();
			showVo.clear();
			// collect at most three unfinished tasks (status 3 is skipped)
			if (!CollectionUtils.isEmpty(taskVo.getTaskPeriods().get(0).getData().get(date))) {
				for(int i = 0; i < taskVo.getTaskPeriods().get(0).getData().get(date).size(); i++) {
					if (null != taskVo.getTaskPeriods().get(0).getData().get(date).get(i).getTaskStatus() && 
							3 != taskVo.getTaskPeriods().get(0).getData().get(date).get(i).getTaskStatus()) {
						// With statuses 1, 3, null, 2, 1, 2 the tasks at indices 0, 3 and 4 are
						// added; the loop keeps scanning but the cap stops further adds.
						if (showVo.size() < 3) {
							showVo.add(taskVo.getTaskPeriods().get(0).getData().get(date).get(i));
						}
					}
				}
			}
			TaskListAdapter2 taskAdapter = new TaskListAdapter2(context, R.layout.item_home_task_list, showVo);
			final RecyclerView recyclerViewTask = (RecyclerView) helper.getView(R.id.recyclerview_delegate_task);
			recyclerViewTask.setLayoutManager(new LinearLayoutManager(context));
			recyclerViewTask.setAdapter(taskAdapter);
			int count = 0;
			// The count covers every qualifying task of the date, not only the three shown, so the
			// example above gives 4.
			for (TaskVo vo : taskVo.getTaskPeriods().get(0).getData().get(date)) {
				if (null != vo.getTaskStatus() && 3 != vo.getTaskStatus()) {
					count ++;
				}
			}
			tvTaskCount.setText(count+"");
			
			// The click reads from the adapter's own data, so the position matches the list on
			// screen.
			taskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
					// 点击事件处理
					Bundle arguments = new Bundle();
					// The TaskVo is passed as a Serializable under the key "data".
					arguments.putSerializable("data", (Serializable) taskAdapter.getDatas().get(position));

					Intent intent = new Intent(context, TaskDetailActivity.class);
					intent.putExtras(arguments);
					context.startActivity(intent);
				}
				
				@Override
				public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
					return false;
				}
			});
		} catch (Exception e) {
			// Errors are only printed, and the row keeps whatever was bound before the failure.
			e.printStackTrace();
		}
	}

}
