/*
 * Builds and sends one batch of coupons for the member type passed in the extras. initParams reads
 * the type, its name and its member count, and initViews shows the member summary and the starting
 * terms. loadData asks the presenter for the choice lists: showMembers fills the discount list and
 * spinner, and showMembersWithCount fills the coupon-type list and spinner. The day and limit
 * dialogs update overdueDay and discountLimit, and a VipBoListHolder event from the member-list
 * screen replaces outVips. send checks both spinner positions against their lists, passes
 * everything to the presenter, and showSendResult reports the count and closes the screen.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.VipBoListHolder;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.presenter.MemberShipCouponPresenter;
import com.dallalix.teldatro.membership.view.MemberCouponView;
import com.dallalix.teldatro.membership.widgets.dialog.DialogSendCouponsSelectDay;
import com.dallalix.teldatro.membership.widgets.dialog.MemberCuponsLimitDialog;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.model.MemberShipSendCouponsResult;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends coupons to the members of one precision-marketing type ("INTENT_VIP_TYPE", with its name
 * and member count): coupon type, discount, days of validity and minimum spend are chosen here,
 * members can be left out on the member list, and the sending is reported back.
 */
public class MemberShipSendCouponsActivity extends BaseMvpActivity<MemberShipCouponPresenter, MemberCouponView> implements MemberCouponView {

    private TextView mVipsTv;
    private Spinner mTypeSp;
    private Spinner mDiscountSp;
    private TextView mDayTv;
    private TextView mLimitTv;

    /**
     * The type is -1 and the count is 0 when the extras lack them; see initParams.
     */
    private int vipType;
    private int vipNum;
    private String vipTypeName;
    /** -1: no expiry; -1.0: no minimum spend. */
    private int overdueDay = -1;
    private double discountLimit = -1d;
    /**
     * Not final, because onVipsLeftOut replaces the whole list. It is cast to Serializable for the
     * select screen, which works for the ArrayList it starts as.
     */
    private List<VipBo> outVips = new ArrayList<>();
    /**
     * Both lists are cleared and refilled in place, so spinner position i always names element i
     * of its list.
     */
    private final List<MemberShipSearchModel> couponTypes = new ArrayList<>();
    private final List<MemberShipSearchModel> discounts = new ArrayList<>();

    @Override
    public Presenter createPresenter() {
        return new MemberShipCouponPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_send_coupons;
    }

    @Override
    protected void initParams(Bundle extras) {
        vipType = extras.getInt("INTENT_VIP_TYPE", -1);
        vipNum = extras.getInt("INTENT_VIP_NUM", 0);
        vipTypeName = extras.getString("INTENT_VIP_TYPE_NAME");
    }

    @Override
    protected void initViews() {
        setTitle(R.string.member_ship_send_coupons_title);
        mVipsTv = (TextView) findViewById(R.id.member_ship_send_coupons_vips_tv);
        mTypeSp = (Spinner) findViewById(R.id.member_ship_send_coupons_type_sp);
        mDiscountSp = (Spinner) findViewById(R.id.member_ship_send_coupons_discount_sp);
        mDayTv = (TextView) findViewById(R.id.member_ship_send_coupons_day_tv);
        mLimitTv = (TextView) findViewById(R.id.member_ship_send_coupons_limit_tv);
        // Runs before any data arrives, so both terms first read as the no-limit text, and the
        // count is vipNum with no one left out.
        showVips();
        showTerms();
    }

