/*
 * Shows a list of POS tickets for one shop, with a summary line of that shop's ticket count and
 * total price, and sends the user on to screens that add or view entries. loadData wires the views
 * and picks the shop, either from a FavorShop extra or from the first shop that requestImSign
 * fetches. Every shop change then goes through reloadTickets, which fires the summary request and
 * the first-page ticket request. Pull-down resets pageNumber and reloads, while pull-up advances
 * pageNumber and appends through loadMoreTickets, which steps it back when a page fails or comes
 * back empty. shopId, shopName, pageNumber and posModels are shared by all these paths, and the
 * add mode kept in preferences (-1 meaning none yet) decides which add screen opens.
 */
package com.dallalix.teldatro.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.EndlessScrollListener;
import com.dallalix.teldatro.callback.IndexCallback;
import com.dallalix.teldatro.callback.PosListScrollListener;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.IposShopVo;
import com.dallalix.teldatro.model.PosItem;
import com.dallalix.teldatro.model.PosModel;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.state.FavorShopHolder;
import com.dallalix.teldatro.ui.adapter.PosSaleListAdapter;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.RecyclerViewHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.PosSelectAddTypeDialog;
import com.dallalix.teldatro.widgets.pos.PosGuideDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IndexCallback so that PosGuideDialog can report the add mode the user picked back
 * through onIndex.
 */
public class PosEntryActivity extends ToolbarActivity implements IndexCallback {


    /**
     * 头部按钮
     */
    @Bind(R.id.app_title)
    AppCompatTextView appTitle;

    @Bind(R.id.title_back)
    ImageButton titleBack;

    @Bind(R.id.toolbar_right_text)
    TextView tvTitleRight;

    @Bind(R.id.toolbar_right_img)
    ImageView ivTitleRightImg;

    @Bind(R.id.tv_shop_name)
    TextView tvShopName;

    @Bind(R.id.pos_tv_des)
    TextView tvDescription;

    @Bind(R.id.ptr_recycleview)
    PullToRefreshRecycleView mPullToRefreshRecycleView;

    @Bind(R.id.pos_ib_add)
    TextView ibAdd;

    @Bind(R.id.pos_ib_gotop)
    TextView ibGotop;

    @Bind(R.id.llname)
    LinearLayout llInfo;

    @Bind(R.id.iv_chooseshop)
    ImageView ivChooseShop;

    @Bind(R.id.tv_all_pos)
    TextView tvAllPos;

    private PosSaleListAdapter adapter;

    /**
     * Add modes stored under POS_SAVE_MODE: 1 opens the single-entry screen and 2 opens the by-all
     * screen.
     */
    private final int MODE_SINGLE = 1;
    private final int MODE_ALL = 2;
    private final int MODE_MIXED = 3;

    /**
     * Backing list for the adapter. loadTicketPage replaces this reference with each first page,
     * and loadMoreTickets appends later pages to it.
     */
    private List<PosModel> posModels = new ArrayList<>();

    private EndlessScrollListener scrollListener;

    /**
     * -1 means no shop has been chosen yet; onActivityResult skips its refresh while it still
     * holds.
     */
    private int shopId = -1;

    private ShopListObj selectedShop;

    LinearLayoutManager layoutManager;

    private PosSelectAddTypeDialog addTypeDialog;


    public static final String FAVOR_SHOP_KEY = "FAVOR_SHOP";

    private FavorShop favorShop;


    /**
     * pageNumber is the page last asked for. It starts at 1, pull-up advances it before asking,
     * and failed or empty load-more pages step it back.
     */
    private int firstPageNumber = 1;
    private int pageNumber = firstPageNumber;
    /**
     * Page size sent to the server; loadMoreTickets also treats any page shorter than this as the
     * last one.
     */
    private int pageSize = 20;


    private RecyclerView recyclerView;


    /**
     * Kept beside shopId because the add screens are given the shop's name as well as its id.
     */
    private String shopName;


    /**
     * Filled by requestImSign; only its first entry is used, to choose the starting shop.
     */
    private List<ShopListObj> shopList = new ArrayList<ShopListObj>();

