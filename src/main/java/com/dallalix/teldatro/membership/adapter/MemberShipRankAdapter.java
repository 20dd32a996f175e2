/*
 * Shows a ranking of goods as rows of rank number, goods name and count, read by position from the
 * list returned by getStatistics. Rank numbers come from the row position, so the list's order is
 * the ranking order.
 */
package com.dallalix.teldatro.membership.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.CostStatisticsVo;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:  购买排行adapter
 */

public class MemberShipRankAdapter extends ClickableRecyclerAdapter {

    private List<CostStatisticsVo> statistics = new ArrayList<>();

    @Override
    public Object getItem(int index) {
        return getStatistic(index);
    }

    public MemberShipRankAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_membership_purchase_rank, viewGroup, false);
        return new RankHolder(v);
    }

    private Activity activity;

    /**
     * Returns the backing list itself, so callers fill it in ranking order and then notify the
     * adapter.
     */
    public List<CostStatisticsVo> getStatistics() {
        if (this.statistics == null) {
            this.statistics = new ArrayList<>();
        }
        return statistics;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RankHolder rankHolder = (RankHolder) holder;
        CostStatisticsVo vo = statistics.get(position);
        // The count view is hidden on every bind, so the count text assigned below stays out of
        // view.
        rankHolder.mCount.setVisibility(View.GONE);
        if (vo != null) {
            // Rank is position plus one, so the first row reads 1 and the tenth reads 10.
            rankHolder.mNo.setText((position + 1) + "");
            rankHolder.mName.setText(vo.getGoodsName());
            rankHolder.mCount.setText(vo.getNum());
        } else {
            // A null entry clears all three texts so a recycled holder shows no leftover rank.
            rankHolder.mCount.setText("");
            rankHolder.mName.setText("");
            rankHolder.mNo.setText("");
        }
    }

    public CostStatisticsVo getStatistic(int index) {
        return statistics.get(index);
    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    static class RankHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.membership_rank_name)
        TextView mName;

        @Bind(R.id.membership_rank_count)
        TextView mCount;

        @Bind(R.id.membership_rank_no)
        TextView mNo;

        public RankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
