/*
 * Sales-log list page. It binds a RecyclerView from its layout, takes a MemberMainPresenter from
 * an overridable factory, and in initialize builds a DelegateRecyclerAdapter for
 * MemberSalesLogModel rows with the item_member_ship_sales_log layout.
 */
package com.dallalix.teldatro.membership.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.MemberSalesLogModel;
import com.dallalix.teldatro.membership.presenter.MemberMainPresenter;
import com.dallalix.teldatro.membership.view.MemberBaseView;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;

/**
 * @ClassName: MemberShipCustomerSalesLogFragment
 * @Description: 销售日志列表
 */
public class MemberShipCustomerSalesLogFragment extends BasePresenterFragment implements MemberBaseView {



    @Bind(R.id.ft_member_ship_customer_sales_log_list_rv)
    RecyclerView mSalesLogListRv;

    private DelegateRecyclerAdapter<MemberSalesLogModel> adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_ship_customer_sales_log;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public Presenter createPresenter() {
        // Delegates to the public factory, so a subclass can supply a different
        // MemberMainPresenter by overriding createSalesLogPresenter.
        return createSalesLogPresenter();
    }

    public MemberMainPresenter createSalesLogPresenter(){
        return new MemberMainPresenter();
    }


    @Override
    protected void initialize() {
        adapter = new DelegateRecyclerAdapter<>(snapshotId, R.layout.item_member_ship_sales_log, new ItemConverter<MemberSalesLogModel>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberSalesLogModel item, int position) {
            }
        });
    }

    @Override
    protected boolean useRxJava() {
        return false;
    }

    @Override
    protected void showResult() {

    }


}
