/*
 * Supplies the fragment_file_recent layout to BaseRefreshFragment and leaves every view, data,
 * message and visibility hook empty, so it shows only what that layout declares.
 */
package com.dallalix.teldatro.module.filemanage.fragment;

import android.os.Message;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;

public class RecentFileFragment	extends BaseRefreshFragment {

    @Override
    protected int getLayoutId() {
        return 	R.layout.fragment_file_recent;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleMessage3(Message msg) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }
}