    @Override
    protected void initEvents() {
        mVipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("INTENT_VIP_TYPE", vipType);
                bundle.putString("INTENT_VIP_TYPE_NAME", vipTypeName);
                bundle.putBoolean("TYPE_IS_SELECT", true);
                // Hands over the current left-out members so the select screen opens with them,
                // and TYPE_IS_SELECT puts it in selection mode.
                bundle.putSerializable("INTENT_OUT_VIPS", (Serializable) outVips);
                startActivityWithBundle(MemberShipCouponsVipSelectActivity.class, bundle);
            }
        });
        mDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogSendCouponsSelectDay(MemberShipSendCouponsActivity.this, new DialogSendCouponsSelectDay.OnDaySelectListener() {
                    @Override
                    public void onDaySelected(int day) {
                        // -1 is a cancel and -2 an unreadable number: both keep the choice.
                        if (day > 0) {
                            overdueDay = day;
                            showTerms();
                        }
                    }
                }).show();
            }
        });
        mLimitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MemberCuponsLimitDialog(MemberShipSendCouponsActivity.this, new MemberCuponsLimitDialog.OnLimitConfirmListener() {
                    @Override
                    public void onLimitConfirmed(Double limit) {
                        // A null limit from the dialog puts the minimum spend back to no limit
                        // (-1).
                        discountLimit = limit == null ? -1d : limit;
                        showTerms();
                    }
                }).show();
            }
        });
        findViewById(R.id.member_ship_send_coupons_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void loadData() {
        // The presenter is initialized before it is asked for the lists that fill the two
        // spinners.
        getPresenter().initialize();
        getPresenter().loadSearchList(this);
    }

    private void send() {
        int typePosition = mTypeSp.getSelectedItemPosition();
        int discountPosition = mDiscountSp.getSelectedItemPosition();
        // A spinner with no adapter or no rows reports -1, so pressing send before the lists
        // arrive only shows the error toast.
        if (typePosition < 0 || typePosition >= couponTypes.size() || discountPosition < 0 || discountPosition >= discounts.size()) {
            ToastUtils.show(this, getString(R.string.member_ship_select_error));
            return;
        }
        // Ids are joined by commas with no spaces, for example ids 12 and 15 give "12,15". When no
        // one is left out, an empty string is sent.
        StringBuilder out = new StringBuilder();
        for (VipBo vip : outVips) {
            if (out.length() != 0) {
                out.append(",");
            }
            out.append(vip.getVipId());
        }
        // The argument order is days, minimum spend, discount id, member type, coupon type id,
        // then left-out ids.
        getPresenter().sendCoupons(this, overdueDay, discountLimit, discounts.get(discountPosition).getId(), vipType,
                couponTypes.get(typePosition).getId(), out.toString());
    }

    private void showVips() {
        // The count shown is the members still included, for example 40 members with 3 left out
        // shows 37. A null name shows as empty.
        mVipsTv.setText(getString(R.string.member_ship_send_coupons_vips, vipTypeName == null ? "" : vipTypeName, vipNum - outVips.size()));
    }

    private void showTerms() {
        String noLimit = getString(R.string.member_ship_send_coupons_no_limit);
        // Only exactly -1 reads as no limit for days, while any negative minimum spend does.
        // String.valueOf prints the limit as a double, such as 50.0.
        mDayTv.setText(getString(R.string.member_ship_send_coupons_day, overdueDay == -1 ? noLimit : String.valueOf(overdueDay)));
        mLimitTv.setText(getString(R.string.member_ship_send_coupons_limit, discountLimit < 0 ? noLimit : String.valueOf(discountLimit)));
    }

    private void bind(Spinner spinner, List<MemberShipSearchModel> models) {
        List<String> names = new ArrayList<>();
        for (MemberShipSearchModel model : models) {
            names.add(model.getName());
        }
        // The names are added in list order, so the adapter's rows line up with the model list
        // used by send.
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
    }

    /**
     * Runs on the main thread because it updates the member TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipsLeftOut(VipBoListHolder holder) {
        // A null list becomes an empty list, so send and showVips can always iterate and count it.
        outVips = holder.getVipBoList() == null ? new ArrayList<VipBo>() : holder.getVipBoList();
        showVips();
    }

    /**
     * The discounts, 9.9 down to 0.0.
     */
    @Override
    public void showMembers(List<MemberShipSearchModel> members) {
        discounts.clear();
        discounts.addAll(members);
        bind(mDiscountSp, discounts);
    }

    /**
     * The coupon types.
     */
    @Override
    public void showMembersWithCount(List<MemberShipSearchModel> members, int count) {
        // The count argument is not used here; only the list fills the type spinner.
        couponTypes.clear();
        couponTypes.addAll(members);
        bind(mTypeSp, couponTypes);
    }

    @Override
    public void showSendResult(MemberShipSendCouponsResult result) {
        // When the server gives no sendNum, the count falls back to the members still included,
        // computed as in showVips.
        int sent = result != null && result.getSendNum() != null ? result.getSendNum() : vipNum - outVips.size();
        ToastUtils.show(this, getString(R.string.member_ship_send_coupons_ok, sent));
        // The screen closes after any result, including the fallback count.
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showWarning(String warning) {
        ToastUtils.show(this, warning);
    }
}
