/*
 * A card that shows a member's most recent purchase: its date and time, one row per good with unit
 * price and quantity, the total item count and total price, and a link to the full consumption
 * list. initialize builds the goods adapter and the link's click handler, and leaves the card
 * loading. Callers then pass the purchase, or null, to bindPosModel and pick showLoadingState,
 * showContentState or showEmptyState, which swap between the content container, the empty-text
 * view and the StateView.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.activity.MemberShipListActivity;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.model.GoodInfo;
import com.dallalix.teldatro.model.PosModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.StateView;

public class MemberShipCustomerLastConsumeView extends BaseCustomView {


    @Bind(R.id.view_member_ship_customer_last_year_tv)
    TextView mYearTv;
    @Bind(R.id.view_member_ship_customer_last_time_tv)
    TextView mTimeTv;
    @Bind(R.id.view_member_ship_customer_last_goods_rv)
    RecyclerView mGoodsRv;
    @Bind(R.id.view_member_ship_customer_last_goods_num_tv)
    TextView mGoodsNumTv;
    @Bind(R.id.view_member_ship_customer_last_total_money_rv)
    TextView mTotalMoneyTv;
    @Bind(R.id.view_member_ship_customer_consume_record_more_tv)
    TextView mMoreTv;
    @Bind(R.id.view_member_ship_customer_consume_record_content_ll)
    LinearLayout mContentLl;
    @Bind(R.id.view_member_ship_customer_consume_record_state_sv)
    StateView mStateSv;
    @Bind(R.id.view_member_ship_customer_consume_record_null_tv)
    TextView mNullTv;

    private DelegateRecyclerAdapter<GoodInfo> goodsAdapter;

    private VipBo vipBo;

    /**
     * Sent as DETAIL_TYPE when the member list is opened, so the launched screen always receives
     * this fixed value.
     */
    private static final int detailType = 1;

    public MemberShipCustomerLastConsumeView(Activity activity, VipBo vipBo) {
        super(activity);
        // initialize runs before vipBo is assigned. The click handler reads vipBo only at click
        // time, after the constructor has returned, so it sees the member that was passed in.
        initialize();
        this.vipBo = vipBo;
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_last_consume;
    }

    @Override
    protected void initialize() {
        goodsAdapter = new DelegateRecyclerAdapter<GoodInfo>(mContext, R.layout.item_customer_last_cunsumer, new ItemConverter<GoodInfo>() {
            @Override
            public void convert(RecyclerViewHolder holder, GoodInfo item, int position) {
                holder.setText(R.id.view_member_ship_customer_last_goods_name_tv, item.getGoodsName());
                holder.setText(R.id.view_member_ship_customer_last_total_money_rv, String.format("¥ %s × %s 件", item.getUnitPrice(), item.getQuantity()));//"¥ 65 × 1 件"
            }
        });
        mGoodsRv.setLayoutManager(new LinearLayoutManager(mContext));
        mGoodsRv.setAdapter(goodsAdapter);
        mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packs the member and the constant detail type into a Bundle and opens
                // MemberShipListActivity with it through IntentLauncher.
                Bundle data = new Bundle();
                data.putSerializable("SELECTED_MEMBER",vipBo);
                data.putInt("DETAIL_TYPE",detailType);
                IntentLauncher.startActivity(mActivity, MemberShipListActivity.class,data);
            }
        });
        // Starts the same way as showLoadingState, except that mNullTv keeps whatever visibility
        // the layout gives it.
        mContentLl.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showLoadingState(){
        mContentLl.setVisibility(View.GONE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showContentState(){
        mContentLl.setVisibility(View.VISIBLE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showContent();
    }

    public void showEmptyState(){
        mContentLl.setVisibility(View.GONE);
        mStateSv.showContent();
        mNullTv.setVisibility(View.VISIBLE);
    }


    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    /**
     * With a purchase, the list, date and time are shown and filled, and the item count is the sum
     * of every good's quantity: goods with quantities 2 and 3 give 5, which is formatted into the
     * count string. The total uses getPrice as given rather than adding up unit prices. A null
     * goods list leaves the count at 0.
     */
    public void bindPosModel(PosModel posModel){
        int goodsNum = 0;
        if(posModel != null){
            mGoodsRv.setVisibility(View.VISIBLE);
            mYearTv.setVisibility(View.VISIBLE);
            mTimeTv.setVisibility(View.VISIBLE);
            goodsAdapter.setData(posModel.getGoodsList());
            mYearTv.setText(posModel.getTicketDate());
            mTimeTv.setText(posModel.getTicketTime());
            if(posModel.getGoodsList() != null){
                for(GoodInfo info : posModel.getGoodsList()){
                    goodsNum += info.getQuantity();
                }
            }
            mGoodsNumTv.setText(String.format(mContext.getString(R.string.view_member_last_customer_total_num),String.valueOf(goodsNum)));
            mTotalMoneyTv.setText(String.format(mContext.getString(R.string.view_member_last_customer_total_money),String.valueOf(posModel.getPrice())));

        }else{
            mGoodsRv.setVisibility(View.GONE);
            mYearTv.setVisibility(View.GONE);
            mTimeTv.setVisibility(View.GONE);
            mGoodsNumTv.setText(String.format(mContext.getString(R.string.view_member_last_customer_total_num), "0"));
            mTotalMoneyTv.setText(String.format(mContext.getString(R.string.view_member_last_customer_total_money), "0"));
        }


    }

}
