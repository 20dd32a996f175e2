/*
 * Declares an interface that adds no methods to those of BaseView.
 */
package com.dallalix.teldatro.module.base.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface ModuleView extends BaseView {

}
