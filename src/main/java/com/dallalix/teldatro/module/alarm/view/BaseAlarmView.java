/*
 * Adds showing an error and hiding loading to BaseView.
 */
package com.dallalix.teldatro.module.alarm.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface BaseAlarmView extends BaseView {

	void showError(String error);

	void hideLoading();

}
