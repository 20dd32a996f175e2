/*
 * Callbacks that ShopReportDetailPresenter uses to hand detail and save results to the screen. The
 * save argument of showPaper is the flag that was passed to loadPaper.
 */
package com.dallalix.teldatro.module.shopreport.view;

import com.dallalix.teldatro.module.shopreport.model.ShopPaperModel;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface ShopReportDetailView extends BaseView {

    void showDetail(ShopReportListModel data);

    void showDetailError(String data);

    void showPaper(ShopPaperModel data, boolean save);

    void showSaveError(String data);

}
