/*
 * Shows the courses of one course type in two lists: a horizontal strip of second-level labels and
 * a vertical, paged course list. loadData reads the type id and title from the intent, wires both
 * adapters and asks TrainLabelPresenter for the labels; showSecondLabels then loads the first
 * page, and picking a label reloads page one through loadCollect for level 0 or loadCollectAlt for
 * any other level. pageNumber, selectedTabId and isFirstTab are shared by the label listener,
 * refresh and load-more, so every request after a label pick goes to the same endpoint and label.
 * showCourses either replaces or appends the rows.
 */
package com.dallalix.teldatro.tencentlive.views;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.tencentlive.adapters.CourseListAdapter;
import com.dallalix.teldatro.tencentlive.adapters.TrainLabelAdapter;
import com.dallalix.teldatro.tencentlive.contract.CourseLabelView;
import com.dallalix.teldatro.tencentlive.model.TrainSecondLabelsBean;
import com.dallalix.teldatro.tencentlive.presenters.TrainLabelPresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

/**
 * 获取课程列表
 */
public class CourselistActivity extends BaseRefreshMvpActivity<TrainLabelPresenter> implements CourseLabelView {

    @Bind(R.id.recyclerview_course_list_tab)
    RecyclerView tabRecyclerview;
    @Bind(R.id.recyclerview_course_list)
    RecyclerView recyclerView;
    /**
     * Read from the TYPE_ID extra, 0 when absent; used for the label request and the first course
     * page.
     */
    private int courseTypeId;
    /**
     * Id of the chosen label, sent as a string with every course request after a label is picked.
     */
    private int selectedTabId = 0;
    /**
     * True when the chosen label has level 0, which routes requests to loadCollect instead of
     * loadCollectAlt.
     */
    private boolean isFirstTab = false;
    private TrainLabelAdapter tabAdapter;
    private CourseListAdapter courseAdapter;
    /**
     * Last page shown: reset to 1 on refresh or label change and raised only in showCourses.
     */
    private int pageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        super.loadData();
        setRefreshEnabled(true, true);
        mStateView.showContent();
        courseTypeId = getIntent().getIntExtra("TYPE_ID", 0);
        setTitle(getIntent().getStringExtra("TYPE_NAME"));
        //查找标签
        LinearLayoutManager tag_manager = new LinearLayoutManager(this);
        tag_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerview.setLayoutManager(tag_manager);//设置管理器
        tabAdapter = new TrainLabelAdapter(this, new TrainLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(int level, int labelId) {
                pageNumber = 1;
                selectedTabId = labelId;
                // Only level 0 counts as the first tab; any other level uses loadCollectAlt.
                if (level == 0) {
                    isFirstTab = true;
                } else {
                    isFirstTab = false;
                }
                // Shows the refresh indicator and content view before the first page of the new
                // label is requested.
                setRefreshState(true);
                mStateView.showContent();
                if (isFirstTab) {
                    getPresenter().loadCollect(CourselistActivity.this, selectedTabId + "", pageNumber, true);
                } else {
                    getPresenter().loadCollectAlt(CourselistActivity.this, selectedTabId + "", pageNumber, true);
                }

            }
        });
        tabRecyclerview.setAdapter(tabAdapter);

        //课程列表
        LinearLayoutManager courese_manager = new LinearLayoutManager(this);
        courese_manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(courese_manager);//设置管理器
        courseAdapter = new CourseListAdapter(this);
        recyclerView.setAdapter(courseAdapter);
        // The labels come back through showSecondLabels, which starts the first course load.
        getPresenter().loadSecondLabels(this, this, courseTypeId + "");
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Refresh always restarts at page 1 for the current label and endpoint.
        pageNumber = 1;
        if (isFirstTab) {
            getPresenter().loadCollect(this, selectedTabId + "", pageNumber, true);
        } else {
            getPresenter().loadCollectAlt(this, selectedTabId + "", pageNumber, true);
        }
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Asks for the next page; false makes showCourses append the results and move pageNumber on.
        if (isFirstTab) {
            // Requests pageNumber + 1 without changing pageNumber yet, so a load-more that never
            // returns leaves the count as it was.
            getPresenter().loadCollect(this, selectedTabId + "", pageNumber + 1, false);
        } else {
            getPresenter().loadCollectAlt(this, selectedTabId + "", pageNumber + 1, false);
        }
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void showSecondLabels(List<TrainSecondLabelsBean> labels) {
        // The strip is cleared and refilled even for an empty result, so old labels never linger.
        tabAdapter.clearList();
        tabAdapter.setList(labels);
        tabAdapter.notifyDataSetChanged();
        // With no labels an empty message is shown and no course request is sent.
        if (CollectionUtils.isEmpty(labels)) {
            mStateView.showEmptyWithMsg(getString(R.string.train_label_no_content));
            return;
        }
        isFirstTab = true;
        pageNumber = 1;
        if (!CollectionUtils.isEmpty(labels)) {
            if (isFirstTab) {
                // The first label's id is stored for later refreshes, while this first page is
                // requested with courseTypeId.
                selectedTabId = labels.get(0).id;
                mStateView.showContent();
                setRefreshState(true);
                getPresenter().loadCollect(this, courseTypeId + "", pageNumber, true);
            }
        }
    }


    @Override
    public void showCourses(List<CourseInfor> courses, boolean isPullToRefresh) {
        // Refresh clears the list first; load-more keeps it and counts the page, e.g. pageNumber 1
        // becomes 2 once page 2 arrives.
        if (isPullToRefresh) {
            courseAdapter.clearList();
        } else {
            pageNumber++;
        }
        courseAdapter.addList(courses);
        courseAdapter.notifyDataSetChanged();
        // The empty view appears only when the adapter holds nothing after the merge, so an empty
        // later page keeps the earlier rows.
        if (CollectionUtils.isEmpty(courseAdapter.getList())) {
            mStateView.showEmpty();
        }
    }

    @Override
    public void showLoading(boolean loading) {
        // Loading is shown through the refresh indicator of the base activity.
        setRefreshState(loading);
    }

    /**
     * 获取到LabelPresenter
     */
    public TrainLabelPresenter newPresenter() {
        return new TrainLabelPresenter();
    }

}
