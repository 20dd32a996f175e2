/*
 * Pages a RecyclerView that uses a LinearLayoutManager by asking for the next page when the end of
 * the list is near. Each onScrolled call reads the counts again from the view and the layout
 * manager. The loading flag blocks new requests until the item count grows past previousTotal.
 * After that, onLoadMore gets an incremented page number. loading starts true, so the first
 * request waits until the list has more than zero items.
 */
package com.dallalix.teldatro.callback;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    int totalCount;
    int visibleCount;
    int firstVisiblePosition;
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int currentPage = 1;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleCount = recyclerView.getChildCount();
        totalCount = layoutManager.getItemCount();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (loading) {
            if (totalCount > previousTotal) {
                loading = false;
                previousTotal = totalCount;
            }
        }
        // Fires once the unseen items fit within the first visible position. For example, with 20
        // items, 5 visible and the first visible at 15, the test 15 <= 15 passes, page becomes 2,
        // and loading blocks repeats until the count exceeds 20.
        if (!loading && (totalCount - visibleCount)<= (firstVisiblePosition)) {//第一个可见卡片起始位置 + 可见卡片数量 = 最后一个卡片所在位置
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    /**
     * A caller can lower this baseline so that a smaller reloaded list still counts as growth at
     * the check above.
     */
    public void setPreviousTotal(int previousTotal){
        this.previousTotal = previousTotal;
    }

    public abstract void onLoadMore(int page);

}
