/*
 * Declares the subscription list screen's callbacks; paging is signalled through the clear flag,
 * and a deletion reports only the row index, so the screen removes that row itself.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import com.dallalix.teldatro.result.CruiseSubscribeListBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * Report subscriptions list: a page loaded (clear: it replaces the list), a failed load, and the
 * row of a deleted subscription.
 */
public interface CruiseSubscribeListView extends BaseView {

    void onSubscribesLoaded(List<CruiseSubscribeListBean> list, boolean clear);

    void onLoadError(String message);

    void onDeleteSuccess(int index);
}
