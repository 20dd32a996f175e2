/*
 * CruiseReportPresenter calls showReports with each page and its refresh flag, and showError when
 * a load fails.
 */
package com.dallalix.teldatro.module.cruiseshop.view2;

import com.dallalix.teldatro.result.ReportMessage;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface CruiseReportView extends BaseView {

    void showReports(List<ReportMessage> messages, boolean refresh);

    void showError(String msg);

    void showRecordHint(String time, boolean show);
}
