/*
 * Fills each row of a list with one ActivityModel: CommonAdapter inflates the given row layout for
 * each item and calls convert, which writes only the item's name into the row's text view.
 */
package com.dallalix.teldatro.membership.adapter;

import android.content.Context;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.ActivityModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ActivityListAdapter extends CommonAdapter<ActivityModel> {

    public ActivityListAdapter(Context context, int layoutResId, List<ActivityModel> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ActivityModel activityModel, int position) {
        holder.setText(R.id.item_activities_list_text,activityModel.getName());
    }
}
