/*
 * Callbacks for a page of subscriptions with a refresh flag, an error message, a count, and the
 * empty state.
 */
package com.dallalix.teldatro.module.cruiseshop.view2;

import com.dallalix.teldatro.result.CruiseSubscribeListBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface CruiseSubscribeListView extends BaseView {

    void showSubscribes(List<CruiseSubscribeListBean> subscribes, boolean refresh);

    void showError(String msg);

    void showCount(int size);

    void showEmpty();
}
