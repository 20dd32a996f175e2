/*
 * Lists coupon-send records, narrowed by a member-type spinner and a coupon-type spinner. loadData
 * asks the presenter for both filter lists and the first page of records. Member types come back
 * through showMembers and coupon types through appendMembers, each filling a model list and its
 * spinner adapter in the same order. A spinner change reloads from the start and the more button
 * asks for the next page; showCouponRecords replaces the records and appendCouponRecords adds to
 * them.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.MemberShipCouponsRecordModel;
import com.dallalix.teldatro.membership.presenter.MemberCouponPresenter;
import com.dallalix.teldatro.membership.view.CouponRecordView;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons sent so far (precision marketing's "record"), filtered by member type and coupon
 * type (both "all" first), twenty a page.
 */
public class MemberShipCouponsRecordActivity extends BaseMvpActivity<MemberCouponPresenter, CouponRecordView> implements CouponRecordView {

    private Spinner mLevelSp;
    private Spinner mTypeSp;
    private ListView mRecordLv;
    private TextView mEmptyTv;

    /**
     * levels and types must stay index-aligned with their spinner adapters, because selectedId
     * maps a spinner position straight to a model.
     */
    private final List<MemberShipSearchModel> levels = new ArrayList<>();
    private final List<MemberShipSearchModel> types = new ArrayList<>();
    /**
     * The model records are the source; recordAdapter holds only the strings built from them and
     * is rebuilt in full on every change.
     */
    private final List<MemberShipCouponsRecordModel.ContentBean> records = new ArrayList<>();
    private ArrayAdapter<String> levelAdapter;
    private ArrayAdapter<String> typeAdapter;
    private ArrayAdapter<String> recordAdapter;

    @Override
    public Presenter createPresenter() {
        return new MemberCouponPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_coupons_record;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.member_ship_coupons_record_title);
        mLevelSp = (Spinner) findViewById(R.id.member_ship_coupons_record_level_sp);
        mTypeSp = (Spinner) findViewById(R.id.member_ship_coupons_record_type_sp);
        mRecordLv = (ListView) findViewById(R.id.member_ship_coupons_record_lv);
        mEmptyTv = (TextView) findViewById(R.id.member_ship_coupons_record_empty_tv);
        levelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        recordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLevelSp.setAdapter(levelAdapter);
        mTypeSp.setAdapter(typeAdapter);
        mRecordLv.setAdapter(recordAdapter);
    }

    @Override
    protected void initEvents() {
        // One listener serves both spinners; any new selection reloads the records with loadMore
        // false, replacing what is listed.
        AdapterView.OnItemSelectedListener reload = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadRecords(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        mLevelSp.setOnItemSelectedListener(reload);
        mTypeSp.setOnItemSelectedListener(reload);
        findViewById(R.id.member_ship_coupons_record_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords(true);
            }
        });
    }

    @Override
    protected void loadData() {
        getPresenter().loadLevelFilters(this);
        getPresenter().loadTypeFilters(this);
        // This first request can run before the filter lists have arrived; the spinners then have
        // no valid selection, and both ids are -1.
        loadRecords(false);
    }

    private void loadRecords(boolean loadMore) {
        getPresenter().loadCouponRecords(this, selectedId(levels, mLevelSp), selectedId(types, mTypeSp), loadMore);
    }

    private static Integer selectedId(List<MemberShipSearchModel> models, Spinner spinner) {
        int position = spinner.getSelectedItemPosition();
        // Returns -1 when nothing is selected or the position is outside the models; for example,
        // position 2 with three models gives the third model's id.
        return position >= 0 && position < models.size() ? models.get(position).getId() : -1;
    }

    private static String describe(MemberShipCouponsRecordModel.ContentBean record) {
        StringBuilder sb = new StringBuilder();
        // Null type names become empty strings so the text never shows "null"; the parts are
        // separated by two spaces.
        sb.append(record.getVipTypeName() == null ? "" : record.getVipTypeName())
                .append("  ").append(record.getCouponTypeName() == null ? "" : record.getCouponTypeName());
        if (record.getDiscountScale() != null) {
            // The scale is split into its quotient and remainder by ten, with a dot between them;
            // for an integer 85 this prints 8.5.
            sb.append("  ").append(record.getDiscountScale() / 10).append('.').append(record.getDiscountScale() % 10);
        }
        if (record.getSendNum() != null) {
            // The sent count follows an x; for example, 3 prints as x3.
            sb.append("  x").append(record.getSendNum());
        }
        if (record.getCreateTime() != null) {
            sb.append('\n').append(record.getCreateTime());
        }
        return sb.toString();
    }

    @Override
    public void showCouponRecords(List<MemberShipCouponsRecordModel.ContentBean> list) {
        // The record list is cleared first so a filter change replaces the list instead of
        // extending it.
        records.clear();
        appendCouponRecords(list);
    }

    @Override
    public void appendCouponRecords(List<MemberShipCouponsRecordModel.ContentBean> list) {
        // A null page adds nothing but still rebuilds the rows and updates the empty text.
        if (list != null) {
            records.addAll(list);
        }
        // Every row is rebuilt from the whole record list, so appended pages and earlier ones stay
        // in the same order.
        recordAdapter.clear();
        for (MemberShipCouponsRecordModel.ContentBean record : records) {
            recordAdapter.add(describe(record));
        }
        mEmptyTv.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The member-type filters.
     */
    @Override
    public void showMembers(List<MemberShipSearchModel> members, int empty) {
        fill(levels, levelAdapter, members);
    }

    /**
     * The coupon-type filters.
     */
    @Override
    public void appendMembers(List<MemberShipSearchModel> members, int empty) {
        fill(types, typeAdapter, members);
    }

    private static void fill(List<MemberShipSearchModel> target, ArrayAdapter<String> adapter, List<MemberShipSearchModel> members) {
        // Both lists are cleared together, even when members is null, to keep the model list and
        // the spinner entries aligned.
        target.clear();
        adapter.clear();
        if (members != null) {
            target.addAll(members);
            for (MemberShipSearchModel model : members) {
                adapter.add(model.getName());
            }
        }
    }

    /**
     * The four message callbacks all show a toast, with no difference between warnings, errors and
     * failures.
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showWarning(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showFailure(String message) {
        ToastUtils.show(this, message);
    }
}
