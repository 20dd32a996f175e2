/*
 * Extends BaseSwipeFragment with every overridden callback left empty, so it loads no data and
 * ignores clicks, handler messages, visibility changes and network errors; any behaviour it has
 * comes from the base class.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.teldatro.framework.network.NetworkResponse;

public class PlaceholderFragment extends BaseSwipeFragment {
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError obj) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void loadData() {

    }
}