    /**
     * Sets up the whole screen in order: header state from the saved mode, shop from the extras,
     * the list and its listeners, and finally the first load.
     */
    @Override
    protected void loadData() {
        appTitle.setText(getString(R.string.title_posentry));

        tvTitleRight.setText(R.string.pos_managertype);

        // The right-hand icon reflects the saved add mode: 1 shows the single icon and 2 the all
        // icon. With no saved mode (-1), its visibility is left as the layout sets it.
        if (getSavedMode() == MODE_SINGLE) {
            ivTitleRightImg.setVisibility(View.VISIBLE);
            ivTitleRightImg.setImageResource(R.drawable.ipos_dan);
        } else if (getSavedMode() == MODE_ALL) {
            ivTitleRightImg.setVisibility(View.VISIBLE);
            ivTitleRightImg.setImageResource(R.drawable.ipos_zong);

        }

        // A FavorShop passed under FAVOR_SHOP_KEY selects the shop directly and so skips the
        // shop-list request at the end of this method.
        if (getIntent().getExtras() != null) {
            favorShop = getIntent().getExtras().getParcelable(FAVOR_SHOP_KEY);

            if (favorShop != null) {
                tvShopName.setText(favorShop.getName());
                shopId = favorShop.getId();
                shopName = favorShop.getName();
            }
        }


        // 设置刷新模式
        mPullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = mPullToRefreshRecycleView.getRefreshableView();


        adapter = new PosSaleListAdapter(this, R.layout.item_pos_llist, posModels);

        layoutManager = new LinearLayoutManager(this);

        // RecycleView item 分隔线
        LiveListDividerItemDecoration decoration = new LiveListDividerItemDecoration(this, R.color.divider_e4e4e4,
                R.dimen.homepage_devider_height);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Entries with a null type or type "1" open the single-entry screen with request
                // code 2; any other type opens the by-all screen with code 3. Both codes are the
                // ones onActivityResult refreshes on, and the tapped PosModel travels as POS_DATA.
                if (posModels.get(position).getType() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("POS_DATA", (Serializable) posModels.get(position));
                    startActivityForResultWithBundle(AddPosEntryActivity.class, 2, bundle);
                } else if ("1".equals(posModels.get(position).getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("POS_DATA", (Serializable) posModels.get(position));
                    startActivityForResultWithBundle(AddPosEntryActivity.class, 2, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("POS_DATA", (Serializable) posModels.get(position));
                    startActivityForResultWithBundle(AddPosEntryByAllActivity.class, 3, bundle);
                }
            }

        });

