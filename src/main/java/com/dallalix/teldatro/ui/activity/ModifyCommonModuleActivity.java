/*
 * Lets the current user choose which module entries to keep, with a save action that sends the
 * choice. initViews sets up a three-column grid backed by ManagerAdapter2 and asks
 * ManagerModulePresenter to load modules for the user's token and a fixed list of codes. The
 * presenter hands the list to showManagers. Saving collects the ids of items marked with isRecent
 * 1 and submits them only when between one and four are marked. hideLoading then closes the page.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.ui.activity.contactorg.view.ManagerListView;
import com.dallalix.teldatro.ui.activity.presenter.ManagerModulePresenter;
import com.dallalix.teldatro.ui.adapter.ManagerAdapter2;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;

import java.util.List;

public class ModifyCommonModuleActivity extends BaseMvpActivity implements ManagerListView {


    @Bind(R.id.stateview_modify_common_module)
    StateView mStateView;
    @Bind(R.id.recyclerview_modify_common_module)
    RecyclerView mRecyclerView;

    private User user;
    /**
     * Holds the backtick-separated module codes sent with the load request. It is filled in
     * initViews.
     */
    private String moduleCodes = "";

    private ManagerAdapter2 adapter;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public ManagerModulePresenter newPresenter() {
        return new ManagerModulePresenter();
    }

    @Override
    protected void readArguments(Bundle args) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_common_module;
    }

    @Override
    protected void initViews() {

        // The current user's token is sent with the module request, so a user must be available
        // here.
        user = getCurrentUser();
        // module codes separated by backticks
        moduleCodes = "100`200`300`400`500";
        setTitle(R.string.commonmodule_modify);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(this,true));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new ManagerAdapter2(this);
        mRecyclerView.setAdapter(adapter);

        ((ManagerModulePresenter) getPresenter()).loadModules(this, user.getToken(), moduleCodes);
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onNetworkEvent(NetworkResponse.NetworkError networkError) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        // Reuses the commit item from the shared right-hand menu and relabels it as save.
        MenuItem menuItem = menu.findItem(R.id.action_commit);
        menuItem.setTitle(R.string.btn_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_commit: {
                int count = 0;
                StringBuilder stringBuilder = new StringBuilder();
                // Example: items with ids 7, 8, 9 and isRecent 1, 0, 1 give count 2 and temp
                // "7,9,". The trailing comma is sent as is.
                for (int i = 0;i<adapter.getList().size();i++) {
                    if (adapter.getList().get(i).getIsRecent() == 1) {
                        count ++;
                        stringBuilder.append(adapter.getList().get(i).getId()+",");
                    }
                }
                String temp = stringBuilder.toString();

                // More than four marked items, or none, shows a toast and submits nothing. The
                // event is still reported as handled.
                if (count > 4) {
                    ToastUtils2.show(ModifyCommonModuleActivity.this,getString(R.string.commonmodule_max));
                } else if (count <= 0){
                    ToastUtils2.show(ModifyCommonModuleActivity.this,getString(R.string.commonmodule_min));
                } else {
                    ((ManagerModulePresenter)getPresenter()).submitModules(this,temp);
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showManagers(List<ManagerItem> managerItems) {
        // Replaces the whole list and redraws every cell, rather than updating single items.
        adapter.clearList();
        adapter.setList(managerItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Closes the page whenever hideLoading is called.
        finish();
    }
}
