/*
 * Builds a member's store-visit page. initialize reads the VipBo and a department id from the
 * arguments, stacks five section views into one LinearLayout, and asks the
 * MemberStatisticsPresenter for each section's data. The three sections with a range picker (liked
 * stores, visit times and weather) reload themselves through load methods that show the loading
 * state first. The presenter answers through separate MemberDetailView callbacks, and each success
 * or failure pair switches one section to content or empty state. After every layout pass the
 * summed section height is posted on EventBus under key 1.
 */
package com.dallalix.teldatro.membership.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.IntPair;
import com.dallalix.teldatro.membership.listener.OnLevelSelectedListener;
import com.dallalix.teldatro.membership.model.MemberAttendModel;
import com.dallalix.teldatro.membership.model.MemberDetailsLikeModel;
import com.dallalix.teldatro.membership.model.MemberShipEnterShopRecordModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.WeatherModel;
import com.dallalix.teldatro.membership.model.XYStatisticalChartVo;
import com.dallalix.teldatro.membership.presenter.MemberStatisticsPresenter;
import com.dallalix.teldatro.membership.view.MemberDetailView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerEnterShopNumView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerEnterShopRecordView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerEnterShopTimeView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerLikeShopView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerWeatherView;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MemberShipCustomerEnterShopInfoFragment extends BasePresenterFragment implements MemberDetailView {

    @Bind(R.id.ft_member_ship_customer_enter_ship_info_ll)
    LinearLayout mEnterShipInfoLl;

    private MemberShipCustomerEnterShopNumView enterNumView;
    private MemberShipCustomerLikeShopView likeShopView;
    private MemberShipCustomerEnterShopTimeView enterTimeView;
    private MemberShipCustomerWeatherView weatherView;
    private MemberShipCustomerEnterShopRecordView enterRecordView;

    /**
     * Stays -1 when the argument is absent. It goes to the visit-count section and to the
     * visit-record and weather requests.
     */
    private int deptId = -1;
    private VipBo vip;

    /**
     * Holds the same five sections in the same order as they are added to the layout;
     * postHeightEvent adds up only these.
     */
    private List<BaseCustomView> views = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_ship_customer_enter_shop_info;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public Presenter createPresenter() {
        // Delegates to the public factory, so the load methods can cast getPresenter to
        // MemberStatisticsPresenter.
        return createEnterShopPresenter();
    }

    public MemberStatisticsPresenter createEnterShopPresenter() {
        return new MemberStatisticsPresenter();
    }


    @Override
    protected void initialize() {
        Bundle bundle = getArguments();
        vip = (VipBo) bundle.getSerializable("MEMBER_SHIP_VIPBO_DATA");
        // deptId is read before the vip check, but a missing VipBo still ends initialize with no
        // section built and no request sent.
        deptId = bundle.getInt("MEMBER_SHIP_VIPBO_DEPT_ID", -1);
        if (vip == null) {
            return;
        }

        // The visit-count section takes the department id rather than the VipBo and is filled
        // later by showEnterShopRecord.
        enterNumView = new MemberShipCustomerEnterShopNumView(snapshotId, deptId);
        likeShopView = new MemberShipCustomerLikeShopView(snapshotId, new OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(Integer level) {
                loadLikeShop(level);
            }
        });
        enterTimeView = new MemberShipCustomerEnterShopTimeView(snapshotId, new OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(Integer level) {
                loadEnterTime(level);
            }
        });
        enterRecordView = new MemberShipCustomerEnterShopRecordView(snapshotId, vip);

        weatherView = new MemberShipCustomerWeatherView(snapshotId, new OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(Integer level) {
                loadWeather(level);
            }
        });
        // The order of these calls sets the top-to-bottom order on screen.
        mEnterShipInfoLl.addView(enterNumView.getRoot());
        mEnterShipInfoLl.addView(likeShopView.getRoot());
        mEnterShipInfoLl.addView(enterTimeView.getRoot());
        mEnterShipInfoLl.addView(weatherView.getRoot());
        mEnterShipInfoLl.addView(enterRecordView.getRoot());

        views.add(enterNumView);
        views.add(likeShopView);
        views.add(enterTimeView);
        views.add(weatherView);
        views.add(enterRecordView);


        //加载进店记录
        ((MemberStatisticsPresenter) getPresenter()).loadEnterShopRecords(this, vip.getVipId(), deptId);
        // Each picker section starts with range 12; later picks pass the level the user chose.
        loadLikeShop(12);
        loadEnterTime(12);
        loadWeather(12);
        loadEnterRecords();
        // The listener is never removed, so the height is posted again whenever a section changes
        // size and the layout is redone.
        mEnterShipInfoLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                postHeightEvent();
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
    public void showEnterShopRecord(MemberShipEnterShopRecordModel model) {
        // The model goes straight to the visit-count section; this fragment sets no loading or
        // empty state for it.
        enterNumView.bindRecord(model);
    }

    @Override
    public void showMessage(String message) {
        // Only shows the text; no section changes state.
        ToastUtils.showToast(snapshotId, message);
    }

    @Override
    public void showLikes(List<MemberDetailsLikeModel> likes) {
        if (likes == null || likes.size() == 0) {
            likeShopView.showEmptyState();
        } else {
            likeShopView.showContentState();
            likeShopView.setShops(likes);
        }
    }

    /**
     * Failure path for the liked-stores section; setting it empty moves it out of the loading
     * state set by loadLikeShop.
     */
    @Override
    public void showError(String message) {
        likeShopView.showEmptyState();
        ToastUtils.showToast(snapshotId, message);
    }

    @Override
    public void showChart(XYStatisticalChartVo statisticalChartVo) {
        // Only null counts as empty for the chart; any non-null chart goes to the content state.
        if (statisticalChartVo == null) {
            enterTimeView.showEmptyState();
        } else {
            enterTimeView.showContentState();
            enterTimeView.setChartData(statisticalChartVo);
        }
    }

    @Override
    public void showWarning(String message) {
        // Failure path for the visit-time chart: shows the text, then sets that section empty.
        ToastUtils.showToast(snapshotId, message);
        enterTimeView.showEmptyState();
    }

    @Override
    public void showAttendance(List<MemberAttendModel> list) {
        // A null list and an empty list both give the empty state for the visit-record section.
        if (list == null || list.size() == 0) {
            enterRecordView.showEmptyState();
        } else {
            enterRecordView.showContentState();
            enterRecordView.setRecords(list);
        }
    }

    @Override
    public void showFailure(String message) {
        // Failure path for the visit-record section: shows the text, then sets it empty.
        ToastUtils.showToast(snapshotId, message);
        enterRecordView.showEmptyState();
    }

    @Override
    public void showWeather(List<WeatherModel> weatherModels) {
        // A null list and an empty list both give the empty state for the weather section.
        if (weatherModels == null || weatherModels.size() == 0) {
            weatherView.showEmptyState();
        } else {
            weatherView.showContentState();
            weatherView.setWeatherList(weatherModels);
        }
    }

    @Override
    public void showInfo(String message) {
        // Failure path for the weather section: shows the text, then sets it empty.
        ToastUtils.showToast(snapshotId, message);
        weatherView.showEmptyState();
    }

    @Override
    public void showHint(String message) {
        // Only shows the text; no section changes state.
        ToastUtils.showToast(snapshotId, message);
    }

    /**
     * 汇总各子视图的测量高度并通过事件发出
     */
    public void postHeightEvent() {
        int totalHeight = 0;
        for (BaseCustomView view : views) {
            totalHeight += view.getRoot().getMeasuredHeight();
        }
        // Key 1 marks this page; the consumption fragment posts key 0.
        EventBus.getDefault().post(new IntPair(1, totalHeight));
    }

    /**
     * Shows loading, then asks for liked stores over the given range; the answer arrives in
     * showLikes or showError.
     */
    private void loadLikeShop(Integer range) {
        likeShopView.showLoadingState();
        ((MemberStatisticsPresenter) getPresenter()).loadLikes(this, vip.getVipId(), range);
    }

    /**
     * Shows loading, then asks for the visit-time chart over the range; the answer arrives in
     * showChart or showWarning.
     */
    private void loadEnterTime(Integer range) {
        enterTimeView.showLoadingState();
        ((MemberStatisticsPresenter) getPresenter()).loadChart(this, vip.getVipId(), range);
    }

    /**
     * The only range request that also sends deptId; the answer arrives in showWeather or
     * showInfo.
     */
    private void loadWeather(Integer rangeType) {
        weatherView.showLoadingState();
        ((MemberStatisticsPresenter) getPresenter()).loadWeather(this, vip.getVipId(), rangeType, deptId);
    }

    /**
     * Shows loading, then asks for the visit history; the answer arrives in showAttendance or
     * showFailure.
     */
    private void loadEnterRecords() {
        enterRecordView.showLoadingState();
        ((MemberStatisticsPresenter) getPresenter()).loadHistory(this, vip.getVipId());
    }

}
