/*
 * Shows a fixed list of tasks handed in through fragment arguments, with no loading of its own.
 * initData reads the list and builds the RecyclerView with TaskListAdapter. When the list is
 * empty, initData swaps it for an empty view whose create button opens TaskCreateActivity. Tapping
 * a row opens TaskDetailActivity with that TaskVo.
 */
package com.dallalix.teldatro.module.calendar.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.activity.TaskCreateActivity;
import com.dallalix.teldatro.module.calendar.activity.TaskDetailActivity;
import com.dallalix.teldatro.module.calendar.adapter.TaskListAdapter;
import com.dallalix.teldatro.module.calendar.view.TaskListView;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.picturecenter.widget.SpacingItemDecoration;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.teldatro.framework.network.NetworkResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarListFragment extends BaseSwipeFragment implements TaskListView {

    private TaskListAdapter adapter;

    @Bind(R.id.empty_view)
    LinearLayout emptyView;

    @Bind(R.id.create_task)
    TextView mCreate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_list, container, false);
    }

    private LinearLayoutManager layoutManager;
    @Bind(R.id.recycleview)
    RecyclerView recyclerView;
    private List<TaskVo> taskVos = new ArrayList<TaskVo>();

    public static CalendarListFragment newInstance(Integer id, List<TaskVo> data) {
        CalendarListFragment fragment = new CalendarListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        // The list goes into the arguments as a Serializable under "data", which initData reads
        // back. The cast throws if the list's runtime type is not Serializable.
        args.putSerializable("data", (Serializable) data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onItemClick(int position) {
        Bundle extra = new Bundle();
        TaskVo vo = adapter.getItem(position);
        // The clicked row's TaskVo travels to TaskDetailActivity under "data", so it must be
        // Serializable at runtime.
        extra.putSerializable("data", (Serializable) vo);
        openActivityWithExtras(TaskDetailActivity.class, extra);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskListAdapter(getActivity(), this,0);
        // The adapter is filled from taskVos, so initData must set taskVos from the arguments
        // before this runs.
        adapter.addList(taskVos);
        SpacingItemDecoration decoration = new SpacingItemDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    private void showEmptyViewIfNeeded() {
        // Only the empty case is handled: the list is hidden and the empty view shown. Nothing
        // switches back, since this runs once from initData.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            mCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(TaskCreateActivity.class);
                }
            });
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Replaces the empty default list with the one from newInstance. The order below matters
        // because showEmptyViewIfNeeded needs the adapter built by initRecyclerView.
        taskVos = (List<TaskVo>) getArguments().getSerializable("data");
        initRecyclerView();
        showEmptyViewIfNeeded();
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void handleMessage2(Message msg) {

    }

}
