/*
 * Lists a member's store visits, each row showing a visit time and a face image, with a "more"
 * link that opens the gallery screen in history mode for this member. `initialize` sets the title,
 * builds the adapter and list, wires up the link, and starts in the loading display. Callers then
 * supply the data with `setRecords` and pick the display with `showContentState` or
 * `showEmptyState`. The adapter and the `VipBo` are kept for the life of the view.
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
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.membership.activity.MemberShipGalleryActivity;
import com.dallalix.teldatro.membership.model.MemberAttendModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.widgets.StateView;

import java.util.List;

public class MemberShipCustomerEnterShopRecordView extends BaseCustomView {

    @Bind(R.id.view_member_ship_customer_first_title_tv)
    TextView mFirstTitleTv;

    @Bind(R.id.view_member_ship_customer_right_title_tv)
    TextView mRightTitleTv;

    @Bind(R.id.view_member_ship_customer_enter_shop_record_rv)
    RecyclerView mRecordRv;

    @Bind(R.id.view_member_ship_customer_enter_shop_record_more_tv)
    TextView mRecordMoreTv;

    @Bind(R.id.view_member_ship_customer_enter_shop_record_content_ll)
    LinearLayout mContentLl;

    @Bind(R.id.view_member_ship_customer_enter_shop_record_state_sv)
    StateView mStateSv;

    @Bind(R.id.view_member_ship_customer_enter_shop_record_null_tv)
    TextView mNullTv;

    private DelegateRecyclerAdapter<MemberAttendModel> adapter;

    private VipBo vipBo;

    public MemberShipCustomerEnterShopRecordView(Activity activity, VipBo vipBo) {
        super(activity);
        this.vipBo = vipBo;
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_enter_shop_record;
    }

    @Override
    protected void initialize() {
        // The shared header layout has a right-hand title slot, which this section hides.
        mFirstTitleTv.setText(mActivity.getString(R.string.member_ship_customer_shop_record));
        mRightTitleTv.setVisibility(View.GONE);
        // The converter is called for each row, taking the visit time as text and loading the face
        // image from `getFaceUrl` into the head image view.
        adapter = new DelegateRecyclerAdapter<>(mContext, R.layout.item_member_ship_enter_shop_record, new ItemConverter<MemberAttendModel>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberAttendModel record, int postion) {
                holder.setText(R.id.item_member_ship_enter_shop_time_tv, (CharSequence) record.getCreateTime());
                holder.setImageUrl(R.id.item_member_ship_enter_shop_head_iv, record.getFaceUrl());
            }
        });
        mRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRecordRv.setAdapter(adapter);

        // The bundle always carries history mode and the member flag. `MEMBER_ID` is added only
        // when the VIP id is non-null, and `IS_VIP_NULL` tells the gallery screen whether that id
        // is present.
        mRecordMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("MEMBER_HISTORY_MODE", true);
                if (vipBo.getVipId() != null) {
                    bundle.putInt("MEMBER_ID", vipBo.getVipId());
                }
                bundle.putBoolean("IS_VIP_NULL",vipBo.getVipId() == null);
                bundle.putBoolean("IS_MEMBER",true);
                IntentLauncher.startActivity(mActivity, MemberShipGalleryActivity.class, bundle);
            }
        });

        // Matches `showLoadingState`, except that the empty text is left in its layout-defined
        // visibility.
        mContentLl.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showLoadingState() {
        mContentLl.setVisibility(View.GONE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showContentState() {
        mContentLl.setVisibility(View.VISIBLE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showContent();
    }

    /**
     * The state view is switched to content so its loading indicator goes away, but the list
     * container stays hidden and the empty-message text is shown in its place.
     */
    public void showEmptyState() {
        mContentLl.setVisibility(View.GONE);
        mStateSv.showContent();
        mNullTv.setVisibility(View.VISIBLE);
    }

    /**
     * Only replaces the adapter's data; the caller must still pick a display state, because the
     * list container stays hidden until `showContentState` is called.
     */
    public void setRecords(List<MemberAttendModel> models) {
        adapter.setData(models);
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public void onDestory() {

    }
}
