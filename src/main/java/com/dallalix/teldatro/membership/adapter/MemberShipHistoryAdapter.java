/*
 * Lists purchase records, one PosModel per row, showing shop name, date and time, a yen-prefixed
 * price, a total item count and one ListGoodView per purchased good. Callers fill the list
 * returned by getRecords, and onBindViewHolder reads it by position, using countGoods to sum
 * quantities for the count text. Any exception while binding a row is caught and reported with a
 * toast instead of propagating.
 */
package com.dallalix.teldatro.membership.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.customview.ListGoodView;
import com.dallalix.teldatro.model.GoodInfo;
import com.dallalix.teldatro.model.PosModel;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberShipHistoryAdapter extends ClickableRecyclerAdapter {

    private List<PosModel> records = new ArrayList<>();

    private Activity activity;

    @Override
    public Object getItem(int index) {
        return getRecord(index);
    }

    public MemberShipHistoryAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public PosModel getRecord(int index) {
        return records.get(index);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Returns the backing list itself, not a copy, so adding records to it is how data reaches the
     * adapter; the RecyclerView still has to be notified separately.
     */
    public List<PosModel> getRecords() {
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        return this.records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_membership_purchase_history, viewGroup, false);
        return new PosHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PosHolder posHolder = (PosHolder) holder;
        PosModel model = records.get(position);

        try {
            if (model != null) {
                posHolder.mTotalPrice.setText("¥" + model.getPrice());
                // The count is the sum of quantities, not the number of lines: goods with
                // quantities 2 and 3 give 5, formatted through the membership_total_count_number
                // string.
                posHolder.mTotalCount.setText(activity.getString(R.string.membership_total_count_number, countGoods(model.getGoodsList())));
                posHolder.mTime.setText(model.getTicketDate() + " " + model.getTicketTime());
                posHolder.mDeptName.setText(model.getShopName());


                // Clears goods views left from the previous record this recycled holder showed;
                // without it each rebind would append another set of goods.
                posHolder.mGoodLayout.removeAllViews();
                if (!CollectionUtils.isEmpty(model.getGoodsList())) {
                    posHolder.mGoodLayout.setVisibility(View.VISIBLE);
                    for (GoodInfo info : model.getGoodsList()) {
                        ListGoodView listGoodView = new ListGoodView(activity, info);
                        posHolder.mGoodLayout.addView(listGoodView);
                    }
                } else {
                    posHolder.mGoodLayout.removeAllViews();
                    posHolder.mGoodLayout.setVisibility(View.GONE);
                }
            } else {
                // A null record blanks every field and hides the goods area so nothing from an
                // earlier row stays visible.
                posHolder.mDeptName.setText("");
                posHolder.mGoodLayout.setVisibility(View.GONE);
                posHolder.mTime.setText("");
                posHolder.mTotalCount.setText("");
                posHolder.mTotalPrice.setText("");
            }
        } catch (Exception e) {
            // Fields already set before the failure stay as they are; only a toast with the
            // membership_current_data_exception text is shown.
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.membership_current_data_exception));
        }
    }

    /**
     * Sums getQuantity over the list; a list that CollectionUtils.isEmpty reports as empty gives
     * 0.
     */
    public int countGoods(List<GoodInfo> goodInfos) {
        int count = 0;
        if (!CollectionUtils.isEmpty(goodInfos)) {
            for (GoodInfo good : goodInfos) {
                count += good.getQuantity();
            }
        }
        return count;
    }

    static class PosHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.membership_purchase_department_name)
        TextView mDeptName;

        @Bind(R.id.membership_purchase_time)
        TextView mTime;

        @Bind(R.id.membership_list_good_layout)
        LinearLayout mGoodLayout;

        @Bind(R.id.membership_purchase_total_count)
        TextView mTotalCount;

        @Bind(R.id.membership_total_price)
        TextView mTotalPrice;

        public PosHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
