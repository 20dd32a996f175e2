/*
 * Shows a membership report for one shop as six chart widgets, filtered by date range, by device
 * or device tag, and by shop. The filter lives in fields that requestReport hands to
 * MemberShipFormPresenter, whose chart results return through ConversionView callbacks. Dates are
 * chosen in an end-side drawer, from four quick-period sort views or from date pickers, and a
 * quick-period pick is committed on submit. A drop-down popup picks a filter kind, then a tag or
 * device, and closing it re-runs the report. Shops arrive from the presenter's shop list, an
 * EventBus event or changeShop.
 */
package com.dallalix.teldatro.membership.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IntActionListener;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.membership.activity.MemberShipDeviceScreenActivity;
import com.dallalix.teldatro.membership.model.MemberShipFormDepConversionModel;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.membership.model.XY4StatisticalChartVo;
import com.dallalix.teldatro.membership.presenter.MemberShipFormPresenter;
import com.dallalix.teldatro.membership.view.ConversionView;
import com.dallalix.teldatro.membership.widgets.membershipform.MemberShipAge;
import com.dallalix.teldatro.membership.widgets.membershipform.MemberShipCustomerType;
import com.dallalix.teldatro.membership.widgets.membershipform.MemberShipFormConversion;
import com.dallalix.teldatro.membership.widgets.membershipform.MemberShipGender;
import com.dallalix.teldatro.membership.widgets.membershipform.MemberShipNumberOfStores;
import com.dallalix.teldatro.membership.widgets.membershipform.MemberShipStoreNumber;
import com.dallalix.teldatro.model.MemberShipDistinguishType;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleDateSortView;
import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IntActionListener lets the sort views report taps by index; ConversionView lets the presenter
 * push chart data, filter lists and messages back.
 */
public class MemberShipReportFragment extends BasePresenterFragment implements IntActionListener, ConversionView {

    /**
     * These values are passed to showDatePicker and matched again in showMessageWithCode to tell
     * which bound a picked date belongs to.
     */
    private static final int DATE_TYPE_SAME = 0; // 一样
    private static final int DATE_TYPE_START = 1; // 开始时间
    private static final int DATE_TYPE_END = 2; // 结束时间
    @Bind(R.id.ft_member_ship_from_layout_dl)
    DrawerLayout mLayoutDl;
    @Bind(R.id.ft_member_ship_from_shop_name_tv)
    TextView mShopNameTv;
    @Bind(R.id.ft_member_ship_from_device_tv)
    TextView mDeviceTv;
    @Bind(R.id.ft_member_ship_from_time_tv)
    TextView mTimeTv;
    @Bind(R.id.ft_member_ship_from_screenshot_sl)
    ScrollView mScreenshotSl;
    @Bind(R.id.ft_member_ship_from_cover_vw)
    View mCoverVw;
    @Bind(R.id.layout_member_ship_sort_ll)
    LinearLayout mSortLl;
    @Bind(R.id.layout_member_ship_start_time_tv)
    TextView mStartTimeTv;
    @Bind(R.id.layout_member_ship_end_time_tv)
    TextView mEndTimeTv;
    @Bind(R.id.ft_member_ship_from_layout_ll)
    LinearLayout mLayoutViewLl;
    /**
     * Left list of the device popup: filter kinds from the presenter.
     */
    private DelegateRecyclerAdapter<MemberShipDistinguishType> distinguishAdapter;
    /**
     * Right list of the device popup: tags or devices for the chosen kind; picking one sets
     * deviceTagId or deviceMac.
     */
    private DelegateRecyclerAdapter<MemberShipSelectData> selectDataAdapter;
    /**
     * Created in initPopupWindow; the null checks cover drawer and click events that come before
     * it exists.
     */
    private PopupWindow devicePopup;
    // 是否自动设置筛选
    private boolean autoSelect = true;
    /**
     * Index into sortViews of the committed quick period, or -1 when none is committed; when set,
     * that view's title prefixes the header label.
     */
    private int selectedSortIndex = -1;
    private List<WorkCircleDateSortView> sortViews = new ArrayList<>();

    // 自定义控件
    private MemberShipCustomerType customerTypeView;
    /**
     * Each widget is built in initFormViews and filled by exactly one ConversionView callback.
     */
    private MemberShipFormConversion conversionView;
    private MemberShipNumberOfStores storeNumberOfStoresView;
    private MemberShipStoreNumber storeNumberView;
    private MemberShipAge ageView;
    private MemberShipGender genderView;

