/*
 * Shows the members of one type in a ListView, in one of two modes set by EXTRA_IS_SELECT. In
 * browse mode a tap opens MemberShipCustomerActivity with that VipBo and its status code. In
 * select mode the list is multi-choice, and each VipBo's checked flag follows the row's check
 * state; that flag is the source of truth whenever the rows are rebuilt. loadData passes the type
 * and outVips to VipListPresenter, which answers through showVips or appendVips, and confirm posts
 * the unchecked members on the default EventBus before finishing.
 */
package com.dallalix.teldatro.membership.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.VipBoListHolder;
import com.dallalix.teldatro.membership.helper.VipBoHelper;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.presenter.VipListPresenter;
import com.dallalix.teldatro.membership.view.VipListView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of one precision-marketing type ("INTENT_VIP_TYPE"). Opened from the type row it
 * only lists them (a tap opens the member); with "TYPE_IS_SELECT" (from the coupon sender) every
 * member is checked but those of "INTENT_OUT_VIPS", and confirm posts the unchecked ones as a
 * VipBoListHolder: the members left out of the sending.
 */
public class MemberShipCouponsVipSelectActivity extends BaseMvpActivity<VipListPresenter, VipListView> implements VipListView {

    /**
     * The extra keys are public so that callers can build the opening Intent with the same names.
     */
    public static final String EXTRA_VIP_TYPE = "INTENT_VIP_TYPE";
    public static final String EXTRA_VIP_TYPE_NAME = "INTENT_VIP_TYPE_NAME";
    public static final String EXTRA_IS_SELECT = "TYPE_IS_SELECT";
    public static final String EXTRA_OUT_VIPS = "INTENT_OUT_VIPS";

    private TextView mHeaderTv;
    private ListView mVipLv;
    private TextView mEmptyTv;
    private Button mConfirmBtn;

    private int vipType;
    private String vipTypeName;
    private boolean select;
    /**
     * Defaults to an empty list, so the presenter never receives null when the caller sends no
     * excluded members.
     */
    private List<VipBo> outVips = new ArrayList<>();
    private final List<VipBo> vips = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public Presenter createPresenter() {
        return new VipListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_header_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initParams(Bundle extras) {
        // A missing type extra becomes -1, which is passed on unchanged to loadVipList.
        vipType = extras.getInt(EXTRA_VIP_TYPE, -1);
        vipTypeName = extras.getString(EXTRA_VIP_TYPE_NAME);
        select = extras.getBoolean(EXTRA_IS_SELECT, false);
        // The cast is unchecked; the caller must put a serializable List of VipBo under this key.
        if (extras.getSerializable(EXTRA_OUT_VIPS) != null) {
            outVips = (List<VipBo>) extras.getSerializable(EXTRA_OUT_VIPS);
        }
    }

    @Override
    protected void initViews() {
        setTitle(vipTypeName == null ? getString(R.string.membership_customer_list_title) : vipTypeName);
        mHeaderTv = (TextView) findViewById(R.id.member_ship_list_header_tv);
        mVipLv = (ListView) findViewById(R.id.member_ship_list_lv);
        mEmptyTv = (TextView) findViewById(R.id.member_ship_list_empty_tv);
        mConfirmBtn = (Button) findViewById(R.id.member_ship_list_confirm_btn);
        // The confirm button, the multiple-choice row layout and the choice mode are all switched
        // by the same flag, so browse mode shows plain rows with no checkboxes.
        mConfirmBtn.setVisibility(select ? View.VISIBLE : View.GONE);
        adapter = new ArrayAdapter<>(this, select ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, new ArrayList<String>());
        mVipLv.setAdapter(adapter);
        mVipLv.setChoiceMode(select ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
    }

    @Override
    protected void initEvents() {
        mVipLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VipBo vip = vips.get(position);
                if (select) {
                    // In multiple-choice mode the ListView toggles the row before calling this
                    // listener, so isItemChecked already holds the new state that is copied into
                    // the model.
                    vip.setChecked(mVipLv.isItemChecked(position));
                    showCount();
                } else {
                    Intent intent = new Intent(MemberShipCouponsVipSelectActivity.this, MemberShipCustomerActivity.class);
                    intent.putExtra("SELECTED_MEMBER", vip);
                    intent.putExtra("DETAIL_TYPE", VipBoHelper.getVipStatusCode(vip));
                    startActivity(intent);
                }
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the members left unchecked; for example, 10 listed with 7 checked posts
                // a holder of 3.
                List<VipBo> left = new ArrayList<>();
                for (VipBo vip : vips) {
                    if (!vip.isChecked()) {
                        left.add(vip);
                    }
                }
                // The event is posted before finish so that the opening screen can receive the
                // list while this screen closes.
                EventBus.getDefault().post(new VipBoListHolder(left));
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        getPresenter().loadVipList(this, vipType, -1, null, outVips, false);
    }

    @Override
    public void showVips(List<VipBo> list) {
        // The list is cleared first so a fresh load replaces the members rather than adding to
        // them.
        vips.clear();
        appendVips(list);
    }

    @Override
    public void appendVips(List<VipBo> list) {
        if (list != null) {
            vips.addAll(list);
        }
        adapter.clear();
        for (VipBo vip : vips) {
            adapter.add(vip.getName() == null ? getString(R.string.membership_current_no_name) : vip.getName());
        }
        // The check states are cleared and then re-applied from each VipBo's flag, because
        // rebuilding the rows resets positions; in browse mode the loop never runs.
        mVipLv.clearChoices();
        for (int i = 0; select && i < vips.size(); i++) {
            mVipLv.setItemChecked(i, vips.get(i).isChecked());
        }
        mEmptyTv.setVisibility(vips.isEmpty() ? View.VISIBLE : View.GONE);
        showCount();
    }

    /**
     * Counts the checked members from the model flags, not from the ListView, so the count is
     * right even just after a rebuild.
     */
    private void showCount() {
        int checked = 0;
        for (VipBo vip : vips) {
            if (vip.isChecked()) {
                checked++;
            }
        }
        // In select mode the header shows the checked count and the total, for example 7 and 10;
        // in browse mode it shows only the total.
        mHeaderTv.setText(select ? getString(R.string.member_ship_coupons_vip_selected, checked, vips.size())
                : getString(R.string.member_ship_coupons_vip_count, vips.size()));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(this, message);
    }
}
