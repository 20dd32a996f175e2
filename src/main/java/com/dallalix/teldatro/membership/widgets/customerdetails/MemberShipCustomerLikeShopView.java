/*
 * A numbered list of entries, each row showing its position, getDepName and getDepCount, under a
 * right-hand title that opens a filter dialog. initialize fills both titles, builds the row
 * adapter, builds the dialog from a string array and leaves the view loading. Choosing a dialog
 * option writes its name into the right title and passes its id to the OnLevelSelectedListener
 * given at construction. Callers hand rows over through setShops and switch between
 * showLoadingState, showContentState and showEmptyState.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.listener.OnLevelSelectedListener;
import com.dallalix.teldatro.membership.model.MemberDetailsLikeModel;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSelectListener;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.widgets.StateView;

import java.util.ArrayList;
import java.util.List;

public class MemberShipCustomerLikeShopView extends BaseCustomView {

    @Bind(R.id.view_member_ship_customer_first_title_tv)
    TextView mFirstTitleTv;
    @Bind(R.id.view_member_ship_customer_right_title_tv)
    TextView mRightTitleTv;
    @Bind(R.id.view_member_ship_customer_list_shop_rv)
    RecyclerView mListShopRv;
    @Bind(R.id.view_member_ship_customer_list_state_sv)
    StateView mStateSv;
    @Bind(R.id.view_member_ship_customer_list_null_tv)
    TextView mNullTv;

    private DelegateRecyclerAdapter<MemberDetailsLikeModel> shopAdapter;

    private OnLevelSelectedListener selectListener;

    private MemberShipSearchDialog shopFilterDialog;

    public MemberShipCustomerLikeShopView(Activity activity, OnLevelSelectedListener onLevelSelectedListener) {
        super(activity);
        // The listener is stored before initialize, which builds the dialog whose selection
        // callback reads it.
        this.selectListener = onLevelSelectedListener;
        initialize();
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_like_shop;
    }

    @Override
    protected void initialize() {
        mFirstTitleTv.setText(mContext.getString(R.string.member_ship_customer_like_shop_name));
        mRightTitleTv.setText(mContext.getString(R.string.member_ship_customer_like_shop_name_right));
        shopAdapter = new DelegateRecyclerAdapter<MemberDetailsLikeModel>(mContext, R.layout.item_view_member_ship_customer_like_shop, new ItemConverter<MemberDetailsLikeModel>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberDetailsLikeModel item, int position) {
                // position is zero-based, so the first row shows "1" and the tenth shows "10".
                holder.setText(R.id.item_view_ship_customer_like_shop_index_tv, String.valueOf(position+1));
                holder.setText(R.id.item_view_ship_customer_like_shop_name_tv, item.getDepName());
                holder.setText(R.id.item_view_ship_customer_like_shop_number_tv, String.valueOf(item.getDepCount()));
            }
        });
        mListShopRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mListShopRv.setAdapter(shopAdapter);
        initFilterDialog();
        // Tapping the right title opens the filter dialog, or closes it if it is already showing.
        mRightTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopFilterDialog.isShowing()) {
                    shopFilterDialog.dismiss();
                } else {
                    shopFilterDialog.show();
                }
            }
        });
        // Same as showLoadingState, but mNullTv keeps its layout visibility.
        mListShopRv.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showLoadingState(){
        mListShopRv.setVisibility(View.GONE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showContentState(){
        mListShopRv.setVisibility(View.VISIBLE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showContent();
    }

    public void showEmptyState(){
        mListShopRv.setVisibility(View.GONE);
        mStateSv.showContent();
        mNullTv.setVisibility(View.VISIBLE);
    }


    private void initFilterDialog() {
        List<MemberShipSearchModel> datas = new ArrayList<>();
        String[] defaultMenu = mActivity.getResources().getStringArray(R.array.member_ship_details_select_default);
        for (String menu : defaultMenu) {
            // Each array entry must read "name,id": "Label,3" gives a model with id 3 and name
            // "Label". An entry with no comma throws ArrayIndexOutOfBoundsException, and a
            // non-numeric id throws NumberFormatException.
            String[] temp = menu.split(",");
            // Every option starts unselected; the dialog's selection is set afterwards through
            // selectById.
            MemberShipSearchModel model = new MemberShipSearchModel(Integer.valueOf(temp[1]), temp[0], false);
            datas.add(model);
        }
        shopFilterDialog = new MemberShipSearchDialog(mActivity, new MemberShipSelectListener() {
            @Override
            public void onModelSelected(MemberShipSearchModel model) {
                // Without a listener, a choice changes neither the title nor anything else.
                if (selectListener != null) {
                    mRightTitleTv.setText(model.getName());
                    selectListener.onLevelSelected(model.getId());
                }
            }
        });

        shopFilterDialog.setData(datas);
        shopFilterDialog.selectById(12);
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    /**
     * Does nothing until initialize has created the adapter; otherwise the list is handed to the
     * adapter's setData.
     */
    public void setShops(List<MemberDetailsLikeModel> shops) {
        if (shopAdapter != null) {
            shopAdapter.setData(shops);
        }
    }

}
