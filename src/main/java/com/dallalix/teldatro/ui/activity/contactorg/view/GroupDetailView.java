/*
 * The screen gets the whole fetched list of groups in one call and draws from it.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.tencent.TIMGroupDetailInfo;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Shows the details of the IM groups GroupFriendPresenter loaded.
 */
public interface GroupDetailView extends BaseView {

    void showGroupDetails(List<TIMGroupDetailInfo> data);
}
