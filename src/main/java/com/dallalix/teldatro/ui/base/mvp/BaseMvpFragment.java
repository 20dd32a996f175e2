/*
 * Maps BaseRefreshMvpFragment's hooks onto a second set of names. Each override forwards one base
 * hook to an empty method that a subclass fills in, so the base's order and its once-only first
 * load still apply. The presenter comes from newPresenter. The title-bar and lazy-load switches
 * are plain overridable answers that default to false.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.view.View;

import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;

/**
 * Presenter fragment with the lifecycle of BaseRefreshMvpFragment, under the hook names its
 * fragments use: the view is inflated (onViewInflated), listeners set (setListeners), then
 * onInitialize and loadData run on the first load (on first visibility when
 * isLazyLoadEnabled()).
 *
 * @param <V> the view type the presenter drives
 * @param <P> the presenter type getPresenter() returns
 */
public abstract class BaseMvpFragment<V, P> extends BaseRefreshMvpFragment<P> {

    @Override
    public Presenter createPresenter() {
        // A null from newPresenter is allowed: BaseRefreshMvpFragment.onCreate then attaches
        // nothing and skips every presenter call, but getPresenter throws.
        return newPresenter();
    }

    public Presenter newPresenter() {
        return null;
    }

    /**
     * Whether the fragment's layout carries its own title bar.
     */
    protected boolean hasTitleBar() {
        return isTitleBarEnabled();
    }

    protected boolean isTitleBarEnabled() {
        return false;
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected boolean isLazyLoad() {
        // The base reads this in onActivityCreated; when true, the first load waits until
        // setUserVisibleHint(true) arrives.
        return isLazyLoadEnabled();
    }

    @Override
    protected void bindView(View root) {
        onViewInflated(root);
    }

    protected void onViewInflated(View root) {
    }

    @Override
    protected void addEvents() {
        setListeners();
    }

    protected void setListeners() {
    }

    @Override
    protected void onFirstLoad() {
        // Runs at most once per fragment instance because the base's dataLoaded flag guards it,
        // and onInitialize always runs before loadData.
        onInitialize();
        loadData();
    }

    protected void onInitialize() {
    }

    protected void loadData() {
    }

    @Override
    protected void onViewClick(View view) {
        // Reached through the base's onClick for views registered with setOnClickListeners.
        onClick4(view);
    }

    protected void onClick4(View view) {
    }

    /**
     * Asks for the permissions (explaining why when the system suggests it), then calls back.
     */
    public void requestPermissions(String rationale, PermissionCallback callback, String... permissions) {
        checkAndRequestPermissions(rationale, callback, permissions);
    }
}
