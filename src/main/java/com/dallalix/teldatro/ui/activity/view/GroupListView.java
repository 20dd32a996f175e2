package com.dallalix.teldatro.ui.activity.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * View type of GroupListActivity; its presenter calls nothing on it.
 */
public interface GroupListView extends BaseView {
}