    /**
     * 门店
     */
    private ShopListObj shop;
    /**
     * 上次选中
     */
    private int pendingSortIndex = -1;
    // 门店id
    private int shopId = -1;
    // 开始时间
    private String startDate = "";
    // 结束时间
    private String endDate = "";
    // 设备mac
    private String deviceMac = "-1";
    // 设备标签id
    private int deviceTagId = -1;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_ship_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps registration
        // to one; unregistering in onDestroy stops events reaching a destroyed fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Every cast of getPresenter() in this class relies on this presenter type.
     */
    public MemberShipFormPresenter newPresenter() {
        return new MemberShipFormPresenter();
    }

    @Override
    protected void refreshData() {
        requestReport();
    }


    /**
     * Sends the whole current filter; deviceMac "-1" and deviceTagId -1 are what the popup's type
     * 3 item resets them to, and shopId stays -1 until a shop is set.
     */
    private void requestReport() {
        ((MemberShipFormPresenter) this.getPresenter()).loadFormData(this, startDate, endDate, deviceMac, shopId, deviceTagId);
    }

    @Override
    protected void initView(View parentView) {
    }

    @Override
    protected void initComponents() {
        ((MemberShipFormPresenter) getPresenter()).initialize();
        // Chart widgets exist before any result can arrive, and the sort views before
        // initDefaultDate; no report is requested here, as showShopList does that once
        // loadShopList returns a shop.
        initFormViews();
        initSortViews();
        initDefaultDate();
        initPopupWindow();

        ((MemberShipFormPresenter) getPresenter()).loadShopList(this);
    }

    /**
     * 初始化各个数据统计表
     */
    private void initFormViews() {
        customerTypeView = new MemberShipCustomerType(snapshotId);
        conversionView = new MemberShipFormConversion(snapshotId);
        storeNumberOfStoresView = new MemberShipNumberOfStores(snapshotId);
        storeNumberView = new MemberShipStoreNumber(snapshotId);
        ageView = new MemberShipAge(snapshotId);
        genderView = new MemberShipGender(snapshotId);
        // Clearing first stops the six roots from being appended twice if this runs again; the
        // addView order is the order the charts appear in.
        mLayoutViewLl.removeAllViews();
        mLayoutViewLl.addView(conversionView.getRoot());
        mLayoutViewLl.addView(storeNumberOfStoresView.getRoot());
        mLayoutViewLl.addView(customerTypeView.getRoot());
        mLayoutViewLl.addView(ageView.getRoot());
        mLayoutViewLl.addView(genderView.getRoot());
        mLayoutViewLl.addView(storeNumberView.getRoot());
    }

