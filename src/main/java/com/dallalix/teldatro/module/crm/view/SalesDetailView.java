/*
 * Callbacks through which SalesDetailPresenter shows the sales detail bean and its line chart
 * data, plus a message method that the presenter does not call.
 */
package com.dallalix.teldatro.module.crm.view;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.dallalix.teldatro.model.CrmPersonSalesDetailBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface SalesDetailView extends BaseView{
    void showSalesDetail(CrmPersonSalesDetailBean bean);

    void showSalesChart(LineData data, List<Entry> listA, List<Entry> listT);

    void showMessage(String message);

}
