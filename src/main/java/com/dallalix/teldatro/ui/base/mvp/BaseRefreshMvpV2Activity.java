/*
 * Keeps the paging state (pageNumber, pageCount) that the refresh and load-more paths set before
 * calling the request hooks. dispatchResult later reads that state to decide whether to clear the
 * list, step the page back or offer more pages. The adapter is created on first use, and dataList
 * points at the adapter's own list, so a subclass appending to dataList fills the adapter
 * directly.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallalix.teldatro.ui.adapter.BaseSectionAdapter;

import java.util.List;

/**
 * Paged list screen: a RecyclerView (id recycleview) over the screen's BaseSectionAdapter, pull
 * to refresh reloads page 1, pulling up loads the next page while pageNumber < pageCount.
 * The screen asks for a page in requestPage / requestData, and hands the answer to
 * dispatchResult, which gives it to the screen's data hook (the screen appends to dataList and
 * sets pageCount), then refreshes the list and the empty / retry state.
 *
 * @param <P> the presenter type getPresenter() returns
 * @param <T> the list item type
 */
public abstract class BaseRefreshMvpV2Activity<P, T> extends BaseRefreshMvpActivity<P> {

    /**
     * Null when the layout has no recycleview; setupViews then skips all list wiring.
     */
    protected RecyclerView mRecyclerView;
    /**
     * The same list object as the adapter's dataList, assigned only once getAdapter() has run; it
     * is null before that.
     */
    protected List<T> dataList;
    protected int pageNumber = 1;
    /**
     * Set by the screen's onDataLoaded from the answer, and load-more stops once pageNumber
     * reaches it. It starts at 1, so if it is never updated only one page is ever requested.
     */
    protected int pageCount = 1;

    private BaseSectionAdapter<T> adapter;

    public abstract BaseSectionAdapter createAdapter();

    @SuppressWarnings("unchecked")
    public BaseSectionAdapter<T> getAdapter() {
        // Created on first use and then reused, so setupViews and dispatchResult share one adapter
        // and one list.
        if (adapter == null) {
            adapter = createAdapter();
            dataList = adapter.dataList;
        }
        return adapter;
    }

    public int getPageSize() {
        return 20;
    }

    public int getTitleRes() {
        return 0;
    }

    public int getTitleResId() {
        return getTitleRes();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
        if (mRecyclerView != null) {
            // A layout manager set in the layout XML is kept; only a missing one is replaced by a
            // vertical linear manager.
            if (mRecyclerView.getLayoutManager() == null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
            getAdapter().setRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(getAdapter());
        }
    }

    /**
     * Loads the first page.
     */
    @Override
    protected void loadData() {
        refresh(true);
    }

    public void refresh() {
        refresh(true);
    }

    /**
     * Starts again from page 1; with showLoading the StateView shows the spinner meanwhile.
     */
    public void refresh(boolean showLoading) {
        if (showLoading && mStateView != null) {
            mStateView.showLoading();
        }
        // Reset before the request so the hooks receive page 1 and dispatchResult clears the old
        // rows.
        pageNumber = 1;
        request(1);
    }

    @Override
    public void onRefresh() {
        // Same reset as refresh, but it leaves the StateView alone.
        pageNumber = 1;
        request(1);
    }

    @Override
    public void onLoadMore() {
        // Example: with pageCount 3 and pageNumber 3 nothing is requested and only the indicator
        // stops; with pageNumber 2 it becomes 3 and page 3 is requested.
        if (pageNumber < pageCount) {
            pageNumber++;
            request(0);
        } else {
            setRefreshState(false);
        }
    }

    /**
     * @param type 1 for a reload from page 1, 0 for the next page
     */
    private void request(int type) {
        // All three hooks are called every time; a screen overrides whichever fits, and the others
        // do nothing.
        requestPage(this, pageNumber, getPageSize());
        requestData(this, type, pageNumber);
        requestData(this);
    }

    public void requestPage(com.oblaria.okhttplib.okhttp.RequestContext context, int pageNumber, int pageSize) {
    }

    public void requestData(com.oblaria.okhttplib.okhttp.RequestContext context, int type, int pageNumber) {
    }

    public void requestData(com.oblaria.okhttplib.okhttp.RequestContext context) {
    }

    /**
     * The answer to a page request: null comes at its start (requestId 0) and when it failed (2).
     */
    public void dispatchResult(int requestId, Object result) {
        // Stops the refresh and load-more indicators first, whatever the outcome.
        setRefreshState(false);
        if (result == null) {
            // A failed later page is given back, so the next pull-up asks for the same page again.
            // For example, if page 3 fails, pageNumber goes back to 2 and the next load-more
            // retries page 3. Page 1 is never stepped below 1.
            if (requestId == 2 && pageNumber > 1) {
                pageNumber--;
            }
            // The retry state shows only when nothing is on screen; a failed later page leaves the
            // loaded rows visible.
            if (mStateView != null && getAdapter().dataList.isEmpty()) {
                mStateView.showRetry();
            }
            return;
        }
        // Page 1 replaces the list; later pages are added by onDataLoaded onto the rows already
        // there.
        if (pageNumber == 1) {
            getAdapter().dataList.clear();
        }
        onDataLoaded(result);
        showStatistics(result);
        showAttendance(result);
        getAdapter().notifyDataSetChanged();
        // Load-more stays enabled only while pages remain, judged by the pageCount that
        // onDataLoaded has just set.
        setRefreshEnabled(true, pageNumber < pageCount);
        if (mStateView != null) {
            if (getAdapter().dataList.isEmpty()) {
                mStateView.showEmpty();
            } else {
                mStateView.showContent();
            }
        }
    }

    /**
     * Success and error both go through dispatchResult, so a null result from either path is
     * handled the same way.
     */
    public void showResult(int requestId, Object result) {
        dispatchResult(requestId, result);
    }

    public void onError(int requestId, Object result) {
        dispatchResult(requestId, result);
    }

    public void onDataLoaded(Object result) {
    }

    public void showStatistics(Object result) {
    }

    public void showAttendance(Object result) {
    }
}