        // Paging is driven by the pull-up gesture below, so only the scroll-direction callbacks
        // act here: scrolling down shows the go-to-top button and scrolling up hides it.
        scrollListener = new PosListScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int current_page) {
            }

            @Override
            public void onScrollDown() {
                ibGotop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollOffset(int offset) {

            }

            @Override
            public void onScrollUp() {
                ibGotop.setVisibility(View.GONE);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);


        // BOTH mode lets one listener handle pull-down (reload from page 1) and pull-up (fetch the
        // next page).
        mPullToRefreshRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                // On each pull-down, the loading header's last-updated label is set to the current
                // time.
                mPullToRefreshRecycleView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(DateUtils2.getCurrentTime());

                // Reset before reloading because loadTicketPage sends whatever pageNumber holds.
                // Without this, a pull-down after paging would fetch a later page as the new list.
                pageNumber = firstPageNumber;

                reloadTickets();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Advanced before the request so that loadMoreTickets asks for the next page, and
                // loadMoreTickets undoes it when that page fails or is empty. Example: after the
                // first page pageNumber is 1, a pull-up asks for 2, and an empty page 2 sets it
                // back to 1.
                pageNumber++;

                loadMoreTickets();

            }
        });


        // With no shop passed in, the first shop of the user's shop list becomes the current one
        // once requestImSign gets its reply. Otherwise the passed shop is loaded at once.
        if (favorShop == null) {
            requestImSign();
        } else {
            // 刷新数据
            reloadTickets();
        }


    }


    /**
     * Runs on the main thread because it updates views; a holder without a shop is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreChoose(FavorShopHolder favorShopHolder) {
        if (favorShopHolder.getFavorShop() != null) {
            tvShopName.setText(favorShopHolder.getFavorShop().getName());
            shopId = favorShopHolder.getFavorShop().getId();
            shopName = favorShopHolder.getFavorShop().getName();

            reloadTickets();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pos_entry;
    }


    @Override
    protected void initEvents() {

        // The right-hand icon always opens the add-type dialog, so the saved mode can be changed
        // here, whereas ibAdd opens the dialog only while no mode is saved.
        ivTitleRightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddTypeDialog();
            }
        });

        titleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity2(PosTypeManageActivity.class);
            }
        });

        ibAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dispatches on the saved mode: -1 (none saved) shows the dialog, while 1 and 2
                // open their add screens directly. Any other stored value does nothing.
                if (getSavedMode() == -1) {
                    showAddTypeDialog();
                } else if (getSavedMode() == MODE_SINGLE) {
                    openSingleAdd();
                } else if (getSavedMode() == MODE_ALL) {
                    openAllAdd();
                }
            }
        });

        ibGotop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecyclerViewHelper.scrollToTop(recyclerView, layoutManager);
                // Hidden at once rather than waiting for the scroll listener's scroll-up callback.
                ibGotop.setVisibility(View.GONE);
            }
        });

        tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreChooser();
            }
        });

        ivChooseShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreChooser();
            }
        });

        tvAllPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // shopId goes as an int here, while the add screens receive it as a string. When
                // no shop is chosen, -1 is passed unchanged.
                bundle.putInt("SHOP_ID", shopId);
                startActivityWithBundle(AllPosDataActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onRefreshData() {
        // An empty shop name means no shop has been chosen yet, so there is nothing to load and
        // the swipe indicator is simply stopped.
        if (TextUtils.isEmpty(tvShopName.getText())) {
            setSwipeRefreshing(false);
            return;
        }

        pageNumber = firstPageNumber;

        // 刷新数据
        reloadTickets();
    }

    @Override
    public void initViews() {
    }


    /**
     * Fetches the user's shops with containDevice set to 0, adding the token only when a user is
     * signed in. The reply is parsed with fastjson as a BaseNetData holding a BaseNetListData of
     * ShopListObj.
     */
    private void requestImSign() {
        RequestParams params = new RequestParams(this);
        if (getCurrentUser() != null){
            params.put("token", getCurrentUser().getToken());
        }
        params.put("containDevice", 0);

        HttpRequestHelper.request(false, "service/getUserShopList.action", params,
                new HttpResponseCallback() {
                    @Override
                    protected void onSuccess(Object t) {
                        handleResponse((String) t);
                    }

                    protected void handleResponse(String response) {
                        super.onSuccess(response);

                        BaseNetData resp = JSON.parseObject(response,
                                new TypeReference<BaseNetData<BaseNetListData<ShopListObj>>>() {
                                });

                        if (resp != null) {
                            // result is compared ignoring case, so "OK" and "ok" both count as
                            // success. Any other result, or an empty list, leaves no shop selected
                            // and loads nothing.
                            if (resp.getResult().equalsIgnoreCase("ok")) {
                                shopList = ((BaseNetListData<ShopListObj>) resp.getData()).getData();
                                if (shopList.size() > 0) {

                                    // Skipped once the activity is finishing, so a late reply
                                    // neither touches views nor starts further requests.
                                    if (!isFinishing()) {
                                        tvShopName.setText(shopList.get(0).getName());
                                        shopId = shopList.get(0).getId();
                                        shopName = shopList.get(0).getName();
                                        reloadTickets();
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }


    /**
     * Sends the summary request and then the first-page request. Each has its own callback and
     * neither waits for the other, so one can fail while the other succeeds.
     */
    private void reloadTickets() {

        loadShopSummary();
        loadTicketPage();

    }


    /**
     * Loads the page at pageNumber for shopId and replaces the whole list with it; nothing is sent
     * unless a user is signed in.
     */
    private void loadTicketPage() {

        try {
            RequestParams params = new RequestParams(this);

            if (getCurrentUser() == null) {
                return;
            }

            params.put("token", getCurrentUser().getToken());
            params.put("depId", String.valueOf(shopId));
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            params.put("page.pageSize", pageSize);
            params.put("page.pageNumber", pageNumber);


            HttpRequestHelper.request(false, "service/getTicketByPage.action", params,
                    new HttpResponseCallback() {
                        @Override
                        public void onSuccess(Object t) {
                            handleResponse((String) t);
                        }

                        public void handleResponse(String response) {
                            // The refresh indicator is completed before parsing, so it stops
                            // whatever the reply turns out to hold.
                            mPullToRefreshRecycleView.onRefreshComplete();
                            ApiResponse<PosItem> resp = ResponseParser.getInstance().parsePosItem(PosEntryActivity.this, response);
                            // 24577: 请求成功
                            if (resp.getCode() == ApiResponse.CODE_SUCCESS) {
                                // posModels now points at the list from this reply, so later
                                // load-more pages append to that list. The scroll listener's
                                // previous total is reset to 0 to match a list that starts again
                                // from its first page.
                                posModels = resp.getData().getObject().getContent();
                                adapter.replaceData(posModels);
                                scrollListener.setPreviousTotal(0);

                            } else {
                                ToastUtils.show(PosEntryActivity.this, resp.getData().getMessage());
                            }
                        }

                        // Ends the swipe-refresh indicator, on top of the pull-to-refresh one
                        // completed in the success and failure paths.
                        public void onFinish() {
                            setSwipeRefreshing(false);
                            super.onFinish();
                        }

                        public void onFailure(int error_no, String strMsg) {
                            try {
                                // The null check covers the field having been cleared by the
                                // binder's unbind before the failure arrives.
                                if (mPullToRefreshRecycleView != null)
                                    mPullToRefreshRecycleView.onRefreshComplete();
                                ToastUtils.show(PosEntryActivity.this, strMsg);
                            } catch (Exception e) {
                            }

                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * Fetches the shop's summary and shows it in tvDescription, with the total price and the
     * ticket count highlighted; nothing is sent unless a user is signed in.
     */
    private void loadShopSummary() {

        try {
            RequestParams params = new RequestParams();

            if (getCurrentUser() == null) {
                return;
            }


            params.put("token", getCurrentUser().getToken());
            params.put("depId", String.valueOf(shopId));
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));

            HttpRequestHelper.request(false, "service/getIposShopVo.action", params,
                    new HttpResponseCallback() {
                        @Override
                        public void onSuccess(Object t) {
                            handleResponse((String) t);
                        }

                        public void handleResponse(String o) {
                            ApiResponse<IposShopVo> resp = ResponseParser.getInstance().parseIposShop(PosEntryActivity.this, o);
                            // 24577: 请求成功
                            if (resp.getCode() == ApiResponse.CODE_SUCCESS) {

                                IposShopVo iposShopVo = resp.getData().getObject();
                                if (iposShopVo != null) {
                                    // Both values are filled into the pos_entry_jrzsr template
                                    // with the price first. The price string comes from
                                    // StringUtils.formatDecimal with 2 as its second argument; for
                                    // example, a ticketNum of 7 gives ticketNumber "7".
                                    String ticketNumber = String.valueOf(iposShopVo.getTicketNum());
                                    String totalPrice = StringUtils.formatDecimal(String.valueOf((iposShopVo.getTotalPrice())), 2);
                                    String stringDes = String.format(getResources().getString(R.string.pos_entry_jrzsr), totalPrice, ticketNumber);

                                    StringBuffer price = new StringBuffer(stringDes);
                                    SpannableStringBuilder stringSpan = new SpannableStringBuilder(price);

                                    // Each span covers the first place its text occurs anywhere in
                                    // the description, found with indexOf. For a totalPrice of
                                    // length 7 found at index 5, the span runs from 5 up to 12,
                                    // and text inserted at either end is not coloured
                                    // (SPAN_EXCLUSIVE_EXCLUSIVE).
                                    stringSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_text_yellow_color)),
                                            price.indexOf(totalPrice), (price.indexOf(totalPrice) + totalPrice.length()) , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    stringSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_text_yellow_color)),
                                            price.indexOf(ticketNumber), (price.indexOf(ticketNumber) + ticketNumber.length()) , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // tvDescription becomes visible only after a successful
                                    // summary; the null check covers the binder's unbind having
                                    // cleared the field.
                                    if (tvDescription != null){
                                        tvDescription.setText(stringSpan);
                                        tvDescription.setVisibility(View.VISIBLE);
                                    }

                                }

                            } else {
                                ToastUtils.show(PosEntryActivity.this, resp.getData().getMessage());
                            }
                        }

                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onFailure(int error_no, String strMsg) {
                            // On failure only a toast is shown, and the description keeps its
                            // previous text and visibility.
                            ToastUtils.show(PosEntryActivity.this, strMsg);
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * 分页加载更多
     */
    private void loadMoreTickets() {

        // Appends the page at pageNumber, which the pull-up handler has already advanced. Unlike
        // loadTicketPage, it never replaces the list.
        try {
            RequestParams params = new RequestParams();

            if (getCurrentUser() == null) {
                return;
            }

            params.put("token", getCurrentUser().getToken());
            params.put("depId", String.valueOf(shopId));
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            params.put("page.pageSize", pageSize);
            params.put("page.pageNumber", pageNumber);

            HttpRequestHelper.request(false, "service/getTicketByPage.action", params,
                    new HttpResponseCallback() {
                        @Override
                        public void onSuccess(Object t) {
                            handleResponse((String) t);
                        }

                        public void handleResponse(String o) {

                            ApiResponse<PosItem> resp = ResponseParser.getInstance().parsePosItem(PosEntryActivity.this, o);

                            // 24577: 请求成功
                            if (resp.getCode() == ApiResponse.CODE_SUCCESS) {
                                List<PosModel> models = resp.getData().getObject().getContent();

                                // Every page is appended. A page shorter than pageSize (20 items)
                                // is the last one, so no-more-data is set, and pageNumber is
                                // stepped back only when that page is empty.
                                if (models.size() == pageSize) {
                                    posModels.addAll(models);
                                    adapter.replaceData(posModels);
                                } else {
                                    if (models.isEmpty()) {
                                        // Example: a pull-up raised pageNumber from 3 to 4 and
                                        // page 4 came back empty, so it returns to 3 and a later
                                        // pull-up asks for page 4 again.
                                        pageNumber--;
                                    } else {
                                        posModels.addAll(models);
                                        adapter.replaceData(posModels);
                                    }
                                    // Reached for both a short page and an empty page.
                                    mPullToRefreshRecycleView.setHasNoMoreData(true);

                                }

                            } else {
                                // A non-success code also steps pageNumber back, so the same page
                                // is asked for on the next pull-up; the toast shows the server's
                                // message.
                                pageNumber--;
                                ToastUtils.show(PosEntryActivity.this, resp.getData().getMessage());
                            }

                            // Completed after either branch, so the pull-up indicator stops in
                            // both cases.
                            mPullToRefreshRecycleView.onRefreshComplete();
                        }

                        public void onFinish() {
                            super.onFinish();
                        }

                        public void onFailure(int error_no, String strMsg) {
                            mPullToRefreshRecycleView.onRefreshComplete();
                            // A network failure undoes the pull-up's increment in the same way.
                            pageNumber--;
                            ToastUtils.show(PosEntryActivity.this, strMsg);
                        }
                    });
        } catch (Exception e) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; request codes 2 and 3 come from the single and
        // by-all add screens.
        if (resultCode == RESULT_OK) {

            // Code 1 carries a ShopListObj under the "list" extra, which becomes the current shop
            // and reloads the list and summary.
            if (requestCode == 1) {
                if (data != null) {
                    selectedShop = (ShopListObj) data.getExtras().get("list");
                    if (selectedShop != null) {
                        tvShopName.setText(selectedShop.getName());
                        shopId = selectedShop.getId();
                        shopName = selectedShop.getName();
                        reloadTickets();
                    }

                }

            } else if (requestCode == 3) {

                // After an add screen returns, the pull-to-refresh view is put into its refreshing
                // state, but only when a shop is chosen.
                if (shopId != -1) {
                    mPullToRefreshRecycleView.setRefreshing();
                }

            } else if (requestCode == 2) {
                if (shopId != -1) {
                    mPullToRefreshRecycleView.setRefreshing();
                }
            }


        }
    }


    private String formatAmount(double amount) {

        if (amount <= 10000) {
            return String.valueOf(amount);
        }

        return String.valueOf(((double) Math.round(((amount / 10000) * 10)) / 10)) + getString(R.string.million);
    }


    @Override
    public void onIndex(int index) {

        // The mode is saved for any index, but only 1 and 2 also change the icon and open an add
        // screen.
        saveMode(index);
        if (index == MODE_SINGLE) {
            ivTitleRightImg.setVisibility(View.VISIBLE);
            ivTitleRightImg.setImageResource(R.drawable.ipos_dan);
            openSingleAdd();
        } else if (index == MODE_ALL) {
            ivTitleRightImg.setVisibility(View.VISIBLE);
            ivTitleRightImg.setImageResource(R.drawable.ipos_zong);
            openAllAdd();
        }

    }


    private void saveMode(int type) {
        // Modes are kept in the PREF_POS_SAVE_MODE preferences under the key POS_SAVE_MODE.
        PrefsHelper helper = PrefsHelper.getInstance("PREF_POS_SAVE_MODE");
        helper.put(this, "POS_SAVE_MODE", type);
    }


    private int getSavedMode() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance("PREF_POS_SAVE_MODE");

        // -1 is the default when nothing has been saved, which callers read as no mode chosen yet.
        // The value is cast to Integer, matching the int that saveMode stores.
        Object result = prefsHelper.get(this, "POS_SAVE_MODE", -1);

        return (Integer) result;
    }


    private void showAddTypeDialog() {
        // The dialog is built once and reused, and its listener is attached only on that first
        // creation, right after the first show.
        if (addTypeDialog == null) {
            addTypeDialog = new PosSelectAddTypeDialog(this);
            addTypeDialog.show();
            addTypeDialog.setOnDlgBtnClkListener(new PosSelectAddTypeDialog.OnDlgClkListener() {
                @Override
                public void onDlgPositiveBtnClk() {
                    // With no saved mode yet, the guide dialog is shown instead, and onIndex does
                    // the saving when that dialog reports back. Otherwise the choice is saved and
                    // the add screen opens at once.
                    if (getSavedMode() == -1) {
                        showGuideDialog(MODE_SINGLE);
                    } else {
                        ivTitleRightImg.setImageResource(R.drawable.ipos_dan);
                        saveMode(MODE_SINGLE);
                        openSingleAdd();
                    }
                }

                @Override
                public void onDlgNegativeBtnClk() {
                    if (getSavedMode() == -1) {
                        showGuideDialog(MODE_ALL);
                    } else {
                        ivTitleRightImg.setImageResource(R.drawable.ipos_zong);
                        saveMode(MODE_ALL);
                        openAllAdd();
                    }

                }

                @Override
                public void onClickRecommendType() {
                    // Calling the service line first asks for CALL_PHONE. Once it is granted, the
                    // dialer opens on ApiEndpoints.servicePhone with its hyphens removed, so
                    // "12-34" becomes "tel:1234".
                    requestPermissions(getString(R.string.access_call_album), new BaseActivity.PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            try {
                                Uri uri = Uri.parse("tel:" + ApiEndpoints.servicePhone.replace("-", ""));
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                startActivity(intent);
                            } catch (ActivityNotFoundException exception) {
                                // A device with no app to handle ACTION_DIAL gets this toast
                                // instead of an uncaught exception.
                                ToastUtils.show(PosEntryActivity.this, getString(R.string.device_not_support_call));
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            ToastUtils.show(PosEntryActivity.this, getString(R.string.no_call_album));
                        }
                    }, Manifest.permission.CALL_PHONE);
                }
            });
        } else {
            addTypeDialog.show();
        }
    }


    private void openSingleAdd() {
        Bundle bundle = new Bundle();
        // shopId is sent as a string, so with no shop chosen the screen receives "-1". Request
        // code 2 makes onActivityResult refresh the list when the screen returns.
        bundle.putString("SHOP_ID", String.valueOf(shopId));
        bundle.putString("SHOP_NAME", shopName);
        startActivityForResultWithBundle(AddPosEntryActivity.class, 2, bundle);
    }

    private void openAllAdd() {
        Bundle bundle = new Bundle();
        bundle.putString("SHOP_ID", String.valueOf(shopId));
        bundle.putString("SHOP_NAME", shopName);
        // Sends the same extras as openSingleAdd; request code 3 is the by-all screen's code in
        // onActivityResult.
        startActivityForResultWithBundle(AddPosEntryByAllActivity.class, 3, bundle);
    }


    private void openStoreChooser() {
        IntentLauncher.startStoreChoose(this, 6, PosEntryActivity.class.getSimpleName());
    }


    private void showGuideDialog(int index) {
        PosGuideDialog posGuideDialog = PosGuideDialog.newInstance(index);
        // This activity is passed as the dialog's listener, so the mode picked there arrives
        // through onIndex.
        posGuideDialog.setChangeTypeListener(this);
        posGuideDialog.show(getSupportFragmentManager(), "dialogFragment");
    }


}
