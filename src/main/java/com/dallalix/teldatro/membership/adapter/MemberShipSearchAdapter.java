/*
 * Lists search results as rows with a name and a nested horizontal RecyclerView of labels. The
 * constructor registers one delegate that accepts every item, so all rows share one layout, and
 * convert fills each row when it is bound.
 */
package com.dallalix.teldatro.membership.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

public class MemberShipSearchAdapter extends DelegateRecyclerAdapter<MemberShipSearchModel> {

    private MemberShipSearchAdapter3 labelAdapter;

    public MemberShipSearchAdapter(Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<MemberShipSearchModel>() {
            @Override
            public boolean isForViewType(MemberShipSearchModel item, int position) {
                // Always true, which makes this the only view type.
                return true;
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_message_search;
            }

            @Override
            public void convert(RecyclerViewHolder holder, MemberShipSearchModel model, int position) {
                holder.setText(R.id.item_member_ship_message_search_name_tv, model.getName());
                RecyclerView rv=(RecyclerView) holder.getView(R.id.item_member_ship_message_search_label_rv);
                // A new label adapter and layout manager are built on every bind, from the model's
                // selection flag. The field keeps only the adapter made for the last row bound.
                labelAdapter = new MemberShipSearchAdapter3(context, model.isSelection());
                rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rv.setAdapter(labelAdapter);
            }
        });

    }

}
