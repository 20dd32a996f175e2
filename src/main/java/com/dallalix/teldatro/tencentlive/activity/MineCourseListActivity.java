/*
 * Shows one of three personal course lists, chosen by the "mode" value the launcher puts in the
 * start bundle. readArguments parses that mode and caches the current user. initData then sets the
 * title, wires a vertical RecyclerView to a mode-aware adapter and asks CoursePresenter for the
 * data. A pull-to-refresh or the base loadData hook requests the same data again with the same
 * mode and token. Results come back through showCourses and showLoading, which the CourseListView
 * contract defines.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.tencentlive.contract.CourseListView;
import com.dallalix.teldatro.tencentlive.adapters.MineLiveListAdapter;
import com.dallalix.teldatro.tencentlive.presenters.CoursePresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.network.NetworkResponse;

import java.util.List;

/**
 * @ClassName MineCourseListActivity
 * @Description 课程列表页面
 */
public class MineCourseListActivity extends BaseRefreshMvpActivity implements CourseListView {


    @Bind(R.id.recyclerview_course_list)
    RecyclerView courseListRv;
    private MineLiveListAdapter adapter;
    private User user;
    /**
     * Stays 0 until readArguments runs; with 0 the title switch falls through and the adapter gets
     * mode 0.
     */
    private int mode = 0;//1我的课程 2我的收藏 3观看历史

    @Override
    public Presenter createPresenter() {
        return newCourseListPresenter();
    }

    public CoursePresenter newCourseListPresenter() {
        return new CoursePresenter();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // The value is a string such as "1", so it is parsed here; a missing key or non-numeric
        // text makes parseInt throw and stops the screen from starting.
        String modeString = savedInstanceState.getString("mode");
        mode = Integer.parseInt(modeString);
        // read with the arguments: the base's loadData hook runs before initData
        user = getCurrentUser();
    }

    @Override
    protected void initData() {
        super.initData();
        setRefreshEnabled(true, false);
        // Only modes 1 to 3 set a title; any other value keeps whatever title the base class set.
        switch (mode) {
            case 1:
                setTitle(getString(R.string.my_lessons));
                break;
            case 2:
                setTitle(getString(R.string.mine_favor));
                break;
            case 3:
                setTitle(getString(R.string.train_mine_watch_history));
                break;
            default:
        }

        adapter = new MineLiveListAdapter(this, mode);
        LinearLayoutManager linearLLM = new LinearLayoutManager(this);
        linearLLM.setOrientation(LinearLayoutManager.VERTICAL);
        courseListRv.setLayoutManager(linearLLM);
        courseListRv.setAdapter(adapter);
        // The refresh indicator is started here, and the presenter request below is what ends up
        // filling the list.
        autoRefresh();
        ((CoursePresenter) getPresenter()).loadData(this, mode,user.getToken());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        ((CoursePresenter) getPresenter()).loadData(this, mode,user.getToken());
    }

    @Override
    protected void loadData() {
        ((CoursePresenter) getPresenter()).loadData(this, mode,user.getToken());
    }

    @Override
    public void showCourses(List<CourseInfor> courseInforList) {
        // The list is cleared before the new one is set, so each response replaces the shown
        // courses instead of adding to them.
        adapter.clearList();
        adapter.setList(courseInforList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean refresh) {
        // The presenter's loading flag drives the refresh spinner directly.
        setRefreshState(refresh);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError paramNetworkError) {

    }

    @Override
    protected void initViews(View paramView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_courselist;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {

    }
}
