/*
 * CruiseRecordPresenter sends it record pages with a refresh flag, error text, date labels typed 1
 * for start and 2 for end, and user and shop names with a toggle flag.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import com.dallalix.teldatro.module.cruiseshop.model.CheckAndProblemAppData;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface CruiseRecordView extends BaseView {

    void showCheckAndProblems(List<CheckAndProblemAppData> data, boolean refresh);

    void showError(String msg);

    void showDate(String date, Integer type);

    void showUserNames(String names, boolean toggle);

    void showShopName(String name, boolean toggle);
}
