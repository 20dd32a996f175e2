/*
 * Shows a shop's list of VipBo rows with pull-down refresh and pull-up paging, and filters it by
 * device or flow tag through a drop-down popup. Requests go through MemberShipReceptionPresenter,
 * and the ReceptionCustomerView callbacks fill the list adapter, the popup's second list and the
 * state view. The chosen shop, deptId, stagId and mac are shared state that every loadCustomers
 * call sends. EventBus events of type 9000 prepend rows, and updateCustomerPush posts register or
 * unregister requests as a shop arrives, the fragment pauses or it is destroyed. initData must
 * build the list and popup before clicks or loads use them.
 */
package com.dallalix.teldatro.membership.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.TextCountHolder;
import com.dallalix.teldatro.event.TypeEnabledHolder;
import com.dallalix.teldatro.event.WsMessageHolder;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.membership.activity.MemberShipCustomerActivity;
import com.dallalix.teldatro.membership.activity.MemberShipCustomerDetailsActivity;
import com.dallalix.teldatro.membership.activity.MemberShipDeviceScreenActivity;
import com.dallalix.teldatro.membership.activity.MemberShipMergeActivity;
import com.dallalix.teldatro.membership.adapter.MembershipListAdapter;
import com.dallalix.teldatro.membership.helper.VipBoHelper;
import com.dallalix.teldatro.membership.listener.OnVipActionListener;
import com.dallalix.teldatro.membership.model.MemberShipMessageUserModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.presenter.MemberShipReceptionPresenter;
import com.dallalix.teldatro.membership.view.ReceptionCustomerView;
import com.dallalix.teldatro.model.MemberShipDistinguishType;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.model.ReceptionCustomerModel;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberShipReceptionFragment extends BasePresenterFragment implements ReceptionCustomerView {

    private static final String TAG = "MemberShipReceptionFrag";

    /**
     * Row callbacks handed to MembershipListAdapter in initListView; each reads the tapped VipBo
     * together with the fragment's current shop state.
     */
    private OnVipActionListener listener = new OnVipActionListener() {
        // Asks the presenter to record reception for the row's face customer id, passing position
        // along as the row index that showReceptionCustomer updates.
        @SuppressLint({"StringFormatInvalid", "SimpleDateFormat"})
        @Override
        public void onVipEdit(VipBo item, int position) {
            ((MemberShipReceptionPresenter) getPresenter()).loadReceptionCustomer(MemberShipReceptionFragment.this, item.getFaceCustomerId(), position);
        }

        @Override
        public void onVipDelete(VipBo item, int position) {
            // regType 1 opens the details screen only once a shop has set deptId; while no shop
            // is set a toast asks for a shop instead.
            if (item.getRegType() == 1) {
                if (null != shop) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("MEMBER_SHIP_CUSTOMER_DETAILS_TYPE", item.getRegType());
                    arguments.putSerializable("MEMBER_SHIP_CUSTOMER_DETAILS_DATA", item);
                    // deptId equals shop.getId() here, because showShopList sets both together.
                    arguments.putInt("MEMBER_SHIP_CUSTOMER_DETAILS_DEPT_ID", deptId);
                    IntentLauncher.startActivity(snapshotId, MemberShipCustomerDetailsActivity.class, arguments);
                } else {
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.str_member_ship_reception_select_shop));
                }
            } else {
                // Other regTypes open the customer screen only when both ids are present, and
                // otherwise just log; DETAIL_TYPE is VipBoHelper's status code for the row.
                if (item.getVipId() != null && item.getFaceCustomerId() != null) {
                    Intent intent = new Intent(getActivity(), MemberShipCustomerActivity.class);
                    intent.putExtra("SELECTED_MEMBER", item);
                    intent.putExtra("DETAIL_TYPE", VipBoHelper.getVipStatusCode(item));
                    getActivity().startActivity(intent);
                } else {
                    Log.d(TAG, "vipid or FaceCustomerId is null");
                }

            }
        }

        // Packs the row into a merge request: only the non-empty name, face url, last arrival date
        // and vipId are copied into mergeData, the merge type is 1, and the dept id comes from the
        // current shop.
        @Override
        public void onVipDetail(VipBo item, int position) {
            Bundle bundle = new Bundle();
            //需要合并的数据
            MemberShipMessageUserModel mergeData = new MemberShipMessageUserModel();
            if (item != null) {
                //需要合并的数据名字
                if (!StringUtils.isEmpty(item.getName())) {
                    mergeData.setName(item.getName());
                }
                //需要合并的数据 人脸url
                if (!StringUtils.isEmpty(item.getFaceUrl())) {
                    mergeData.setFaceUrl(item.getFaceUrl());
                }
                //合并数据的最近抓拍时间
                if (!StringUtils.isEmpty(item.getLastArriveDate())) {
                    mergeData.setLastArriveDate(item.getLastArriveDate());
                }
                //合并数据的 vipId
                if (!StringUtils.isEmpty(String.valueOf(item.getVipId()))) {
                    mergeData.setVipId(item.getVipId());
                }
            }
            bundle.putSerializable("INTENT_MERGE_DATA", mergeData);
            //需要合并的数据 regType
            bundle.putInt("INTENT_MERGE_DATA_REG_TYPE", item.getRegType());
            //合并类型 1 表示 合并
            bundle.putInt("INTENT_MERGE_TYPE", 1);
            //合并数据的 来源
            if (null == shop) {
                // The bundle built above is dropped when there is no shop or no face customer id;
                // each case shows its own toast and opens nothing.
                ToastUtils.showToast(snapshotId, snapshotId.getString(R.string.member_ship_from_shop_name));
                return;
            }
            if (item.getFaceCustomerId() == null) {
                ToastUtils.showToast(snapshotId, snapshotId.getString(R.string.member_ship_message_merge_correction));
                return;
            }
            bundle.putInt("INTENT_MERGE_FACE_CUSTOMER_ID", item.getFaceCustomerId());
            bundle.putInt("INTENT_MERGE_DATA_DEPT_ID", shop.getId());

            IntentLauncher.startActivity(snapshotId, MemberShipMergeActivity.class, bundle);
        }
    };
    @Bind(R.id.ft_member_ship_reception_select_shop_tv)
    TextView mSelectShopTv;
    @Bind(R.id.ft_member_ship_reception_select_accouter_tv)
    TextView mSelectAccouterTv;
    @Bind(R.id.membership_list_stateview)
    StateView mStateview;
    @Bind(R.id.membership_list_view)
    PullToRefreshRecycleView pullToRefreshRecycleView;
    /**
     * Created in initListView; loadCustomers checks it for null, while the event and presenter
     * callbacks use it directly.
     */
    private MembershipListAdapter adapter;
    /**
     * Null until showShopList runs; push registration, the filter popup and both shop-dependent
     * row actions check it first.
     */
    private ShopListObj shop;
    /**
     * Built once in initPopupWindow from initData; the shop text view's click calls isShowing on
     * it directly, so initData must run before any click.
     */
    private PopupWindow popupWindow;
    /**
     * Second list in the popup, holding the device or flow tag choices that showSelectData and
     * appendSelectData replace.
     */
    private DelegateRecyclerAdapter<MemberShipSelectData> selectAdapter;
    @Bind(R.id.ft_member_ship_cover_vw)
    View mCoverVw;

    /**
     * Zero until a shop arrives, and sent to loadVipMembers as is before then.
     */
    private int deptId = 0;

    // 筛选条件，-1 表示未选择
    private int stagId = -1;
    /**
     * The select list keeps this and stagId so that at most one carries a real filter: a device
     * choice sets mac and resets stagId, a tag choice does the reverse.
     */
    private String mac = "-1";

    @Override
    public Presenter createPresenter() {

        return buildPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public MemberShipReceptionPresenter buildPresenter() {

        return new MemberShipReceptionPresenter(snapshotId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_ship_reception;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * initPopupWindow reads getDistinguishTypes from the presenter, so initialize runs first; the
     * remind setting and the department's shop are requested after the list and popup exist.
     */
    @Override
    protected void initData() {
        ((MemberShipReceptionPresenter) getPresenter()).initialize();
        initListView();
        initPopupWindow();
        ((MemberShipReceptionPresenter) getPresenter()).loadRemindSetting((RequestContext) this);
        ((MemberShipReceptionPresenter) getPresenter()).loadShopForDep(this);
    }

    @Override
    protected boolean isLazyLoadEnabled() {

        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    private void initListView() {
        pullToRefreshRecycleView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        pullToRefreshRecycleView.setPullToRefreshOverScrollEnabled(false);
        pullToRefreshRecycleView.setAlpha(1f);
        // BOTH turns on pull-down, which reloads from the start, and pull-up, which asks for the
        // page after the last row.
        pullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView childRecyclerView = pullToRefreshRecycleView.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(snapshotId);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(snapshotId, false);
        childRecyclerView.setNestedScrollingEnabled(true);   // 嵌套滑动
        // The loading state stays until showVips or appendVips switches the state view back to
        // content.
        mStateview.showLoadingWithMsg(R.string.dialog_load_message);
        childRecyclerView.addItemDecoration(decoration);
        childRecyclerView.setLayoutManager(manager);
        // 初始化适配器
        adapter = new MembershipListAdapter(snapshotId, 1, listener);
        adapter.setAttendTimesShown(true);
        adapter.setRecyclerView(childRecyclerView);
        childRecyclerView.setAdapter(adapter);
        pullToRefreshRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mStateview.showContent();
                pullToRefreshRecycleView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
                loadCustomers(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mStateview.showContent();
                loadCustomers(false);
            }
        });
    }

    @OnClick({R.id.ft_member_ship_reception_select_shop_tv, R.id.ft_member_ship_reception_select_accouter_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ft_member_ship_reception_select_shop_tv:
                // Leaving for the device screen closes an open filter popup first, and its dismiss
                // listener then reloads the list.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                IntentLauncher.startActivity(snapshotId, MemberShipDeviceScreenActivity.class);
                break;
            case R.id.ft_member_ship_reception_select_accouter_tv:
                // The filter popup needs a shop, because its first list loads tags and devices by
                // shop id.
                if (null == shop) {
                    ToastUtils.showToast(snapshotId, getString(R.string.membership_select_edptid_null));
                    return;
                }

                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        mCoverVw.setVisibility(View.GONE);
                    } else {
                        // Opens below the shop text view with mCoverVw shown; closing it through
                        // this toggle hides the cover and, via the dismiss listener, reloads with
                        // the chosen filter.
                        popupWindow.showAsDropDown(mSelectShopTv);
                        mCoverVw.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Posts a TextCountHolder whose text names the shop id to register, for example
     * CUSTOMER_PUSH_REGISTER:12 for shop 12, or a plain unregister; with no shop nothing is
     * posted.
     */
    private void updateCustomerPush(boolean enabled) {
        if (null != shop) {
            EventBus.getDefault().post(new TextCountHolder(enabled ? "CUSTOMER_PUSH_REGISTER:" + shop.getId() : "CUSTOMER_PUSH_UNREGISTER"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WsMessageHolder event) {
        if (null == event) return;
        // 9000: 客户推送消息
        if (event.getMessage().getMsgType() == 9000) {
            try {
                // The content is JSON for one VipBo; it goes to index 0 so the newest arrival is
                // on top, and a message that fails to parse is dropped without touching the list.
                VipBo vipBo = JSON.parseObject(event.getMessage().getMsg().getContent(), VipBo.class);
                if (null != vipBo) {
                    adapter.getData().add(0, vipBo);
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypeEnabledHolder event) {
        // Either way a toast reports the state and push registration is requested again for the
        // current shop; the disconnect text shows getType() + 1, so type 0 reads as 1.
        if (event.getEnabled()) {
            ToastUtils.showToast(snapshotId, getString(R.string.membership_websocket_reach_max));
        } else {
            ToastUtils.showToast(snapshotId, getString(R.string.membership_websocket_disconnect, event.getType() + 1));
        }
        updateCustomerPush(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shop's push while the fragment is paused.
        updateCustomerPush(false);

    }

    @Override
    public void onResume() {

        super.onResume();
        // Every resume reloads from the first page with the current filters.
        loadCustomers(true);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Push is unregistered before the EventBus subscription is dropped.
        updateCustomerPush(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showShopList(ShopListObj shopListObj) {
        // Stores the shop and its id as deptId, then loads its flow tags, reloads the list from
        // the start and registers push for it.
        shop = shopListObj;
        mSelectShopTv.setText(shopListObj.getName());
        deptId = shop.getId();
        ((MemberShipReceptionPresenter) getPresenter()).loadShopFlowTags(this, deptId);
        loadCustomers(true);
        updateCustomerPush(true);
    }

    @Override
    public void showMessage(String message) {
        // Any message just triggers a full reload; its text is not shown.
        loadCustomers(true);
    }

    @Override
    public void showSelectData(List<MemberShipSelectData> data) {
        // Both select callbacks replace the popup's second list rather than appending to it.
        selectAdapter.setData(data);
    }

    @Override
    public void appendSelectData(List<MemberShipSelectData> data) {
        selectAdapter.setData(data);
    }

    @Override
    public void showVips(List<VipBo> vips) {

        mStateview.showContent();
        pullToRefreshRecycleView.onRefreshComplete();
        // An empty result here only toasts "no more" and keeps the existing rows, while a
        // non-empty one is added to the adapter with addItems.
        if (vips == null || vips.size() == 0) {
            ToastUtils.showToast(snapshotId, snapshotId.getString(R.string.no_more));
        } else {
            adapter.addItems(vips);
        }
    }

    @Override
    public void appendVips(List<VipBo> customers) {

        mStateview.showContent();
        pullToRefreshRecycleView.onRefreshComplete();
        // Unlike showVips, an empty result switches to the empty state, and a non-empty one
        // replaces the adapter data through setData.
        if (customers == null || customers.size() == 0) {
            mStateview.showEmpty();
        } else {
            adapter.setData(customers);
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void showReceptionCustomer(ReceptionCustomerModel receptionCustomerModel, int position) {
        if (null != receptionCustomerModel) {
            // isReception 0 means the row was not yet received, so it is marked locally as
            // received by the current user at the current time in yyyy-MM-dd HH:mm:ss; otherwise a
            // toast says so and the model's name and time are copied in.
            if (receptionCustomerModel.getIsReception() == 0) {
                adapter.getData().get(position).setIsReception(1);
                adapter.getData().get(position).setReceptionName(SessionHelper.getCurrentUser().getShowName());
                adapter.getData().get(position).setReceptionTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            } else {
                ToastUtils.showToast(snapshotId, getString(R.string.membership_already_reception));
                adapter.getData().get(position).setIsReception(1);
                adapter.getData().get(position).setReceptionName(receptionCustomerModel.getReceptionName());
                adapter.getData().get(position).setReceptionTime(receptionCustomerModel.getReceptionTime());
            }

        }
        // The list is redrawn even when the model is null, which leaves every row as it was.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {

        ToastUtils.showToast(snapshotId, error);
    }

    @Override
    public void showWarning(String warning) {

        ToastUtils.showToast(snapshotId, warning);
    }

    private void initPopupWindow() {
        // The first list shows the presenter's distinguish types; id 1 loads the shop's flow tags,
        // id 2 its device list, and other ids do nothing. The popup opens only after
        // onViewClicked's shop check, so shop.getId() is reached with a shop.
        DelegateRecyclerAdapter<MemberShipDistinguishType> pop_rv_one_Adapter = new DelegateRecyclerAdapter<MemberShipDistinguishType>(snapshotId, ((MemberShipReceptionPresenter) getPresenter()).getDistinguishTypes(), R.layout.pop_member_ship_item, new ItemConverter<MemberShipDistinguishType>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberShipDistinguishType item, int position) {
                holder.setText(R.id.pop_member_ship_item_txt_tv, item.getName());
            }
        }) {
            @Override
            protected void onItemClick(MemberShipDistinguishType data, View itemView, RecyclerViewHolder holder) {
                super.onItemClick(data, itemView, holder);
                switch (data.getId()) {
                    case 1:

                        ((MemberShipReceptionPresenter) getPresenter()).loadShopFlowTags(MemberShipReceptionFragment.this, shop.getId());
                        break;
                    case 2:

                        ((MemberShipReceptionPresenter) getPresenter()).loadDeviceList(MemberShipReceptionFragment.this, shop.getId());
                        break;
                }
            }
        };
        selectAdapter = new DelegateRecyclerAdapter<MemberShipSelectData>(snapshotId, R.layout.pop_member_ship_item, new ItemConverter<MemberShipSelectData>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberShipSelectData item, int position) {
                holder.setText(R.id.pop_member_ship_item_txt_tv, item.getName());
            }
        }) {
            @Override
            protected void onItemClick(MemberShipSelectData data, View itemView, RecyclerViewHolder holder) {
                // A choice sets the filter and closes the popup, and the dismiss listener reloads.
                // For a type 2 item with stagId 5, stagId becomes 5 and mac "-1", and
                // loadVipMembers gets baseId -1, deptId, 5, "-1" and refresh true.
                mSelectAccouterTv.setText(data.getName());
                switch (data.getType()) {
                    case 1:
                        stagId = -1;
                        mac = data.getMac();
                        break;
                    case 2:
                        stagId = data.getStagId();
                        mac = "-1";
                        break;
                    default:
                        stagId = -1;
                        mac = "-1";
                        break;
                }
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        };
        View contentView = LayoutInflater.from(snapshotId).inflate(R.layout.pop_member_ship_reception, null, false);
        RecyclerView pop_rv_one = (RecyclerView) contentView.findViewById(R.id.pop_member_ship_one_rv);
        RecyclerView pop_rv_two = (RecyclerView) contentView.findViewById(R.id.pop_member_ship_two_rv);
        pop_rv_one.setLayoutManager(new LinearLayoutManager(snapshotId, LinearLayoutManager.VERTICAL, false));
        pop_rv_one.setAdapter(pop_rv_one_Adapter);
        pop_rv_two.setLayoutManager(new LinearLayoutManager(snapshotId, LinearLayoutManager.VERTICAL, false));
        pop_rv_two.setAdapter(selectAdapter);
        // Not focusable and not closed by outside touches, so it stays open until the accouter
        // toggle, a choice in the second list or the shop text view dismisses it.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        // Every close hides the cover and reloads from the first page, so each dismissal refetches
        // even without a new choice.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCoverVw.setVisibility(View.GONE);
                loadCustomers(true);
            }
        });
    }

    /**
     * A refresh sends baseId -1; paging sends the last row's non-null faceCustomerId. For rows with ids 40
     * and 37, the next page asks after 37. An empty list always sends -1.
     */
    private void loadCustomers(boolean isRefresh) {
        // Shows the loading state on every call; showVips and appendVips switch it back to
        // content.
        mStateview.showLoadingWithMsg(R.string.dialog_load_message);
        int baseId = -1;
        // Rows with a null id are skipped when picking the base id.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
            if (!isRefresh) {
                baseId = adapter.lastFaceCustomerId();
            }
        }
        ((MemberShipReceptionPresenter) getPresenter()).loadVipMembers(this, baseId, deptId, stagId, mac, isRefresh);
    }

    /**
     * The event's shop is converted to a ShopListObj and saved through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopWrapper event) {
        ((MemberShipReceptionPresenter) getPresenter()).saveShop(event.toShopListObj());
    }
}
