/*
 * Shows a paged, searchable member message list with pull-to-refresh, delete, merge and detail
 * actions. Every load goes through loadMembers, which reads the search box, the current filter
 * event and regType and asks the presenter for either the first page or the page after the last
 * row. The presenter answers through the view callbacks: a new first page replaces the rows, a
 * further page is appended, and failures show a toast and the empty state. Text edits, pull
 * gestures and filter events posted on EventBus all end in loadMembers.
 */
package com.dallalix.teldatro.membership.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.activity.MemberShipCustomerDetailsActivity;
import com.dallalix.teldatro.membership.activity.MemberShipMergeActivity;
import com.dallalix.teldatro.membership.activity.MemberShipMessageSearchActivity;
import com.dallalix.teldatro.membership.adapter.MemberShipMessageAdapter;
import com.dallalix.teldatro.membership.event.MemberSearchState;
import com.dallalix.teldatro.membership.model.MemberShipMessageUserModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.presenter.MemberShipMessagePresenter;
import com.dallalix.teldatro.membership.view.MemberMessageView;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DateUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:会员消息
 */
@SuppressLint("ValidFragment")
public class MemberShipMessageFragment extends BasePresenterFragment implements MemberShipMessageAdapter.MessageUserCallback, MemberMessageView {


    private static final String TAG = "MemberShipMessageFragment";
    public static final String searchEventKey = "MemberShipMessageSearchEvent";
    /**
     * Message code queued 500 ms after a text change; handleMessage then reloads the first page.
     */
    private final int searchMessageWhat = 100;

    @Bind(R.id.ft_member_ship_message_search_et)
    EditText mSearchEt;
    @Bind(R.id.ft_member_ship_message_screen_tv)
    TextView mScreenTv;
    @Bind(R.id.ft_member_ship_message_contacts_rv)
    PullToRefreshRecycleView mContactsRv;
    @Bind(R.id.ft_member_ship_message_state)
    StateView mStateView;

    /**
     * Refreshed from the search box at the start of each load.
     */
    private String searchKeyword = "";
    /**
     * Paging cursor sent to the presenter: -1 asks for the first page, otherwise it is the vipId
     * of the last row shown.
     */
    private int lastVipId = -1;
    private RecyclerView contactsRecyclerView;
    private MemberShipMessageAdapter adapter;
    /**
     * Stays -1 unless the constructor sets it; it is passed unchanged with every load.
     */
    private int regType = -1;
    /**
     * Null until a MemberSearchState event arrives; the latest event is then sent with every load
     * and passed to the filter screen.
     */
    private MemberSearchState searchEvent;

