/*
 * Shows cruise shop inspection records, one row per entry in mList, with a single row type.
 * onCreateViewHolder inflates the item layout into a CruiseDetailViewHolder, whose constructor
 * binds its views. onBindViewHolder casts the holder back and fills it from the entry at that
 * position. A row is either a summary line or a full record with name, status, score, rules,
 * photos, description and check time. Both branches set the visibility of both blocks because a
 * recycled holder keeps the state of its previous entry.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopDBviewListObj;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.PhotoGridAdapter3;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.teldatro.framework.widgets.NoneScrollListView;

public class CruiseCompleteDetailAdapter extends BaseRecyclerAdapter<CruiseShopDBviewListObj> {

    public CruiseCompleteDetailAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CruiseDetailViewHolder.
        bindDetailViewHolder((CruiseDetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, since all rows share one layout.
        return createDetailViewHolder(parent, viewType);
    }

    public CruiseDetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the view the parent's layout params but
        // leaves adding it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cruise_shop_complete_list, parent, false);
        return new CruiseDetailViewHolder(view);
    }

    public void bindDetailViewHolder(CruiseDetailViewHolder holder, int position) {

        // A null entry skips all setters, so a recycled holder keeps whatever it showed before.
        CruiseShopDBviewListObj obj = mList.get(position);
        if(obj != null ) {
            // 总结的数据
            if("-100".equals(obj.getViewShopId())) {
                holder.summary.setText(obj.getViewShopName());
                holder.mLayout.setVisibility(View.GONE);
                holder.summary.setVisibility(View.VISIBLE);

            } else {
                holder.mLayout.setVisibility(View.VISIBLE);
                holder.summary.setVisibility(View.GONE);
                holder.mName.setText(obj.getViewShopName());
                holder.mContent.setVisibility(TextUtils.isEmpty(obj.getDescription()) ? View.GONE : View.VISIBLE);
                holder.mContent.setText(obj.getDescription());
                // Statuses -1, 0 and 1 each add the cruise_result_s prefix followed by a label in
                // its own font colour, parsed by Html.fromHtml. For example, status 1 shows the
                // prefix plus the qualified string. Any other value shows only the placeholder
                // text, without the prefix.
                switch (obj.getViewShopStatus()) {
                    case -1:
                        holder.mStatus.setText(Html.fromHtml(mActivity.getString(R.string.cruise_result_s) + "<font color=\"#e7ad7b\">" + mActivity.getString(R.string.not_applicable) + "</font>"));
                        break;
                    case 0:
                        holder.mStatus.setText(Html.fromHtml(mActivity.getString(R.string.cruise_result_s) + "<font color=\"#e93e21\">" + mActivity.getString(R.string.unqualified) + "</font>"));
                        break;
                    case 1:
                        holder.mStatus.setText(Html.fromHtml(mActivity.getString(R.string.cruise_result_s) + "<font color=\"#a9c411\">" + mActivity.getString(R.string.qualified) + "</font>"));
                        break;
                    default:
                        holder.mStatus.setText(mActivity.getString(R.string.problem_operate_content_nothing));
                        break;
                }
                // A new rules adapter is made on every bind, with clicks turned off. The list is
                // set after attaching it, and notifyDataSetChanged then refreshes the view.
                if(!CollectionUtils.isEmpty(obj.getRulesBoList())) {
                    holder.mRuleList.setVisibility(View.VISIBLE);
                    CruiseRulesAdapter adapter = new CruiseRulesAdapter(mActivity, null);
                    adapter.setClickable(false);
                    holder.mRuleList.setAdapter(adapter);
                    adapter.setList(obj.getRulesBoList());
                    adapter.notifyDataSetChanged();
                } else {
                    holder.mRuleList.setVisibility(View.GONE);
                }

                // The photo adapter is replaced on every bind, even when there are no pictures, so
                // a recycled row does not keep the previous entry's photos.
                PhotoGridAdapter3 photoAdapter = new PhotoGridAdapter3(mActivity, false, 0);
                holder.mPhotoList.setAdapter(photoAdapter);
                if (!CollectionUtils.isEmpty(obj.getPictureList())) {
                    photoAdapter.setList(obj.getPictureList());
                }
                // The score is passed to StringUtils.formatDecimal with argument 1 before being
                // placed into the score_s format string.
                holder.mScore.setText(mActivity.getString(R.string.score_s, StringUtils.formatDecimal(obj.getScore(), 1)));

                // An empty or null create time shows the placeholder text instead of the
                // check_time_s string.
                if(!TextUtils.isEmpty(obj.getRecordCreateTime())) {
                    holder.mTime.setText(mActivity.getString(R.string.check_time_s, obj.getRecordCreateTime()));
                } else {
                    holder.mTime.setText(mActivity.getString(R.string.problem_operate_content_nothing));
                }
            }
        }
    }

    /**
     * The holder is a non-static inner class. Its fields have no access modifier so the binder in
     * this package can assign them.
     */
    class CruiseDetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_cruise_shop_complete_layout)
        LinearLayout mLayout;

        @Bind(R.id.item_cruise_shop_summary)
        TextView summary;

        @Bind(R.id.item_cruise_shop_complete_name)
        TextView mName;

        @Bind(R.id.item_cruise_shop_complete_status)
        TextView mStatus;

        @Bind(R.id.item_cruise_shop_complete_score)
        TextView mScore;

        @Bind(R.id.item_cruise_shop_complete_rules)
        NoneScrollListView mRuleList;

        @Bind(R.id.item_cruise_shop_complete_photo_list)
        NoneScrollGridView mPhotoList;

        @Bind(R.id.item_cruise_shop_complete_content)
        TextView mContent;

        @Bind(R.id.item_cruise_shop_complete_time)
        TextView mTime;

        CruiseDetailViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before the first
            // onBindViewHolder call touches it.
            ButterKnife.bind(this, itemView);
        }

    }
}
