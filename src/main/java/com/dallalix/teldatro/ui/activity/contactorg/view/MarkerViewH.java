package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * View type of a presenter that calls nothing on its view.
 */
public interface MarkerViewH extends BaseView {
}