    @SuppressLint("ValidFragment")
    public MemberShipMessageFragment(int regType) {
        this.regType = regType;
    }


    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_ship_message;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so filter events reach the fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids an unregister call for an instance that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so it can touch views. A new filter replaces the old one and
     * restarts from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MemberSearchState event) {
        searchEvent = event;
        loadMembers(false);
    }


    @Override
    public Presenter createPresenter() {
        return createMessagePresenter();

    }

    @Override
    protected void loadData() {
        // The first load always asks for the first page.
        loadMembers(false);
    }

    @Override
    protected void initViews() {

        adapter = new MemberShipMessageAdapter(context, mContactsRv, this);

        // BOTH turns on both gestures: pulling down reloads the first page and pulling up fetches
        // the next one.
        mContactsRv.setMode(PullToRefreshBase.Mode.BOTH);
        mContactsRv.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        mContactsRv.setPullToRefreshOverScrollEnabled(false);
        contactsRecyclerView = mContactsRv.getRefreshableView();
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        contactsRecyclerView.setAdapter(adapter);
        // Turning off nested scrolling hands scroll gestures to the pull-to-refresh wrapper.
        contactsRecyclerView.setNestedScrollingEnabled(false);

        mContactsRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMembers(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMembers(true);
            }
        });


        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every keystroke queues a delayed message, so the search runs 500 ms after typing
                // rather than at once.
                handler.sendEmptyMessageDelayed(searchMessageWhat, 500);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Reloads from the first page with whatever text the search box holds by then.
        loadMembers(false);
    }

    public MemberShipMessagePresenter createMessagePresenter() {
        return new MemberShipMessagePresenter();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void showVip(VipBo vip) {

    }

    @OnClick(R.id.ft_member_ship_message_screen_tv)
    public void onViewClicked() {
        // The current filter goes with the intent only when one is set, so the filter screen can
        // start from it.
        Intent searchIntent = new Intent(context, MemberShipMessageSearchActivity.class);
        if (searchEvent != null) {
            searchIntent.putExtra(searchEventKey, searchEvent);
        }
        startActivity(searchIntent);
    }

    @Override
    public void showMessageUsers(List<MemberShipMessageUserModel> models) {
        // Ends the pull animation before the rows are updated.
        mContactsRv.onRefreshComplete();
        mStateView.showContent();
        if (adapter != null) {
            // An empty page adds nothing and only shows a "no more" toast; a non-empty one is
            // added after the rows already shown.
            if (models.size() == 0) {
                ToastUtils.showToast(context, getString(R.string.no_more));
            } else {
                adapter.addItems(models);
            }
        }
    }

    @Override
    public void appendMessageUsers(List<MemberShipMessageUserModel> models) {
        mContactsRv.onRefreshComplete();
        mStateView.showContent();
        // An empty first page, or no adapter yet, shows the empty state instead of the list; the
        // old rows are cleared.
        if (adapter != null && models.size() != 0) {
            // Replaces all rows with the new first page.
            adapter.setData(models);
        } else {
            if (adapter != null) {
                adapter.setData(null);
            }
            mStateView.showEmpty();
        }
    }

    @Override
    public void showMessage(String message) {
        // A failure leaves the empty state showing and keeps whatever rows the adapter holds.
        mContactsRv.onRefreshComplete();
        mStateView.showEmpty();
        ToastUtils.showToast(context, message);
    }

    @Override
    public void showMessageWithCode(String message, int pos) {
        ToastUtils.showToast(context, message);
        // 删除客户
        if (adapter != null) {
            // Removes the row at pos from the adapter's list and redraws every row; pos has to
            // still point at the deleted member.
            adapter.getData().remove(pos);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(context, message);
    }

    private void loadMembers(boolean isLoadMore) {

        if (adapter != null && adapter.getData().size() != 0) {
            // A refresh resets the cursor to -1, while load-more takes the last row's vipId; for
            // example, with rows whose vipIds are 7, 12 and 30, the next request sends 30. With no
            // rows, the cursor keeps its earlier value.
            lastVipId = isLoadMore ? adapter.getData().get(adapter.getData().size() - 1).getVipId() : -1;
        }
        // Only a first-page load shows the full loading state; load-more relies on the footer
        // indicator.
        if (!isLoadMore) {
            mStateView.showLoading();
        }
        searchKeyword = mSearchEt.getText().toString();
        ((MemberShipMessagePresenter) getPresenter()).loadMessageUsers(this, searchKeyword, lastVipId, searchEvent, regType, isLoadMore);
    }


    @Override
    public void onDelete(MemberShipMessageUserModel user, int pos) {
        // 根据vipid删除
        if (user.getVipId() == null) {
            // A member with no vipId cannot be deleted, so no request is made.
            ToastUtils.showToast(context, context.getString(R.string.member_ship_message_delete_member_info_error));
            return;
        }
        ((MemberShipMessagePresenter) getPresenter()).deleteMessageMember(this, String.valueOf(user.getVipId()), pos);

    }


    @Override
    protected void onViewInflated(View rootView) {

    }

    @Override
    public void onMerge(MemberShipMessageUserModel user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_MERGE_DATA", user);
        // Put only when present, so a null regType is not unboxed; the merge screen then reads -1.
        if (user.getRegType() != null) {
            bundle.putInt("INTENT_MERGE_DATA_REG_TYPE", user.getRegType());
        }
        IntentLauncher.startActivity(getActivity(), MemberShipMergeActivity.class, bundle);
    }

    @Override
    public void onItemClick(MemberShipMessageUserModel user) {
        // Only fields that are set (non-null, or non-empty for strings) are copied into the new
        // VipBo, so the others keep their defaults. The last arrival date is stored as
        // thisArriveDate.
        VipBo bo = new VipBo();
        if (user.getVipId() != null) {
            bo.setVipId(user.getVipId());
            // the details' head card tags the member by id (MEMBER_ID of the tag screen)
            bo.setId(user.getVipId());
        }
        if (user.getRegType() != null) {
            bo.setRegType(user.getRegType());
        }
        if (user.getTicketNum() != null) {
            bo.setTicketNum(user.getTicketNum());
        }
        if (!StringUtils.isEmpty(user.getLastArriveDate())) {
            bo.setThisArriveDate(user.getLastArriveDate());
        }
        if (!StringUtils.isEmpty(user.getName())) {
            bo.setName(user.getName());
        }
        if (user.getTotalPrice() != null) {
            bo.setTotalPrice(user.getTotalPrice());
        }
        if (!StringUtils.isEmpty(user.getFaceUrl())) {
            bo.setFaceUrl(user.getFaceUrl());
        }


        Bundle bundle = new Bundle();
        // Put only when present, like the guarded copy above, so a null regType is not unboxed.
        if (user.getRegType() != null) {
            bundle.putInt("MEMBER_SHIP_CUSTOMER_DETAILS_TYPE", user.getRegType());
        }
        bundle.putSerializable("MEMBER_SHIP_CUSTOMER_DETAILS_DATA", bo);
        // regType goes in separately from the VipBo; when it is absent, the key is missing from
        // the bundle.
        IntentLauncher.startActivity(getActivity(), MemberShipCustomerDetailsActivity.class, bundle);
    }
}
