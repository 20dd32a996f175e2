/*
 * Binds one row per data point: up to four vertical bars with value labels and the x label
 * underneath. The bars are scaled so that the largest value across all four series in the data
 * reaches 150dp. computeMaxValue sets the shared scale at construction and on each non-null
 * setData, and setBarHeight reads it while rows are bound. setLineVisibility switches series on or
 * off and rebinds every row. scrollToItem aligns a given row with the top of the list, finishing
 * through a one-shot scroll listener when the row starts below the screen.
 */
package com.dallalix.teldatro.membership.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.XY4StatisticalChartVo;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

import java.util.List;

import com.teldatro.framework.utils.DensityUtils;

/**
 * 客流统计线图adapter
 */
public class CustomerStatisticalChartAdapter extends DelegateRecyclerAdapter<XY4StatisticalChartVo.XY4Statistical> {


    /**
     * Visibility of the four series, each paired with one field of a data point as the bind code
     * maps them: total with Y4, new with Y, hot user with Y2, vip with Y3.
     */
    private boolean showTotal = true;
    private boolean showNew = true;
    private boolean showHotUser = true;
    private boolean showVip = true;

    /**
     * Pixel height of the tallest possible bar, 150dp converted at the device density; at a
     * density of 2 it is 300px.
     */
    private float maxBarHeight = 0;

    /**
     * Largest of Y, Y2, Y3 and Y4 over every data point, counted whether or not a series is
     * hidden; 0 means no bar gets any height.
     */
    private int maxValue = 0;


    /**
     * Set only when the target row lies below the visible range, so the scroll listener applies
     * the final offset after the jump; cleared as soon as it is used.
     */
    private boolean pendingScroll = false;

    private RecyclerView.OnScrollListener scrollListener;

    public CustomerStatisticalChartAdapter(Context context  , boolean showTotal , boolean showNew , boolean showHotUser , boolean showVip) {
        super(context);
        this.showTotal = showTotal;
        this.showNew = showNew;
        this.showHotUser = showHotUser;
        this.showVip = showVip;
        maxBarHeight = DensityUtils.dip2px(context , 150f);
        // Scales from whatever list the base adapter already holds, so bars have a scale even
        // before setData is called.
        computeMaxValue();
        addItemViewDelegate(new ItemViewDelegate<XY4StatisticalChartVo.XY4Statistical>() {
            @Override
            public void convert(RecyclerViewHolder holder, XY4StatisticalChartVo.XY4Statistical xy4Statistical, int position) {

                // INVISIBLE rather than GONE keeps a hidden series' slot, so the remaining bars
                // stay in the same columns on every row.
                setTextVisibility(holder.getView(R.id.item_member_ship_customer_line_total_v) , holder.getView(R.id.item_member_ship_customer_line_total_tv) , CustomerStatisticalChartAdapter.this.showTotal);
                setTextVisibility(holder.getView(R.id.item_member_ship_customer_line_new_v) , holder.getView(R.id.item_member_ship_customer_line_new_tv) , CustomerStatisticalChartAdapter.this.showNew);
                setTextVisibility(holder.getView(R.id.item_member_ship_customer_line_hot_user_v) , holder.getView(R.id.item_member_ship_customer_line_hot_user_tv) , CustomerStatisticalChartAdapter.this.showHotUser);
                setTextVisibility(holder.getView(R.id.item_member_ship_customer_line_vip_v) , holder.getView(R.id.item_member_ship_customer_line_vip_tv) , CustomerStatisticalChartAdapter.this.showVip);


                // Every row reads the same maxValue, so bars in all rows share one scale.
                setBarHeight(holder.getView(R.id.item_member_ship_customer_line_total_v) , xy4Statistical.getY4() , CustomerStatisticalChartAdapter.this.showTotal);
                setBarHeight(holder.getView(R.id.item_member_ship_customer_line_new_v) , xy4Statistical.getY() , CustomerStatisticalChartAdapter.this.showNew);
                setBarHeight(holder.getView(R.id.item_member_ship_customer_line_hot_user_v) , xy4Statistical.getY2() , CustomerStatisticalChartAdapter.this.showHotUser);
                setBarHeight(holder.getView(R.id.item_member_ship_customer_line_vip_v) , xy4Statistical.getY3() , CustomerStatisticalChartAdapter.this.showVip);

                holder.setText(R.id.item_member_ship_customer_line_total_tv , String.valueOf(xy4Statistical.getY4()));
                holder.setText(R.id.item_member_ship_customer_line_new_tv , String.valueOf(xy4Statistical.getY()));
                holder.setText(R.id.item_member_ship_customer_line_hot_user_tv , String.valueOf(xy4Statistical.getY2()));
                holder.setText(R.id.item_member_ship_customer_line_vip_tv , String.valueOf(xy4Statistical.getY3()));

                holder.setText(R.id.item_member_ship_customer_time_tv , xy4Statistical.getX());

            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_customer;
            }

            @Override
            public boolean isForViewType(XY4StatisticalChartVo.XY4Statistical xy4Statistical, int position) {
                return true;
            }
        });
    }

