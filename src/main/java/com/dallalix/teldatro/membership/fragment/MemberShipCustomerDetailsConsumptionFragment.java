/*
 * Builds a member's consumption page. initialize reads the VipBo from the arguments, stacks three
 * section views into one LinearLayout, and asks the CostStatisticsPresenter for the last purchase
 * and the frequently bought goods. The presenter answers through the CostStatisticsView callbacks:
 * showCostStatistics and showMessage drive the goods section, and showPosModel and showError drive
 * the last-purchase section, each switching its section to content or empty state. After every
 * layout pass the summed section height is posted on EventBus under key 0.
 */
package com.dallalix.teldatro.membership.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.IntPair;
import com.dallalix.teldatro.membership.listener.OnLevelSelectedListener;
import com.dallalix.teldatro.membership.model.CostStatisticsVo;
import com.dallalix.teldatro.membership.model.PosModelJsonModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.presenter.CostStatisticsPresenter;
import com.dallalix.teldatro.membership.view.CostStatisticsView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerEnterShopConsumptionView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerLastConsumeView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipOftenCommodityView;
import com.dallalix.teldatro.model.PosModel;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MemberShipCustomerDetailsConsumptionFragment extends BasePresenterFragment implements CostStatisticsView {

    @Bind(R.id.ft_customer_details_consumption_ll)
    LinearLayout mConsumptionLl;
    @Bind(R.id.ft_customer_details_consumption_sl)
    ScrollView mScrollView;

    private MemberShipOftenCommodityView oftenCommodityView;
    private MemberShipCustomerEnterShopConsumptionView enterShopView;
    private MemberShipCustomerLastConsumeView lastConsumeView;
    private VipBo vip;
    /**
     * Holds the sections in the same order they are added to mConsumptionLl; postHeightEvent adds
     * up only these roots.
     */
    private List<BaseCustomView> views = new ArrayList<>();
    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_details_consumption;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public Presenter createPresenter() {
        // Delegates to the public factory, so the load methods can cast getPresenter to
        // CostStatisticsPresenter.
        return createConsumptionPresenter();
    }

    public CostStatisticsPresenter createConsumptionPresenter() {
        return new CostStatisticsPresenter();
    }


    @Override
    protected void initialize() {
        Bundle bundle = getArguments();
        // Without a VipBo under this key, the method returns before any section is built, so no
        // request is sent.
        vip = (VipBo) bundle.getSerializable("MEMBER_SHIP_VIPBO_DATA");
        if (vip == null) {
            return;
        }
        // Clears old children first, so running initialize again does not stack a second set of
        // sections.
        mConsumptionLl.removeAllViews();
        // Picking a level in the goods section reloads only that section, passing the level as the
        // statistics type.
        oftenCommodityView = new MemberShipOftenCommodityView(snapshotId, vip, new OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(Integer level) {
                loadOftenCommodities(level);
            }
        });

        enterShopView = new MemberShipCustomerEnterShopConsumptionView(snapshotId, vip);
        lastConsumeView = new MemberShipCustomerLastConsumeView(snapshotId, vip);
        mConsumptionLl.addView(enterShopView.getRoot());
        mConsumptionLl.addView(oftenCommodityView.getRoot());
        mConsumptionLl.addView(lastConsumeView.getRoot());
        views.add(enterShopView);
        views.add(oftenCommodityView);
        views.add(lastConsumeView);

        //加载最后消费数据
        loadLastConsume();
        // The first goods request uses -1 as the type, since no level has been picked yet.
        loadOftenCommodities(-1);

        // The listener is never removed, so the height is posted again after each layout pass, for
        // example when a section grows from its loading state to its content state.
        mConsumptionLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                postHeightEvent();
            }
        });
        //消费所有触摸事件，禁止ScrollView自身滚动
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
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

    @Override
    public void showCostStatistics(List<CostStatisticsVo> list, Integer type) {
        // A null list and an empty list both give the empty state; otherwise the list and its type
        // go to the goods section.
        if (list == null || list.size() == 0) {
            oftenCommodityView.showEmptyState();
        } else {
            oftenCommodityView.showContentState();
            oftenCommodityView.setCommodityList(list, type);
        }
    }

    @Override
    public void showMessage(String message) {
        // Failure path for the goods request: shows the text, then takes the goods section out of
        // its loading state.
        ToastUtils.showToast(snapshotId, message);
        oftenCommodityView.showEmptyState();
    }

    @Override
    public void showPosModel(PosModelJsonModel jsonModel) {
        // Only the first PosModel is shown. Null content, empty content, a null first item, or an
        // item with no goods all give the empty state.
        if (jsonModel == null || jsonModel.getContent() == null || jsonModel.getContent().size() == 0) {
            lastConsumeView.showEmptyState();
            return;
        }
        PosModel posModel = jsonModel.getContent().get(0);
        if (posModel == null || posModel.getGoodsList() == null || posModel.getGoodsList().size() == 0) {
            lastConsumeView.showEmptyState();
        } else {
            lastConsumeView.showContentState();
            lastConsumeView.bindPosModel(posModel);
        }
    }

    @Override
    public void showError(String message) {
        // Failure path for the last-purchase request: shows the text, then sets that section to
        // the empty state.
        ToastUtils.showToast(snapshotId, message);
        lastConsumeView.showEmptyState();
    }

    @Override
    public void showWarning(String message) {

    }

    /**
     * 汇总各子视图的测量高度并通过事件发出
     */
    public void postHeightEvent() {
        int totalHeight = 0;
        for (BaseCustomView view : views) {
            // getMeasuredHeight leaves out the state bits held in the high bits; for example
            // heights 300, 450 and 200 add up to 950 even when one is flagged too small.
            totalHeight += view.getRoot().getMeasuredHeight();
        }
        // Key 0 marks this page's height, while the enter-shop info fragment posts key 1, so a
        // subscriber can tell the two apart.
        EventBus.getDefault().post(new IntPair(0, totalHeight));
    }

    private void loadOftenCommodities(Integer type) {
        // Shows the loading state before the request; the answer arrives in showCostStatistics or
        // showMessage.
        oftenCommodityView.showLoadingState();
        ((CostStatisticsPresenter) getPresenter()).loadCostStatistics(this, vip.getVipId(), type);

    }

    private void loadLastConsume() {
        // Shows the loading state before the request; the answer arrives in showPosModel or
        // showError.
        lastConsumeView.showLoadingState();
        ((CostStatisticsPresenter) getPresenter()).loadLastCommodity(this, vip.getVipId());

    }
}
