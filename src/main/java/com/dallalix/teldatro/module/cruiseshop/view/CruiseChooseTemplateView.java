/*
 * Declares the template picker's screen callbacks: showTemplates hands over the list to display,
 * while the other three carry no data and only signal which outcome occurred.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * Template picker: the templates, a failed load, and the end of a subscribe (picked at once) or a
 * save (picked, then saved).
 */
public interface CruiseChooseTemplateView extends BaseView {

    void showTemplates(List<CruiseTemplateResult> results);

    void showError();

    void onSaveSuccess();

    void onSubscribeSuccess();
}
