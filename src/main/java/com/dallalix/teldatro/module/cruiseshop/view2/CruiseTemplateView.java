/*
 * CruiseTemplatePresenter fills it with the template list and signals a failed load; after a pick,
 * it opens the edit screen for mode 0 or the add screen otherwise.
 */
package com.dallalix.teldatro.module.cruiseshop.view2;

import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface CruiseTemplateView extends BaseView {

    void showTemplates(List<CruiseTemplateResult> templates);

    void showLoadFailed();

    void showEditTemplate();

    void showAddTemplate();
}
