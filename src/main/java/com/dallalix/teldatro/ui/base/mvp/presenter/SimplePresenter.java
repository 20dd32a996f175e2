/*
 * Concrete presenter for the base view type, with an empty initialize.
 */
package com.dallalix.teldatro.ui.base.mvp.presenter;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public class SimplePresenter extends BasePresenter<BaseView> {
	
	@Override
	public void initialize() {
		
	}
	
}
