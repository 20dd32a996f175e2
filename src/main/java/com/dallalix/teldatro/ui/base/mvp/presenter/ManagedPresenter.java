/*
 * Gives screens a concrete presenter type: its initialize() does nothing, so it can be used with
 * no start-up work.
 */
package com.dallalix.teldatro.ui.base.mvp.presenter;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Presenter whose work is all in its own request methods: nothing to initialise beyond
 * BasePresenter's view and context handling.
 */
public class ManagedPresenter<V extends BaseView> extends BasePresenter<V> {

    @Override
    public void initialize() {
    }
}
