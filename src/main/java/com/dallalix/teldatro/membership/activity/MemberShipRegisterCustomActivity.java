/*
 * Builds a member form from attribute definitions. loadData asks the presenter for the member's
 * values in edit mode (type 2 with an id), or for the blank attributes otherwise. The presenter
 * answers through showAttributes, appendAttributes or updateAttributes, which add one view per
 * attribute. submit reads every view, stops on required fields left empty, and sends the values as
 * JSON to update or register. attributeViews mirrors the layout's children and is detached on
 * destroy.
 */
package com.dallalix.teldatro.membership.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.membership.presenter.VipAttributePresenter;
import com.dallalix.teldatro.membership.view.VipAttributeView;
import com.dallalix.teldatro.membership.widgets.vipattribute.VipCustomDropDownView;
import com.dallalix.teldatro.membership.widgets.vipattribute.VipCustomEditTextView;
import com.dallalix.teldatro.membership.widgets.vipattribute.VipCustomView;
import com.dallalix.teldatro.model.MemberUpdateVipBean;
import com.dallalix.teldatro.model.RegisterUserBean;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's custom archive: the enterprise's member attributes as a form. Type 1 registers a
 * new member from the attributes in register mode; type 2 edits the archive of "EXTRA_VIP_ID".
 * An attribute with options is a drop-down, any other a text field.
 */
public class MemberShipRegisterCustomActivity extends BaseMvpActivity<VipAttributePresenter, VipAttributeView> implements VipAttributeView {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_VIP_ID = "EXTRA_VIP_ID";
    public static final String EXTRA_FACE_URL = "EXTRA_FACE_URL";

    private LinearLayout mAttributesLl;

    /**
     * Missing extra means 1, register; only exactly 2 edits.
     */
    private int type = 1;
    /**
     * Null when no id was passed.
     */
    private Integer vipId;
    private final List<VipCustomView> attributeViews = new ArrayList<>();

    /**
     * An int extra cannot hold null, so a null vipId is left out entirely and initParams sees the
     * key missing.
     */
    public static Intent createIntent(Context context, int type, Integer vipId, String faceUrl) {
        Intent intent = new Intent(context, MemberShipRegisterCustomActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (vipId != null) {
            intent.putExtra(EXTRA_VIP_ID, vipId.intValue());
        }
        intent.putExtra(EXTRA_FACE_URL, faceUrl);
        return intent;
    }

    @Override
    public Presenter createPresenter() {
        return new VipAttributePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_register_custom;
    }

    @Override
    protected void initParams(Bundle extras) {
        type = extras.getInt(EXTRA_TYPE, 1);
        vipId = extras.containsKey(EXTRA_VIP_ID) ? extras.getInt(EXTRA_VIP_ID) : null;
    }

    @Override
    protected void initViews() {
        setTitle(type == 2 ? R.string.member_ship_register_custom_edit_title : R.string.member_ship_register_custom_title);
        mAttributesLl = (LinearLayout) findViewById(R.id.member_ship_register_custom_attributes_ll);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.member_ship_register_custom_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void loadData() {
        // Type 2 without an id falls back to loading blank attributes, as registration does.
        if (type == 2 && vipId != null) {
            getPresenter().loadVipAttributeList(this, SessionHelper.getCurrentUser().getToken(), String.valueOf(vipId));
        } else {
            getPresenter().loadVipAttributes(this);
        }
    }

    /**
     * Every attribute's value is read back; a required one left empty ("-1") stops the submit.
     */
    private void submit() {
        List<VipAttributeValueVo> values = new ArrayList<>();
        boolean missing = false;
        for (VipCustomView view : attributeViews) {
            String value = view.getValue();
            // A missing value is flagged and skipped, but the loop goes on, so every empty
            // required field is marked in one pass.
            if ("-1".equals(value)) {
                view.showRequired();
                missing = true;
                continue;
            }
            // Clears a mark left by an earlier failed submit.
            view.hideRequired();
            // getValue gives the attribute with its value, as JSON
            values.add(JSON.parseObject(value, VipAttributeValueVo.class));
        }
        if (missing) {
            ToastUtils.show(this, getString(R.string.member_ship_register_custom_required));
            return;
        }
        // Serialised once and used by both branches.
        String json = JSON.toJSONString(values);
        if (type == 2 && vipId != null) {
            getPresenter().updateVip(this, String.valueOf(vipId), json, String.valueOf(SessionHelper.getCurrentUser().getEnterpriseId()));
        } else {
            // Registration passes the id as a string when one was given, and null otherwise.
            getPresenter().registerUser(this, vipId == null ? null : String.valueOf(vipId), json);
        }
    }

    @Override
    public void showAttributes(List<VipAttributeValueVo> attributes) {
        // Clears first, while appendAttributes only adds, so repeated appends make the form
        // longer.
        mAttributesLl.removeAllViews();
        attributeViews.clear();
        appendAttributes(attributes);
    }

    @Override
    public void appendAttributes(List<VipAttributeValueVo> attributes) {
        if (attributes == null) {
            return;
        }
        // Mode 0 creates, mode 1 edits an existing archive.
        int mode = type == 2 ? 1 : 0;
        for (VipAttributeValueVo vo : attributes) {
            VipCustomView view;
            // An empty option list counts as no options and gives a text field.
            if (vo.getOptionList() != null && !vo.getOptionList().isEmpty()) {
                view = new VipCustomDropDownView(this, mAttributesLl, vo, mode);
            } else {
                view = new VipCustomEditTextView(this, mAttributesLl, vo, mode, VipCustomEditTextView.TYPE_NONE);
            }
            attributeViews.add(view);
            // The list and the layout are filled together, so they keep the same order.
            mAttributesLl.addView(view.getRootView());
        }
    }

    @Override
    public void updateAttributes(List<VipAttributeValueVo> attributes) {
        // An update rebuilds the whole form from the new list.
        showAttributes(attributes);
    }

    @Override
    public void showRegisterResult(RegisterUserBean result) {
        ToastUtils.show(this, getString(R.string.member_ship_register_custom_ok));
        finish();
    }

    @Override
    public void showUpdateResult(MemberUpdateVipBean result) {
        ToastUtils.show(this, getString(R.string.member_ship_register_custom_ok));
        finish();
    }

    @Override
    public void showResultWithCode(int resultCode, String msg) {
        // Only the message is shown; the screen stays open.
        ToastUtils.show(this, msg);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    protected void onDestroy() {
        // Each attribute view is detached before the activity is destroyed.
        for (VipCustomView view : attributeViews) {
            view.onDetach();
        }
        super.onDestroy();
    }
}
