/*
 * Lets the user drill down through three lists: brands, then problems for a chosen brand, then
 * images for a chosen problem. Level 0, 1 or 2 decides which PagedListPresenter load runs and
 * which total governs paging. Pages arrive in showBrands, showProblems or showProblemImages, which
 * append rows to the adapter, update paging and the empty state in refreshState, and post message
 * 4097 so handleMessage redraws. Tapping a brand or problem row moves one level down and loads
 * afresh; back moves one level up and rebuilds rows from the cached brand or problem list without
 * a new request.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.EndlessScrollListener;
import com.dallalix.teldatro.callback.QAndAListener;
import com.dallalix.teldatro.model.BrandModel;
import com.dallalix.teldatro.model.ProblemImageModel;
import com.dallalix.teldatro.model.ProblemModel;
import com.dallalix.teldatro.model.QAndAModel;
import com.dallalix.teldatro.ui.activity.contactorg.view.ProblemListView;
import com.dallalix.teldatro.ui.activity.presenter.PagedListPresenter;
import com.dallalix.teldatro.ui.adapter.QAndAAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QAndAActivity extends BaseRefreshMvpActivity implements QAndAListener, ProblemListView {

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;
    private QAndAAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Current depth: 0 is brands, 1 problems, 2 images. Only onQAndA and handleBackPressed change
     * it.
     */
    private int level = 0;
    private int selectedProblemId = 0;
    private int selectedBrandId = 0;

    /**
     * Kept so that back navigation can rebuild the level above without reloading. Images are not
     * kept, because back from level 2 rebuilds from problems.
     */
    private List<BrandModel> brands = new ArrayList<>();
    private List<ProblemModel> problems = new ArrayList<>();

    /**
     * Totals from the latest page of each level, compared with the row count in refreshState.
     */
    private int brandCount, problemCount, imageCount;

    @Override
    public Presenter createPresenter() {
        return createModel();
    }

    public PagedListPresenter createModel() {
        return new PagedListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.qa_select_device));
        initRecycler();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initListener(View root) {

    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void handleMessage(Message message) {
        // 4097 is the code the show methods and back handling post after changing the adapter
        // list, so the redraw runs on the handler.
        if (message.what == 4097) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBrands(List<BrandModel> data, boolean isRefresh, int count) {
        List<QAndAModel> tempdata = new ArrayList<>();
        brandCount = count;
        if (isRefresh) {
            brands.clear();
            adapter.clearList();
        }
        // Rows are built from the new page only, so when isRefresh is false earlier items
        // already in the adapter are kept as they are.
        brands.addAll(data);
        for (BrandModel item : data) {
            tempdata.add(new QAndAModel(item));
        }
        adapter.getList().addAll(tempdata);
        refreshState();
        handler.sendEmptyMessage(4097);
    }

    @Override
    public void showProblems(List<ProblemModel> data, boolean isRefresh, int count) {
        problemCount = count;
        // Titles switch when the page arrives, not when the row is tapped.
        setTitle(getResources().getString(R.string.qa_select_question));
        List<QAndAModel> tempdata = new ArrayList<>();
        if (isRefresh) {
            problems.clear();
            adapter.clearList();
        }
        problems.addAll(data);
        for (ProblemModel item : data) {
            tempdata.add(new QAndAModel(item));
        }
        adapter.getList().addAll(tempdata);
        refreshState();
        handler.sendEmptyMessage(4097);
    }

    @Override
    public void showProblemImages(List<ProblemImageModel> data, boolean isRefresh, int count) {
        imageCount = count;
        setTitle(getResources().getString(R.string.qa_select_method));
        List<QAndAModel> tempdata = new ArrayList<>();
        // No image list is cached, since back from level 2 rebuilds rows from problems.
        if (isRefresh) {
            adapter.clearList();
        }
        for (ProblemImageModel item : data) {
            tempdata.add(new QAndAModel(item));
        }
        adapter.getList().addAll(tempdata);
        refreshState();
        handler.sendEmptyMessage(4097);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        Log.e("JORDAN", "refreshList");
        // Levels outside 0 to 2 issue no request.
        switch (level) {
            case 0:
                ((PagedListPresenter) getPresenter()).loadBrands(this, isRefresh);
                break;
            case 1:
                ((PagedListPresenter) getPresenter()).loadProblems(this, selectedBrandId, isRefresh);
                break;
            case 2:
                ((PagedListPresenter) getPresenter()).loadProblemImages(this, selectedProblemId, isRefresh);
                break;
            default:
                break;
        }
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QAndAAdapter(this, this);
        LiveListDividerItemDecoration mDivider = new LiveListDividerItemDecoration(this, R.color.main_bg_color, R.dimen.dp02);
        recyclerView.addItemDecoration(mDivider);
        recyclerView.setAdapter(adapter);
        setRefreshStateDelayed(true, permissionRequestCode);
        setRefreshEnabled(true, false);

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onQAndA(QAndAModel data, int pos) {
        // Type 0 is a brand row and type 1 a problem row. Each records the picked id, moves one
        // level down and loads that level with refresh, which clears the old rows. Any other type
        // does nothing.
        switch (data.getType()) {
            case 0:
                selectedBrandId = ((BrandModel) data.getData().get(data.getType())).getId();
                level = 1;
                loadData(true);
                break;
            case 1:
                selectedProblemId = ((ProblemModel) data.getData().get(data.getType())).getId();
                level = 2;
                loadData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Level 0 returns true. Levels 1 and 2 step up, swap in rows rebuilt from the cached list,
        // restore that level's title and return false; paging is then judged against the count
        // last stored for that level.
        List<QAndAModel> tempdata = new ArrayList<>();
        switch (level) {
            case 0:
                return true;
            case 1:
                level = 0;
                for (BrandModel item : brands) {
                    tempdata.add(new QAndAModel(item));
                }
                adapter.getList().clear();
                adapter.getList().addAll(tempdata);
                refreshState();
                handler.sendEmptyMessage(4097);
                setTitle(getResources().getString(R.string.qa_select_device));
                return false;
            case 2:
                level = 1;
                for (ProblemModel item : problems) {
                    tempdata.add(new QAndAModel(item));
                }
                adapter.getList().clear();
                adapter.getList().addAll(tempdata);
                refreshState();
                handler.sendEmptyMessage(4097);
                setTitle(getResources().getString(R.string.qa_select_question));
                return false;
            default:
                return true;
        }
    }

    /**
     * Load more stays enabled only while the level's total exceeds the rows shown. For example,
     * brandCount 25 with 20 rows enables it and 25 rows disables it, so this must run after rows
     * are added. An empty list shows the empty state, and the refresh indicator is stopped on
     * every call.
     */
    private void refreshState() {
        switch (level) {
            case 0:
                if (brandCount > adapter.getList().size()) {
                    setRefreshEnabled(true, true);
                } else {
                    setRefreshEnabled(true, false);
                }
                break;
            case 1:
                if (problemCount > adapter.getList().size()) {
                    setRefreshEnabled(true, true);
                } else {
                    setRefreshEnabled(true, false);
                }
                break;
            case 2:
                if (imageCount > adapter.getList().size()) {
                    setRefreshEnabled(true, true);
                } else {
                    setRefreshEnabled(true, false);
                }
                break;
            default:
                break;
        }
        if (adapter.getItemCount() == 0) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
        setRefreshState(false);
    }
}
