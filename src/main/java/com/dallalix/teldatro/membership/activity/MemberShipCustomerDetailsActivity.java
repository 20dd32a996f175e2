/*
 * Shows one customer's details. loadData takes the VipBo from the intent, trying the details key
 * first and then the push key, and reads the shop id. It then stacks a head card and a member card
 * into the content layout. The cards are kept in a list in the order they were added, so the head
 * card is always entry 0. onActivityResult swaps that entry when tags come back, and onDestroy
 * releases every card. Without a customer the screen shows a toast and closes before any card
 * exists.
 */
package com.dallalix.teldatro.membership.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerHeadView;
import com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerMemberView;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's details, opened from the member lists, the reception list and push type 39: the
 * head card (face, name, identity, tags) and the consumption / store-visit pages of the customer
 * in the shop "MEMBER_SHIP_CUSTOMER_DETAILS_DEPT_ID". The customer is the VipBo of
 * "MEMBER_SHIP_CUSTOMER_DETAILS_DATA", or of "SELECTED_MEMBER" when a push opens the screen.
 */
public class MemberShipCustomerDetailsActivity extends ToolbarActivity {

    public static final String EXTRA_TYPE = "MEMBER_SHIP_CUSTOMER_DETAILS_TYPE";
    public static final String EXTRA_DATA = "MEMBER_SHIP_CUSTOMER_DETAILS_DATA";
    public static final String EXTRA_DEPT_ID = "MEMBER_SHIP_CUSTOMER_DETAILS_DEPT_ID";
    public static final String EXTRA_SELECTED_MEMBER = "SELECTED_MEMBER";

    protected VipBo vipBo;
    /**
     * Stays -1 when the intent carries no shop id, and is passed to the member card unchanged.
     */
    protected int deptId = -1;
    /**
     * Holds the cards in the order loadData adds them, so index 0 is the head card;
     * onActivityResult relies on that position.
     */
    private final List<BaseCustomView> cards = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_customer_details;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void loadData() {
        // The push key is read only when the details key holds no customer.
        vipBo = (VipBo) getIntent().getSerializableExtra(EXTRA_DATA);
        if (vipBo == null) {
            vipBo = (VipBo) getIntent().getSerializableExtra(EXTRA_SELECTED_MEMBER);
        }
        deptId = getIntent().getIntExtra(EXTRA_DEPT_ID, -1);
        setTitle(getString(R.string.member_ship_customer_details_title));
        // Neither card can be built without a customer, so the screen closes here and cards stays
        // empty, leaving onDestroy nothing to release.
        if (vipBo == null) {
            ToastUtils.show(this, getString(R.string.member_ship_customer_user_info_defect));
            finish();
            return;
        }
        LinearLayout content = (LinearLayout) findViewById(R.id.member_ship_customer_details_content_ll);
        addCard(content, new MemberShipCustomerHeadView(this, vipBo));
        addCard(content, new MemberShipCustomerMemberView(this, getSupportFragmentManager(), vipBo, deptId));
    }

    /**
     * The tag screen, opened by the head card with request 21, hands back the member's tags in
     * SELECTED_TAGS: the head card shows them.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These checks keep a cancelled or empty result, or a screen that closed for lack of a
        // customer, from touching the cards.
        if (requestCode == 21 && resultCode == RESULT_OK && data != null && vipBo != null) {
            // Whatever list the extra holds, null included, replaces the member's tags.
            vipBo.setTagList((List<VipTags>) data.getSerializableExtra("SELECTED_TAGS"));
            LinearLayout content = (LinearLayout) findViewById(R.id.member_ship_customer_details_content_ll);
            // The head card is rebuilt from the updated VipBo rather than refreshed. The old one
            // leaves the layout and is destroyed, and the new one takes index 0 in both the list
            // and the layout, so the member card stays below it.
            BaseCustomView head = new MemberShipCustomerHeadView(this, vipBo);
            content.removeView(cards.get(0).getRoot());
            cards.get(0).onDestory();
            cards.set(0, head);
            content.addView(head.getRoot(), 0);
        }
    }

    /**
     * The list and the layout are filled together, so list index 0 matches layout position 0.
     */
    private void addCard(LinearLayout content, BaseCustomView card) {
        cards.add(card);
        content.addView(card.getRoot());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void onDestroy() {
        // Every card is released before the activity's own teardown runs.
        for (BaseCustomView card : cards) {
            card.onDestory();
        }
        super.onDestroy();
    }
}