    /**
     * Rebinds all rows because both bar heights and label visibility read these flags in convert.
     */
    public void setLineVisibility(boolean showTotal , boolean showNew , boolean showHotUser , boolean showVip){
        this.showTotal = showTotal;
        this.showNew = showNew;
        this.showHotUser = showHotUser;
        this.showVip = showVip;
        notifyDataSetChanged();
    }

    /**
     * Height is value × maxBarHeight / maxValue, truncated to int; with maxBarHeight 300px and
     * maxValue 60, a value of 20 gives 20 × 5 = 100px. Hidden series, zero values and an all-zero
     * data set get height 0. The view's layout params must be RelativeLayout params or the cast
     * fails.
     */
    private void setBarHeight(View view , int linePeopleNum , boolean visible){
        if(visible && maxValue != 0 && linePeopleNum != 0){
            float percent = maxBarHeight / maxValue;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = (int) (linePeopleNum * percent);
            view.setLayoutParams(layoutParams);
        }else{
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = 0;
            view.setLayoutParams(layoutParams);
        }
    }

    private void setTextVisibility(View lineView , View textView , boolean visible){
        lineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        textView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // 取所有数据中的最大值，用于计算柱子高度比例
    private void computeMaxValue() {
        // Reset first, so a new data set with smaller values shrinks the scale; negative values
        // never raise it above 0.
        maxValue = 0;
        for(XY4StatisticalChartVo.XY4Statistical xy4Statistical : data){
            if(xy4Statistical.getY() > maxValue){
                maxValue = xy4Statistical.getY();
            }
            if(xy4Statistical.getY2() > maxValue){
                maxValue = xy4Statistical.getY2();
            }
            if(xy4Statistical.getY3() > maxValue){
                maxValue = xy4Statistical.getY3();
            }
            if(xy4Statistical.getY4() > maxValue){
                maxValue = xy4Statistical.getY4();
            }
        }

    }

    @Override
    public void setData(List<XY4StatisticalChartVo.XY4Statistical> data) {
        if (data != null) {
            // The scale is recomputed before notifying, because rows bound during the refresh read
            // maxValue.
            this.data = data;
            computeMaxValue();
            notifyDataSetChanged();
        } else {
            // A null list empties the current list in place; maxValue keeps its old value, which
            // no row reads while the list is empty.
            this.data.clear();
            notifyDataSetChanged();
        }


    }


    /**
     * Brings the row at position to the top edge of the RecyclerView; the layout manager must be a
     * LinearLayoutManager.
     */
    public void scrollToItem(RecyclerView recyclerView, final int position) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        // Drops any alignment still pending from an earlier call.
        pendingScroll = false;

        // Rows at or above the first visible one: scrollToPosition places the row at the top edge
        // directly.
        if (position <= firstItemPosition) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItemPosition) {
            // Visible row: its child index is its offset from the first visible row, and scrolling
            // by that child's top moves it to the top; e.g. first 3, position 5 gives child 2,
            // whose top of 240px means a 240px scroll.
            int top = recyclerView.getChildAt(position - firstItemPosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // Row below the screen: scrollToPosition only brings it into view at the bottom, so
            // the remaining offset is applied in onScrolled once it is laid out.
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }

        // Each call replaces the previous listener, so only one is attached at a time. It
        // only acts while pendingScroll is set.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingScroll) {
                    // Cleared before scrollBy, which fires onScrolled again; otherwise the
                    // listener would keep scrolling.
                    pendingScroll = false;
                    // The child index is recomputed after the jump; the bounds check skips the
                    // offset if the row is still not attached.
                    int n = position - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

}