    private void initSortViews() {
        sortViews.clear();
        // Each of the four views gets its index i and this fragment as listener, so a tap arrives
        // as onIntAction(i); indexes 0 to 3 are the values the sort index fields hold.
        for (int i = 0; i < 4; i++) {
            WorkCircleDateSortView sortView = new WorkCircleDateSortView(snapshotId, this, i);
            sortViews.add(sortView);
            mSortLl.addView(sortView);
        }
        // 添加筛选条件开关监听
        mLayoutDl.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Any drawer movement closes the device popup, and the popup's dismiss listener
                // then refreshes the report.
                if (devicePopup != null) {
                    devicePopup.dismiss();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                try {
                    // After a quick-period pick (autoSelect false), reopening the drawer drops an
                    // unsubmitted pick by resetting pendingSortIndex to the committed index and
                    // re-selecting that view. If selectedSortIndex is -1, get throws after the
                    // reset, and the empty catch leaves every view deselected with
                    // pendingSortIndex at -1.
                    if (!autoSelect) {
                        // 取消选中,选中上次选项
                        for (WorkCircleDateSortView sortView : sortViews) {
                            sortView.diselect();
                        }
                        pendingSortIndex = selectedSortIndex;
                        sortViews.get(pendingSortIndex).select();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * 选中门店
     *
     * @param wrapper
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopWrapper wrapper) {
        // Delivered on the main thread, so the views can be set directly; unlike showShopList,
        // this loads tags and caches the shop but does not request a report.
        this.shop = wrapper.toShopListObj();
        mShopNameTv.setText(shop.getName());
        this.shopId = shop.getId();
        ((MemberShipFormPresenter) this.getPresenter()).loadShopTags(this, shopId);
        ((MemberShipFormPresenter) this.getPresenter()).cacheShop(this.shop);
    }

    @OnClick({R.id.ft_member_ship_from_shop_name_tv, R.id.ft_member_ship_from_device_tv, R.id.ft_member_ship_from_time_tv,
            R.id.layout_member_ship_reset_tv, R.id.layout_member_ship_submit_tv, R.id.layout_member_ship_start_time_tv,
            R.id.layout_member_ship_from_draw_rl, R.id.layout_member_ship_end_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ft_member_ship_from_shop_name_tv:
                IntentLauncher.startActivity(snapshotId, MemberShipDeviceScreenActivity.class);
                break;
            case R.id.ft_member_ship_from_device_tv:
                // Toggles the popup below the shop name view; the cover is shown with it and
                // hidden again by the dismiss listener.
                if (devicePopup != null) {
                    if (devicePopup.isShowing()) {
                        devicePopup.dismiss();
                    } else {
                        devicePopup.showAsDropDown(mShopNameTv);
                        mCoverVw.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ft_member_ship_from_time_tv:
                mLayoutDl.openDrawer(Gravity.END);
                break;
            case R.id.layout_member_ship_from_draw_rl:
                // Nothing happens, but having a listener makes this layout clickable, so its taps
                // are consumed here.
                break;
            case R.id.layout_member_ship_start_time_tv:
                ((MemberShipFormPresenter) this.getPresenter()).showDatePicker(snapshotId, startDate, endDate, DATE_TYPE_START);
                break;
            case R.id.layout_member_ship_end_time_tv:
                ((MemberShipFormPresenter) this.getPresenter()).showDatePicker(snapshotId, endDate, startDate, DATE_TYPE_END);
                break;
            case R.id.layout_member_ship_reset_tv:
                // resetDate always commits sort view 1, so this label always takes the titled
                // branch. Each date drops its yyyy- prefix through substring(5) and has its dashes
                // swapped for slashes, giving the title then MM/dd-MM/dd.
                resetDate();
                mTimeTv.setText(selectedSortIndex == -1 ? startDate.substring(5).replace("-", "/") + "-" + endDate.substring(5).replace("-", "/")
                        : sortViews.get(selectedSortIndex).getTitle() + startDate.substring(5).replace("-", "/") + "-" + endDate.substring(5).replace("-", "/"));
                refreshData();
                break;
            case R.id.layout_member_ship_submit_tv:
                // Commits the drawer pick; after a date-picker change pendingSortIndex is -1, so
                // the label is the bare range with no title.
                selectedSortIndex = pendingSortIndex;
                mLayoutDl.closeDrawers();
                mTimeTv.setText(selectedSortIndex == -1 ? startDate.substring(5).replace("-", "/") + "-" + endDate.substring(5).replace("-", "/")
                        : sortViews.get(selectedSortIndex).getTitle() + startDate.substring(5).replace("-", "/") + "-" + endDate.substring(5).replace("-", "/"));
                refreshData();
                break;
        }
    }

    @Override
    public void showShopList(ShopListObj shop) {
        // Result of loadShopList; unlike the event path, this also requests the report.
        this.shop = shop;
        mShopNameTv.setText(this.shop.getName());
        this.shopId = this.shop.getId();
        ((MemberShipFormPresenter) this.getPresenter()).loadShopTags(this, shopId);
        refreshData();
    }


    @Override
    public void showMessage(String msg) {
        ToastUtils.show(snapshotId, msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(snapshotId, msg);
    }

    /**
     * 初始化下拉框
     */
    private void initPopupWindow() {
        // The kinds come from getDistinguishTypes, called after initComponents has run the
        // presenter's initialize.
        distinguishAdapter = new DelegateRecyclerAdapter<MemberShipDistinguishType>(snapshotId,
                ((MemberShipFormPresenter) getPresenter()).getDistinguishTypes(), R.layout.pop_member_ship_item, new ItemConverter<MemberShipDistinguishType>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberShipDistinguishType node, int position) {
                holder.setText(R.id.pop_member_ship_item_txt_tv, node.getName());
            }
        }) {
            @Override
            protected void onItemClick(MemberShipDistinguishType data, View itemView, RecyclerViewHolder holder) {
                super.onItemClick(data, itemView, holder);
                // Kind id 1 asks for shop tags and id 2 for devices, both for the current shopId;
                // any other id gets only the base click handling.
                switch (data.getId()) {
                    case 1:
                        // 设备标签
                        ((MemberShipFormPresenter) getPresenter()).loadShopTags(MemberShipReportFragment.this, shopId);
                        break;
                    case 2:
                        // 设备
                        ((MemberShipFormPresenter) getPresenter()).loadDeviceList(MemberShipReportFragment.this, shopId);
                        break;
                }
            }
        };
        selectDataAdapter = new DelegateRecyclerAdapter<MemberShipSelectData>(snapshotId, R.layout.pop_member_ship_item, new ItemConverter<MemberShipSelectData>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberShipSelectData node, int position) {
                holder.setText(R.id.pop_member_ship_item_txt_tv, node.getName());
            }
        }) {
            @Override
            protected void onItemClick(MemberShipSelectData data, View itemView, RecyclerViewHolder holder) {
                // Setting a tag clears any earlier mac, and the reverse is also true; type 3
                // clears both filters.
                mDeviceTv.setText(data.getName());
                // The name is shown before the switch, so an item whose type is not 1, 2 or 3
                // changes the label but keeps the previous filter.
                switch (data.getType()) {
                    case 1:
                        // 设备标签
                        deviceTagId = data.getTagId();
                        deviceMac = "-1";
                        break;
                    case 2:
                        // 设备
                        deviceMac = data.getMac();
                        deviceTagId = -1;
                        break;
                    case 3:
                        // 全部
                        deviceMac = "-1";
                        deviceTagId = -1;
                        break;
                    default:
                        break;
                }
                // Dismissing here runs the dismiss listener, which hides the cover and refreshes
                // the report with the new filter.
                if (devicePopup != null && devicePopup.isShowing()) {
                    devicePopup.dismiss();
                }
            }
        };
        // Inflated with no parent, because the popup window supplies the container.
        View drop = LayoutInflater.from(snapshotId).inflate(R.layout.pop_member_ship_reception, null, false);
        RecyclerView oneRv = (RecyclerView) drop.findViewById(R.id.pop_member_ship_one_rv);
        RecyclerView twoRv = (RecyclerView) drop.findViewById(R.id.pop_member_ship_two_rv);
        oneRv.setLayoutManager(new LinearLayoutManager(snapshotId, LinearLayoutManager.VERTICAL, false));
        oneRv.setAdapter(distinguishAdapter);
        twoRv.setLayoutManager(new LinearLayoutManager(snapshotId, LinearLayoutManager.VERTICAL, false));
        twoRv.setAdapter(selectDataAdapter);
        devicePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        devicePopup.setContentView(drop);
        // Not focusable and not closed by outside touches; in this fragment it closes through the
        // device toggle, an item pick or a drawer slide.
        devicePopup.setFocusable(false);
        devicePopup.setTouchable(true);
        devicePopup.setOutsideTouchable(false);
        devicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 隐藏背景
                mCoverVw.setVisibility(View.GONE);
                // Every dismissal re-requests the report, even when no item was picked.
                refreshData();
            }
        });
    }

    /**
     * 加载各种筛选条件的列表
     */
    @Override
    public void showSelectData(List<MemberShipSelectData> dataSource) {
        // 刷新列表
        selectDataAdapter.setData(dataSource);
    }

    /**
     * 加载各种筛选条件的列表
     */
    @Override
    public void appendSelectData(List<MemberShipSelectData> dataSource) {
        // 刷新列表
        selectDataAdapter.setData(dataSource);
    }

    /**
     * 转化率
     */
    @Override
    public void showConversionForm(MemberShipFormDepConversionModel model) {
        conversionView.setConversionModel(model);
    }

    /**
     * 客户属性
     */
    @Override
    public void showPercentageGroupOne(List<PercentVo> customerType) {
        customerTypeView.setCustomerTypeData(customerType);
    }

    /**
     * 性别
     */
    @Override
    public void showPercentageGroupTwo(List<PercentVo> genders) {
        genderView.setPercents(genders);
    }

    /**
     * 年龄
     */
    @Override
    public void showPercentageGroupThree(List<PercentVo> ages) {
        ageView.setAgeData(ages);
    }

    /**
     * 门店客流统计
     */
    @Override
    public void showChart(XY4StatisticalChartVo stor) {
        storeNumberOfStoresView.setChartData(stor);
    }

    /**
     * 时间趋势图1
     */
    @Override
    public void updateChart(XY4StatisticalChartVo stor) {
        // Takes the same chart type as showChart but fills storeNumberView, the last chart on
        // screen.
        storeNumberView.setChartData(stor);
    }

    private void initDefaultDate() {
        // 默认加载今天
        setToday();
        // Here both views show the dash form, while later picks are shown with slashes.
        mStartTimeTv.setText(startDate);
        mEndTimeTv.setText(endDate);
    }

    private void setToday() {
        // Both bounds become today as yyyy-MM-dd in the default locale and time zone, so the
        // header shows the same MM/dd twice around the dash.
        endDate = startDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mTimeTv.setText(startDate.substring(5).replace("-", "/")
                + "-" + endDate.substring(5).replace("-", "/"));
    }

    /**
     * 重置图表的日期
     */
    private void resetDate() {
        // The helper's result is split on its comma: dates[0] becomes the start and dates[1] the
        // end.
        String[] dates = AppUtils.getWeekOrMonthRange(new Date(), false).split(",");
        mStartTimeTv.setText(dates[0]);
        mEndTimeTv.setText(dates[1]);
        this.startDate = dates[0];
        this.endDate = dates[1];
        // The committed view is deselected before view 1 is selected and committed;
        // pendingSortIndex is left as it was.
        if (selectedSortIndex != -1) {
            sortViews.get(selectedSortIndex).diselect();
        }
        sortViews.get(1).select();
        selectedSortIndex = 1;
        mLayoutDl.closeDrawers();
    }

    /**
     * 触发选择日期
     *
     * @param dates
     * @param viewId
     */
    @Override
    public void showMessageWithCode(String dates, Integer viewId) {
        // A manual date replaces any quick period. The committed view is deselected and autoSelect
        // is set back to true, so reopening the drawer no longer restores it. pendingSortIndex -1
        // makes a later submit commit no period.
        if (selectedSortIndex != -1) {
            sortViews.get(selectedSortIndex).diselect();
            autoSelect = true;
        }
        pendingSortIndex = -1;
        switch (viewId) {
            // DATE_TYPE_SAME only updates the two views, in dash form, and leaves startDate and
            // endDate unchanged.
            case DATE_TYPE_SAME:
                mStartTimeTv.setText(dates);
                mEndTimeTv.setText(dates);
                break;
            case DATE_TYPE_START:
                mStartTimeTv.setText(dates.replace("-", "/"));
                startDate = dates;
                break;
            case DATE_TYPE_END:
                mEndTimeTv.setText(dates.replace("-", "/"));
                endDate = dates;
                break;
        }
    }

    /**
     * 触发选择
     *
     * @param type
     */
    @Override
    public void onIntAction(int type) {
        // A repeat tap on the pending view is ignored. select returns the start and end joined by
        // a comma, and they become the working range at once; the header label changes only on
        // submit or reset.
        if (pendingSortIndex != type) {
            String result = sortViews.get(type).select();
            startDate = result.split(",")[0];
            endDate = result.split(",")[1];
            // 取消选中
            if (pendingSortIndex != -1) {
                sortViews.get(pendingSortIndex).diselect();
            }
            pendingSortIndex = type;
            mStartTimeTv.setText(startDate.replace("-", "/"));
            mEndTimeTv.setText(endDate.replace("-", "/"));
            // Marks that a quick period was picked, so onDrawerOpened will restore the committed
            // one.
            autoSelect = false;
        }
    }

    /**
     * Sets the shop from outside the fragment. A null shop shows a toast and leaves the shop and
     * filter unchanged. Otherwise the label and tags are updated and the report is requested at
     * once.
     */
    public void changeShop(ShopListObj shopObj) {
        if (shopObj != null) {
            this.shop = shopObj;
        } else {
            ToastUtils.show(snapshotId, snapshotId.getString(R.string.membership_select_edptid_null));
            return;
        }
        mShopNameTv.setText(this.shop.getName());
        this.shopId = this.shop.getId();
        ((MemberShipFormPresenter) this.getPresenter()).loadShopTags(this, shopId);
        this.requestReport();
    }

}
