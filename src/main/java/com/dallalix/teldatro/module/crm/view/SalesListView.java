/*
 * Callbacks through which SalesListPresenter shows the area list and a page of sales records with
 * four preformatted total strings.
 */
package com.dallalix.teldatro.module.crm.view;

import com.dallalix.teldatro.model.CrmSaleListBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface SalesListView extends BaseView {
    void showSalesList(List<CrmSaleListBean.Content> list,boolean isLoadMore,String monthCompete,String monthTarget,String yearCompete,String yearTarget);

    void showAreas(List<String> list);

}
