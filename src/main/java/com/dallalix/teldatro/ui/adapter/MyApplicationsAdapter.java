/*
 * Mixed-type recycler list: getItemViewType picks a date header or an application row from the
 * item's class, and onCreateViewHolder inflates the matching layout and wires clicks only for
 * applications. onBindViewHolder runs the base class's binding first and then fills the row.
 * isHistory, fixed at construction, decides which time text an application shows.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ApplyDateEntity;
import com.dallalix.teldatro.model.UserApplyEntity;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.util.StringUtils;

import java.util.List;

/**
 * The rows of MyApplicationsFragment: month headers (ApplyDateEntity) and applications
 * (UserApplyEntity: its title or type, the applicant, and its time span, or for the history its
 * creation time). setList appends a page, as the fragment hands over one page at a time and
 * clears the list itself before a refresh.
 */
public class MyApplicationsAdapter extends ClickableRecyclerAdapter<Object> {

    private static final int TYPE_DATE = 0;
    private static final int TYPE_APPLY = 1;

    private final boolean isHistory;

    public MyApplicationsAdapter(Activity activity, boolean isHistory) {
        super(activity);
        this.isHistory = isHistory;
    }

    @Override
    public void setList(List<Object> list) {
        // The identity check keeps the adapter's own list, passed back in, from being added to
        // itself and doubled; null only redraws.
        if (list != null && list != mList) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an ApplyDateEntity counts as an application, which is why
        // onBindViewHolder casts it to UserApplyEntity.
        return mList.get(position) instanceof ApplyDateEntity ? TYPE_DATE : TYPE_APPLY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_DATE ? R.layout.item_my_application_date : R.layout.item_my_application;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (viewType == TYPE_APPLY) {
            // Only application rows get the adapter's own click handler, so date headers can't be
            // tapped.
            view.setOnClickListener(this);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Object item = mList.get(position);
        View view = holder.itemView;
        if (item instanceof ApplyDateEntity) {
            ((TextView) view.findViewById(R.id.item_my_application_date)).setText(((ApplyDateEntity) item).dateStr);
            return;
        }
        UserApplyEntity apply = (UserApplyEntity) item;
        // An empty task name falls back to the text for the application's source type.
        String title = StringUtils.isEmpty(apply.taskName) ? AttendanceTexts.getLeaveTypeText(apply.sourceType) : apply.taskName;
        ((TextView) view.findViewById(R.id.item_my_application_title)).setText(title);
        ((TextView) view.findViewById(R.id.item_my_application_name)).setText(apply.showName);
        // History rows show the creation time; the others show start and end joined by " - ", e.g.
        // "09:00 - 18:00", or nothing when the start is empty, even if the end is set.
        String time = isHistory ? apply.createTime4Show
                : (StringUtils.isEmpty(apply.startWork4Show) ? "" : apply.startWork4Show + " - " + apply.afterWork4Show);
        ((TextView) view.findViewById(R.id.item_my_application_time)).setText(time);
    }
}
