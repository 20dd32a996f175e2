/*
 * Builds one receipt as a column of GoodAndPriceView rows in goodsLayout, then sums their prices
 * and posts them. initViews binds the views and runs from initEvents. loadData then adds one row
 * per good of the receipt being changed, or one empty row, and afterwards fetches the categories
 * into the static list the rows were given. Each row gets an increasing view id that onDeleteGood
 * uses to find and remove it. On commit, saveTicket collects the rows in screen order, totals them
 * and picks the update or save request from whether posData is set.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.GoodInfo;
import com.dallalix.teldatro.model.GoodType;
import com.dallalix.teldatro.model.PosModel;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.GoodAndPriceView;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Enters one receipt of a shop by single goods (unit price times quantity per category), or, as
 * AddPosEntryByAllActivity, by totals (amount and bill count per category). Opened from
 * PosEntryActivity with "SHOP_ID"/"SHOP_NAME" for a new receipt or with "POS_DATA" to change one;
 * saved through service/saveIposTicket.action or service/updateIposTicket.action, then the list
 * reloads (RESULT_OK).
 */
public class AddPosEntryActivity extends ToolbarActivity implements GoodAndPriceView.DeleteGoodListener {

    /** The categories the goods are filed under, shared by the category dialogs of this mode. */
    public static List<GoodType> goodTypes = new ArrayList<GoodType>();

    /**
     * Sent as depId only when a new receipt is saved; it is ignored when posData is set.
     */
    protected String shopId;
    protected String shopName;
    /**
     * Non-null means an existing receipt is being changed: it fills the rows and makes saveTicket
     * send the update request keyed by its ticket date and time.
     */
    protected PosModel posData;
    protected LinearLayout goodsLayout;
    /**
     * Row view ids start at 1 and only grow, so a deleted id is never reused: three rows get 1, 2
     * and 3, and after deleting 2 the next row gets 4.
     */
    private int nextGoodId = 1;

    /** true: goods by total amount and bill count (AddPosEntryByAllActivity). */
    protected boolean isCaculateByAll() {
        // Decides the entry mode: false sends type "1" and builds rows for single goods.
        return false;
    }

    /**
     * AddPosEntryByAllActivity returns its own static list here, so the two modes keep separate
     * categories.
     */
    protected List<GoodType> categories() {
        return goodTypes;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pos_entry;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.title_posentry);
        // Falls back to an empty Bundle so that the reads below give null instead of failing when
        // the activity is started without extras.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        posData = (PosModel) extras.getSerializable("POS_DATA");
        shopId = extras.getString("SHOP_ID");
        // A changed receipt shows its own shop name; a new one uses the name passed by the caller.
        shopName = posData != null ? posData.getShopName() : extras.getString("SHOP_NAME");
        ((TextView) findViewById(R.id.add_pos_shop)).setText(shopName);
        goodsLayout = (LinearLayout) findViewById(R.id.add_pos_goods);
        findViewById(R.id.add_pos_add_good).setOnClickListener(this);
        findViewById(R.id.add_pos_commit).setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        initViews();
    }

    @Override
    protected void loadData() {
        // Keeps at least one row on screen: a new receipt, or one with a null or empty goods list,
        // starts with a single empty row.
        if (posData != null && posData.getGoodsList() != null && !posData.getGoodsList().isEmpty()) {
            for (GoodInfo good : posData.getGoodsList()) {
                addGoodView(good);
            }
        } else {
            addGoodView(null);
        }
        // The categories arrive after the rows exist; because they are cleared and refilled in the
        // same list instance, the list the rows were given is the one that changes.
        loadCategories();
    }

    private void addGoodView(GoodInfo good) {
        GoodAndPriceView view = new GoodAndPriceView(token(), this, this, categories(), good, isCaculateByAll());
        view.setId(nextGoodId++);
        goodsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private String token() {
        // Sends an empty token when no user is signed in, rather than failing on null.
        return SessionHelper.getCurrentUser() != null ? SessionHelper.getCurrentUser().getToken() : "";
    }

    /**
     * The categories of service/queryAllIposCategory.action, for the category dialogs.
     */
    private void loadCategories() {
        RequestParams params = new RequestParams(this);
        params.put("token", token());
        HttpRequestHelper.sendRequest(false, "service/queryAllIposCategory.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse<GoodType> data = ResponseParser.getInstance().parseGoodTypeList(AddPosEntryActivity.this, result);
                // Replaces the categories only on a success with a non-null list; otherwise the
                // static list keeps whatever an earlier load left in it.
                if (data.getCode() == ApiResponse.CODE_SUCCESS && data.getData().getList() != null) {
                    categories().clear();
                    categories().addAll(data.getData().getList());
                }
            }

            // A failure is silent and leaves the previous categories in place.
            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }

    /** The goods of the rows shown, in their order. */
    protected List<GoodInfo> collectGoods() {
        List<GoodInfo> goods = new ArrayList<>();
        for (int i = 0; i < goodsLayout.getChildCount(); i++) {
            // Every child is cast to GoodAndPriceView, which holds because addGoodView is the only
            // place that adds children.
            goods.add(((GoodAndPriceView) goodsLayout.getChildAt(i)).getGoodInfo());
        }
        return goods;
    }

    @Override
    public void onDeleteGood(int id, View view) {
        // The last row cannot be deleted, so a receipt always has at least one row.
        if (goodsLayout.getChildCount() > 1) {
            goodsLayout.removeView(goodsLayout.findViewById(id));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_pos_add_good) {
            addGoodView(null);
        } else if (v.getId() == R.id.add_pos_commit) {
            saveTicket();
        }
    }

    /**
     * Sends the goods with the shop and the entry mode ("1" single goods, "2" totals); the sum of
     * the goods' prices is the receipt's price.
     */
    private void saveTicket() {
        List<GoodInfo> goods = collectGoods();
        // Every price must parse: "12.5" and "3" give 15.5, sent as "15.5". An empty, null or
        // non-numeric price makes parseDouble throw, which stops the save with a toast before any
        // request is made.
        double total = 0;
        for (GoodInfo good : goods) {
            try {
                total += Double.parseDouble(good.getPrice());
            } catch (Exception e) {
                ToastUtils.showToast(this, getString(R.string.pos_price_needed));
                return;
            }
        }
        RequestParams params = new RequestParams(this);
        params.put("token", token());
        params.put("type", isCaculateByAll() ? "2" : "1");
        params.put("price", String.valueOf(total));
        // The goods go as a single JSON array string made by fastjson, in screen order.
        params.put("goodsList", JSON.toJSONString(goods));
        String url;
        if (posData != null) {
            url = "service/updateIposTicket.action";
            params.put("ticketDate", posData.getTicketDate());
            params.put("ticketTime", posData.getTicketTime());
        } else {
            url = "service/saveIposTicket.action";
            params.put("depId", shopId);
        }
        HttpRequestHelper.sendRequest(false, url, params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                boolean ok = false;
                try {
                    // Counts as saved only when the body is JSON whose "result" is "ok" in any
                    // case; a body that does not parse is treated as a failure.
                    ok = "ok".equalsIgnoreCase(new JSONObject(result).optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ok) {
                    // RESULT_OK tells the caller to reload its list.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(AddPosEntryActivity.this, getString(R.string.handover_submit_fail));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(AddPosEntryActivity.this, strMsg);
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
