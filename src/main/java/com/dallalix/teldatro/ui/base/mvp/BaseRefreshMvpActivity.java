/*
 * Extends BaseMvpActivity with the state view's retry wiring and with thin public wrappers, each
 * forwarding to one BaseMvpActivity method, so presenters and screens can drive refresh, title and
 * click handling under several names. initFields is the set-up point: after the superclass's own
 * steps it wires retry, applies isRefreshEnabled, then hands the launch intent's extras to
 * onInitData.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.widgets.StateView;

/**
 * Presenter screen with a pull-to-refresh list (the layout's smart_refresh_layout, wired by
 * BaseActivity to onRefresh/onLoadMore) and a StateView (id stateview) for the loading, empty,
 * retry and content states; the StateView's retry button calls onRetry.
 *
 * @param <P> the presenter type getPresenter() returns
 */
public abstract class BaseRefreshMvpActivity<P> extends BaseMvpActivity<P, BaseView> {

    @Bind(R.id.stateview)
    protected StateView mStateView;

    @Override
    protected void initFields() {
        super.initFields();
        // mStateView stays null on layouts without the stateview id, so retry is wired only when
        // the view was found.
        if (mStateView != null) {
            mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    onRetry();
                }
            });
        }
        // Only a false answer has an effect: pulling and load-more are both switched off, while
        // true leaves the switches as they were.
        if (!isRefreshEnabled()) {
            setRefreshEnabled(false, false);
        }
        // The extras are null both when there is no intent and when the intent carries none, so
        // onInitData must accept null.
        onInitData(getIntent() != null ? getIntent().getExtras() : null);
    }

    protected void onInitData(android.os.Bundle extras) {
    }

    @Override
    protected boolean isDataAfterViews() {
        return true;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /** The presenter kept at creation (a screen's own getPresenter may make a new one). */
    public P getCurrentPresenter() {
        return super.getPresenter();
    }

    public void enableRefresh(boolean refresh, boolean loadMore) {
        setRefreshEnabled(refresh, loadMore);
    }

    /**
     * true starts the refresh animation (and so onRefresh); false ends refresh and load-more.
     */
    public void setRefreshing(boolean refreshing) {
        setRefreshState(refreshing);
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void toggleTitleArrow() {
        toggleTitleAction();
    }

    /**
     * Sends the clicks of these views to onClick.
     */
    public void setClickViews(View... views) {
        for (View view : views) {
            if (view != null) {
                // Null entries are skipped, so optional views can be passed as they are; every
                // click goes to this activity's onClick.
                view.setOnClickListener(this);
            }
        }
    }

    public void bindClickViews(View... views) {
        // bindClickViews and setOnClickListeners are other names for setClickViews.
        setClickViews(views);
    }

    public void setOnClickListeners(View... views) {
        setClickViews(views);
    }

    /** Ends the loading state: the content shows. */
    public void hideLoading() {
        if (mStateView != null) {
            mStateView.showContent();
        }
    }

    /**
     * Starts (true) or ends (false) the refresh after delayed milliseconds.
     */
    public void startRefresh(boolean refresh, int delayed) {
        setRefreshStateDelayed(refresh, delayed);
    }

    /**
     * The plain list (toolbar, smart_refresh_layout holding recycleview, stateview) of the screens
     * that name no layout of their own.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refresh_list;
    }
}
