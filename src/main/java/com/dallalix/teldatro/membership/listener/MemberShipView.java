/*
 * View contract for member screens: loading, error, empty and message states, and member lists
 * shown plain, under a title, as search results, or as search models.
 */
package com.dallalix.teldatro.membership.listener;

import com.dallalix.teldatro.membership.model.MemberShipUserMergeModel;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface MemberShipView extends BaseView {
    void showError(String message);

    void showEmpty(String message);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showMembers(List<MemberShipUserMergeModel> models);

    void showMembersWithTitle(List<MemberShipUserMergeModel> memberships, String title);

    void showSearchResult(List<MemberShipUserMergeModel> memberships);

    void showSearchModels(List<MemberShipSearchModel> searchModels);
}
