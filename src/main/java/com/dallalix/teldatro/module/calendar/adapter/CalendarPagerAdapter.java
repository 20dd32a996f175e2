/*
 * Binds a list of TaskPeriod items from the base adapter's mList, but each row's own view is only
 * an inflated layout. The visible content comes from a fragment transaction on the activity's
 * support fragment manager. The position field is not the row position: it is passed unchanged to
 * every new fragment, so callers set it with setPosition before rows bind. Row creation and
 * binding are public methods that onCreateViewHolder and onBindViewHolder delegate to.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.fragment.CalendarListFragment;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;

/**
 * Recycler adapter that pages task periods; each bound row puts a new CalendarListFragment into
 * R.id.calendar_pager in place of the previous one.
 */
public class CalendarPagerAdapter extends BaseRecyclerAdapter {

    /**
     * Kept so each bind can reach the support fragment manager; the base adapter receives the same
     * activity as its context.
     */
    private FragmentActivity activity;

    /**
     * Starts at 0 and is shared by every bind, unlike the per-row position argument of
     * bindPeriodViewHolder.
     */
    private Integer position = 0;

    public CalendarPagerAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPeriodViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unconditional, so only holders made by createPeriodViewHolder may reach this
        // method.
        bindPeriodViewHolder((PeriodViewHolder) holder, position);
    }

    public PeriodViewHolder createPeriodViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_pager, parent, false);
        return new PeriodViewHolder(itemView);
    }

    /**
     * Each bind, including rebinds after scrolling, commits a replace transaction, so the new
     * fragment takes the place of earlier ones in the container.
     */
    public void bindPeriodViewHolder(PeriodViewHolder holder, int position) {
        // Entries in mList must be TaskPeriod instances or this cast throws.
        TaskPeriod period = (TaskPeriod) mList.get(position);
        CalendarListFragment fragment = CalendarListFragment.newInstance(this.position,period.getListData());
        FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.calendar_pager,fragment);
        transaction.commit();
    }


    public class PeriodViewHolder extends RecyclerView.ViewHolder {

        public PeriodViewHolder(View itemView) {
            super(itemView);
        }
    }
}
