/*
 * Adds pull-to-refresh to the toolbar base screen. It runs after the parent's initFields has set
 * the content view, then looks up two optional refresh layouts by id and routes their gestures to
 * onRefreshData and onLoadMoreData, which subclasses override. The SmartRefreshLayout handles both
 * refresh and load-more through the refresh-state methods. The MultiSwipeRefreshLayout handles
 * only refresh, through setSwipeRefreshing. Each of these methods does nothing when its layout is
 * absent from the screen.
 */
package com.dallalix.teldatro.ui.base;

import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.MultiSwipeRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class SwipeBaseActivity extends ToolbarActivity {

    /**
     * Both fields are null when the content view lacks the matching id. Each is assigned once, in
     * initRefreshLayout.
     */
    protected MultiSwipeRefreshLayout multiSwipeRefreshLayout2;
    public SmartRefreshLayout smartRefreshLayout2;

    @Override
    protected void initFields() {
        // The parent call must come first because it calls setContentView. Before that,
        // findViewById would find neither refresh layout.
        super.initFields();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        multiSwipeRefreshLayout2 = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The swipe layout is optional. Every later use checks this field for null first.
        if (multiSwipeRefreshLayout2 != null) {
            // The spinner scales in and stops 200 px from the top. The user must pull 600 px
            // before onRefresh fires.
            multiSwipeRefreshLayout2.setProgressViewEndTarget(true, 200);
            multiSwipeRefreshLayout2.setDistanceToTriggerSync(600);
            multiSwipeRefreshLayout2.setColorSchemeResources(R.color.refresh_progress_3, R.color.refresh_progress_2, R.color.refresh_progress_1);
            multiSwipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshData();
                }
            });
        }

        // smart refresh layout
        smartRefreshLayout2 = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.setEnableOverScrollBounce(true);
            smartRefreshLayout2.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Both layouts end in the same onRefreshData hook, so a screen may use either
                    // one.
                    SwipeBaseActivity.this.onRefreshData();
                }
            });
            smartRefreshLayout2.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout) {
                    SwipeBaseActivity.this.onLoadMoreData();
                }
            });
        }
    }

    @Override
    public void finishLoadMore() {
        if (smartRefreshLayout2 != null) {
            // Only the load-more footer is ended here; a running pull-to-refresh keeps its header.
            smartRefreshLayout2.finishLoadmore();
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        if (smartRefreshLayout2 != null) {
            // Load-more is closed before refresh, so one call ends whichever gesture started the
            // load.
            smartRefreshLayout2.finishLoadmore();
            smartRefreshLayout2.finishRefresh();
        }
    }

    @Override
    public void setRefreshStateDelayed(boolean refreshing, int delayed) {
        if (smartRefreshLayout2 == null) {
            return;
        }
        if (refreshing) {
            // The delay is in milliseconds and applies to starting a refresh or to ending both
            // indicators, depending on refreshing.
            smartRefreshLayout2.autoRefresh(delayed);
        } else {
            smartRefreshLayout2.finishLoadmore(delayed);
            smartRefreshLayout2.finishRefresh(delayed);
        }
    }

    @Override
    public void setRefreshState(boolean refreshing) {
        if (smartRefreshLayout2 == null) {
            return;
        }
        if (refreshing) {
            // A refresh starts with no delay. Stopping ends both indicators after a fixed 200 ms.
            smartRefreshLayout2.autoRefresh(0);
        } else {
            smartRefreshLayout2.finishLoadmore(200);
            smartRefreshLayout2.finishRefresh(200);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enablePullToRef, boolean enablePullToLoad) {
        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.setEnableRefresh(enablePullToRef);
            smartRefreshLayout2.setEnableLoadmore(enablePullToLoad);
        }
    }

    /**
     * Unlike setRefreshEnabled, this leaves load-more as it is.
     */
    public void setPullRefreshEnabled(boolean enable) {
        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.setEnableRefresh(enable);
        }
    }

    @Override
    public void setSwipeRefreshing(boolean refreshing) {
        if (multiSwipeRefreshLayout2 == null) {
            return;
        }
        // Switching off is posted 500 ms later on the view's queue, so the spinner stays visible
        // that long after the call. Switching on is immediate. A pending false still runs after a
        // later true.
        if (!refreshing) {
            multiSwipeRefreshLayout2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    multiSwipeRefreshLayout2.setRefreshing(false);
                }
            }, 500);
        } else {
            multiSwipeRefreshLayout2.setRefreshing(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This replaces the parent's home handling and does not hide the keyboard first. canFinish
        // can veto closing, but the event is consumed either way.
        if (item.getItemId() == android.R.id.home) {
            if (canFinish()) {
                ActivityCompat.finishAfterTransition(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both layouts' refresh listeners end here. A subclass does its loading in these hooks and
     * ends the indicators with setRefreshState(false), finishRefreshAndLoadMore or finishLoadMore.
     */
    @Override
    public void onRefreshData() {

    }

    @Override
    public void onLoadMoreData() {

    }
}
