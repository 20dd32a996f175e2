package com.dallalix.teldatro.ui.activity.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * View type of GroupApplyPresenter, which reports through GroupApplyUpdateEvent instead of the view.
 */
public interface GroupApplyView extends BaseView {
}
