/*
 * Lists every receipt of one shop, with a summary line on top. loadData starts the summary request
 * and the first page request together. Each page is appended to posModels and the adapter is
 * handed the whole list again. The next page is requested only from the success callback of the
 * previous one, so pages arrive in order and loading stops at the first short page, a failure or
 * an error code.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.IposShopVo;
import com.dallalix.teldatro.model.PosItem;
import com.dallalix.teldatro.model.PosModel;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.adapter.PosSaleListAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All the receipts entered for one shop ("SHOP_ID" of PosEntryActivity): the shop's total and
 * receipt count (service/getIposShopVo.action) over every page of service/getTicketByPage.action,
 * loaded one after the other until a page comes back short.
 */
public class AllPosDataActivity extends ToolbarActivity {

    /**
     * Page size, and also the test for more data: only a page of exactly 20 leads to a request for
     * the next one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * -1 when the extra is missing; it is still sent as depId "-1".
     */
    private int shopId;
    /**
     * Starts at 1 and is raised only after a full page, just before the next request.
     */
    private int pageNumber = 1;
    private TextView summaryView;
    private PosSaleListAdapter adapter;
    /**
     * Collects all pages loaded so far; the adapter is created with this same list.
     */
    private final List<PosModel> posModels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_pos_data;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.title_posentry);
        shopId = getIntent().getIntExtra("SHOP_ID", -1);
        summaryView = (TextView) findViewById(R.id.all_pos_summary);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.all_pos_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PosSaleListAdapter(this, R.layout.item_pos_llist, posModels);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        initViews();
    }

    @Override
    protected void loadData() {
        loadSummary();
        loadPage();
    }

    /**
     * A fresh params object for each call, so loadPage can add paging fields without touching the
     * summary request.
     */
    private RequestParams shopParams() {
        RequestParams params = new RequestParams(this);
        // The token is added only when a user is signed in; the request is sent either way.
        if (SessionHelper.getCurrentUser() != null) {
            params.put("token", SessionHelper.getCurrentUser().getToken());
        }
        params.put("depId", String.valueOf(shopId));
        return params;
    }

    private void loadSummary() {
        HttpRequestHelper.request(false, "service/getIposShopVo.action", shopParams(), new HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                ApiResponse<IposShopVo> resp = ResponseParser.getInstance().parseIposShop(AllPosDataActivity.this, (String) t);
                if (resp.getCode() == ApiResponse.CODE_SUCCESS && resp.getData().getObject() != null) {
                    IposShopVo shop = resp.getData().getObject();
                    // The total price is formatted to 2 decimals and passed, with the receipt
                    // count, into the two placeholders of the format string.
                    summaryView.setText(String.format(getString(R.string.pos_entry_jrzsr),
                            StringUtils.formatDecimal(String.valueOf(shop.getTotalPrice()), 2), String.valueOf(shop.getTicketNum())));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(AllPosDataActivity.this, strMsg);
            }
        });
    }

    private void loadPage() {
        RequestParams params = shopParams();
        params.put("page.pageSize", PAGE_SIZE);
        params.put("page.pageNumber", pageNumber);
        HttpRequestHelper.request(false, "service/getTicketByPage.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                ApiResponse<PosItem> resp = ResponseParser.getInstance().parsePosItem(AllPosDataActivity.this, (String) t);
                // An error code or a missing object ends the page chain silently; pages already
                // shown stay.
                if (resp.getCode() != ApiResponse.CODE_SUCCESS || resp.getData().getObject() == null) {
                    return;
                }
                List<PosModel> page = resp.getData().getObject().getContent();
                if (page != null) {
                    posModels.addAll(page);
                    adapter.replaceData(posModels);
                }
                // With 45 receipts: pages 1 and 2 hold 20 each and page 3 holds 5, so loading
                // stops after 3 requests. With exactly 40, a third request comes back empty and
                // ends it. A null page also stops it.
                if (page != null && page.size() == PAGE_SIZE) {
                    pageNumber++;
                    loadPage();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failure shows the message and ends the chain, since nothing calls loadPage
                // again.
                ToastUtils.showToast(AllPosDataActivity.this, strMsg);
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

    @Override
    public void onClick(View v) {
    }
}
