/*
 * Card that lists a member's frequently bought goods with a numbered row per item. A right-hand
 * title toggles a selection dialog, and a more button opens the full list screen for the member. A
 * choice made in the dialog replaces the title and passes its id to the OnLevelSelectedListener.
 * The caller supplies rows and a unit type through setCommodityList, and the unit type decides
 * which unit string each row shows. The view starts in loading, and callers move it to content or
 * empty with the show methods.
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
import com.dallalix.teldatro.membership.listener.OnLevelSelectedListener;
import com.dallalix.teldatro.membership.model.CostStatisticsVo;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSelectListener;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberShipOftenCommodityView extends BaseCustomView {

    /**
     * Sent as DETAIL_TYPE to the list screen when more is tapped.
     */
    private static final int DETAIL_TYPE = 2;

    @Bind(R.id.view_member_ship_customer_often_commodity_goods_rv)
    RecyclerView mGoodsRv;
    @Bind(R.id.view_member_ship_customer_often_commodity_more_tv)
    TextView mMoreTv;
    @Bind(R.id.view_member_ship_customer_first_title_tv)
    TextView mFirstTitleTv;
    @Bind(R.id.view_member_ship_customer_right_title_tv)
    TextView mRightTitleTv;
    @Bind(R.id.view_member_ship_customer_often_commodity_content_ll)
    LinearLayout mContentLl;
    @Bind(R.id.view_member_ship_customer_often_commodity_state_sv)
    StateView mStateSv;
    @Bind(R.id.view_member_ship_customer_often_commodity_null_tv)
    TextView mNullTv;

    // 常购商品适配器
    private DelegateRecyclerAdapter<CostStatisticsVo> commodityAdapter;
    /**
     * Empty list handed to the adapter in initialize, so the list starts with no rows before
     * setCommodityList runs.
     */
    private List<CostStatisticsVo> commodityList = new ArrayList<>();
    //弹出列表
    private MemberShipSearchDialog searchDialog;
    /**
     * -1, like null, makes rows show the number unit text; any other value shows the piece text.
     */
    private Integer unitType = -1;

    private VipBo member;
    private OnLevelSelectedListener callback;

    /**
     * initialize runs before callback is assigned, and the dialog listener reads callback only
     * when an item is picked after construction.
     */
    public MemberShipOftenCommodityView(Activity mActivity, VipBo member, OnLevelSelectedListener listener) {
        super(mActivity);
        this.member = member;
        initialize();
        this.callback = listener;

    }


    @Override
    protected void initialize() {
        mFirstTitleTv.setText(mActivity.getString(R.string.member_ship_customer_often_commodity_title));
        mRightTitleTv.setText(mContext.getString(R.string.member_ship_customer_often_title_company_num));

        commodityAdapter = new DelegateRecyclerAdapter<>(mContext, R.layout.item_view_member_ship_customer_often_commodity, new ItemConverter<CostStatisticsVo>() {
            @Override
            public void convert(RecyclerViewHolder holder, CostStatisticsVo item, int position) {
                // Serial numbers are one-based: position 0 shows "1" and position 4 shows "5".
                holder.setText(R.id.item_view_ship_customer_often_serial_tv, String.valueOf(position + 1));
                if (!StringUtils.isEmpty(item.getGoodsName())) {
                    holder.setText(R.id.item_view_ship_customer_often_name_tv, item.getGoodsName());
                }
                if (!StringUtils.isEmpty(item.getNum())) {
                    holder.setText(R.id.item_view_ship_customer_often_number_tv, item.getNum());
                }

                // The null check comes first because unitType != -1 unboxes the Integer; for
                // example, unitType 3 gives the piece text, while null or -1 gives the number
                // text.
                if (unitType != null && unitType != -1) {
                    holder.setText(R.id.item_view_ship_customer_often_company_tv, mContext.getString(R.string.member_ship_company_piece));
                } else {
                    holder.setText(R.id.item_view_ship_customer_often_company_tv, mContext.getString(R.string.member_ship_company_num));
                }
            }
        });
        mGoodsRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mGoodsRv.setAdapter(commodityAdapter);
        commodityAdapter.setData(commodityList);

        mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a member there is nothing to open, so the tap only shows a toast.
                if (member == null) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.member_ship_member_info_defect));
                    return;
                }
                // Passes the member under SELECTED_MEMBER and DETAIL_TYPE 2 as extras for
                // MemberShipListActivity, so these keys must match what that screen reads.
                Bundle bundle = new Bundle();
                bundle.putSerializable("SELECTED_MEMBER", member);
                bundle.putInt("DETAIL_TYPE", DETAIL_TYPE);
                IntentLauncher.startActivity(mActivity, MemberShipListActivity.class, bundle);
            }
        });

        //-------初始化选择对话框
        initSearchDialog();
        // The dialog is built just above, so a tap toggles it: it is dismissed when shown and
        // shown otherwise.
        mRightTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (searchDialog != null) {
                    if (searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    } else {
                        searchDialog.show();
                    }
                }
            }
        });

        // Starts in loading with the content container hidden until a show method is called.
        mContentLl.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    /**
     * The three state methods differ only in visibility: loading hides the container and empty
     * text, content shows the container, and empty shows only the empty text.
     */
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

    public void showEmptyState() {
        mContentLl.setVisibility(View.GONE);
        mStateSv.showContent();
        mNullTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dealClickAction(View view) {

    }

    private void initSearchDialog() {
        List<MemberShipSearchModel> mainDatas = new ArrayList<>();
        String[] initList = mActivity.getResources().getStringArray(R.array.member_ship_details_select_often_goods);
        for (String item : initList) {
            // Entries follow "name,id" as in the weather view: "Label,5" yields id 5 and name
            // "Label", and a missing comma or non-numeric id throws during construction.
            String[] values = item.split(",");
            MemberShipSearchModel model = new MemberShipSearchModel(Integer.valueOf(values[1]), values[0], false);
            mainDatas.add(model);
        }
        searchDialog = new MemberShipSearchDialog(mActivity, new MemberShipSelectListener() {
            @Override
            public void onModelSelected(MemberShipSearchModel item) {
                // A pick with no listener is ignored, leaving the title unchanged.
                if (callback != null) {
                    mRightTitleTv.setText(item.getName());
                    callback.onLevelSelected(item.getId());
                }
            }
        });
        searchDialog.setData(mainDatas);
        // Marks the entry whose id is -1 as selected in the dialog.
        searchDialog.selectById(-1);
    }

    /**
     * Stores the unit type before setData, so rows bound from the new list read the new unit; a
     * null list or type is passed on as is.
     */
    public void setCommodityList(List<CostStatisticsVo> list, Integer unitType) {
        this.unitType = unitType;
        commodityAdapter.setData(list);
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_often_commodity;
    }

}
