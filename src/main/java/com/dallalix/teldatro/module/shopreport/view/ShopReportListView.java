/*
 * Callbacks that ShopReportListPresenter uses to report list, delete, collect and share results.
 * The boolean named data carries the refresh flag in the list methods and the collect flag in the
 * collect methods.
 */
package com.dallalix.teldatro.module.shopreport.view;

import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface ShopReportListView extends BaseView {

    void showList(boolean data, List<ShopReportListModel> list);

    void showListError(boolean data, String message);

    void onCollectSuccess(boolean data, int position);

    void showCollectError(boolean data, String message);

    void onItemDeleted(int position);

    void showDeleteError(String message);

    void onDetailDeleted();

    void showShareLink(ShopReportListModel data, String shareId);

    void showError(String message);

}
