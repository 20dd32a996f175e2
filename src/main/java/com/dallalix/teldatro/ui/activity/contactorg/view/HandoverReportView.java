/*
 * The presenter returns to the screen the loaded report, a date chosen in the picker and a chosen
 * user, each through its own call.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.handover.HandoverBookReportModel;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Handover book report screen: the report, a picked date and a picked user.
 */
public interface HandoverReportView extends BaseView {

    void showReport(HandoverBookReportModel model);

    /** newDate as yyyy-MM-dd; maxOrMaxDate tells which bound was picked. */
    void showStatus(String newDate, Integer maxOrMaxDate);

    /**
     * The user picked for the report.
     */
    void showUser(User user);
}
