/*
 * Task list page for one TaskPeriod: a RecyclerView fed by TaskListAdapter, plus a StateView that
 * switches between the empty and content states. Only the (Activity, int) constructor builds the
 * content; the context constructors leave it uninflated and unbound. setAdapterList hands a
 * period's tasks to the adapter, the retry and create buttons post events on the default EventBus,
 * and item clicks open either a repeat-task list or a detail screen. The view passes itself to the
 * adapter as its TaskListView.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.model2.CalendarBase;
import com.dallalix.teldatro.module.calendar.model2.CalendarDay2;
import com.dallalix.teldatro.module.calendar.activity.RepeatTaskListActivity;
import com.dallalix.teldatro.module.calendar.activity.TaskDetailActivity;
import com.dallalix.teldatro.module.calendar.adapter.TaskListAdapter;
import com.dallalix.teldatro.module.calendar.view.TaskListView;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.picturecenter.widget.SpacingItemDecoration;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalendarListView extends LinearLayout implements TaskListView{

    @Bind(R.id.calendar_list_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.calendar_list_stateview)
    StateView calendarListStateview;
    private Activity activity;

    private TaskListAdapter adapter;

    /**
     * This empty list is given to the adapter at setup; later data arrives through setAdapterList.
     */
    private List<TaskVo> taskList = new ArrayList<>();
    public TaskPeriod taskPeriod;
    /**
     * Set at construction; the value 1 lets onItemClick route periodic tasks to the repeat list.
     */
    private int listType;


    public CalendarListView(Context context) {
        this(context,null);
    }

    public CalendarListView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public CalendarListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    public CalendarListView(Activity activity, int listType){
        this(activity,null);
        initView(activity,listType);

    }

    private void initView(Activity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
        // Inflating into this view makes rootView this view, which ButterKnife then binds.
        View rootView=View.inflate(activity, R.layout.view_calendar_list,this);
        ButterKnife.bind(rootView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new TaskListAdapter(activity,this,listType);
        adapter.addList(taskList);
        SpacingItemDecoration decoration=new SpacingItemDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        calendarListStateview.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry posts a CalendarDay2 built with false, and create posts an empty
                // CalendarBase; the meaning of each lies with the subscribers.
                EventBus.getDefault().post(new CalendarDay2(false));
            }
        });
        calendarListStateview.setOnCreateClickListener(new StateView.OnCreateClickListener() {
            @Override
            public void onCreateClick() {
                EventBus.getDefault().post(new CalendarBase());
            }
        });
    }





    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The whole TaskVo is put under the key "data" for either target screen.
        bundle.putSerializable("data", adapter.getItem(position));
        // RepeatTaskListActivity opens only when listType is 1 and isPeriod equals 1. A null
        // isPeriod, or any other combination, opens TaskDetailActivity.
        if(listType==1&&adapter.getItem(position).getIsPeriod()!=null&&adapter.getItem(position).getIsPeriod()==1){
            IntentLauncher.startActivity(activity, RepeatTaskListActivity.class, bundle);
        }else {
            IntentLauncher.startActivity(activity, TaskDetailActivity.class, bundle);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * A null period does nothing, so the previous period and list remain. An empty list changes
     * only the visible state and leaves the adapter's earlier data in place. A non-empty list goes
     * through addList and then a full refresh.
     */
    public void setAdapterList(TaskPeriod period){
        if(period==null){
            return;
        }
        taskPeriod=period;
        List<TaskVo> list = period.getListData();
        if (CollectionUtils.isEmpty(list)) {
            calendarListStateview.showEmptyStatus();
            recyclerView.setVisibility(GONE);
        }else {
            adapter.addList(list);
            adapter.notifyDataSetChanged();
            calendarListStateview.showContent();
            recyclerView.setVisibility(VISIBLE);
        }
    }

    public TaskPeriod getTaskPeriod() {
        return taskPeriod;
    }

    public void setTaskPeriod(TaskPeriod taskPeriod) {
        this.taskPeriod = taskPeriod;
    }

}
