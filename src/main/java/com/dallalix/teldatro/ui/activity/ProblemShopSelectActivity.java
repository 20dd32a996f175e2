/*
 * Lets the user pick one shop from their shop list, loaded from the server. The shop whose id came
 * in the intent is shown as checked. loadData sets the title and retry button, then calls
 * loadShops. That posts the request and, on success, marks the matching shop and sends message
 * 4097; dispatchMessage then attaches the adapter. Tapping a row leaves only that shop checked,
 * and requestImSign posts a FavorShopSelectedEvent carrying it on the default EventBus, then
 * finishes the activity. The shops list and its checked flags are the state shared by the request
 * callback, the adapter and the click handlers.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.FavorShopSelectedEvent;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProblemShopSelectActivity extends ToolbarActivity {
    public static final String LOG_TAG = ProblemShopSelectActivity.class.getSimpleName();

    /**
     * Intent extra key holding the id of the shop to show as already selected.
     */
    public static final String EXTRA_SHOP_ID = "INTENT_SHOP_ID";

    @ViewInject(R.id.problem_category_select_list_view)
    private ListView shopListView;
    @ViewInject(R.id.none_all_container)
    private LinearLayout emptyContainer;
    @ViewInject(R.id.none_all_refresh_btn)
    private Button retryButton;
    @ViewInject(R.id.common_loading_container)
    private LinearLayout loadingContainer;

    /**
     * Stays -1 only when the intent has no extras at all; if extras exist without this key,
     * Bundle.getInt yields 0.
     */
    private int selectedShopId = -1;
    /**
     * Starts empty and is replaced by the parsed list on success; the adapter, both click paths
     * and requestImSign all read this field.
     */
    private List<FavorShop> shops = new ArrayList<FavorShop>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedShopId = bundle.getInt(EXTRA_SHOP_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void dispatchMessage(Message inputMessage) {
        // 4097 is sent by loadShops after a successful parse. With an empty or null list no
        // adapter is set, so the list stays blank and no empty view is shown.
        switch (inputMessage.what) {
            // 门店列表加载完成
            case 4097:
                if (shops != null && !shops.isEmpty()) {
                    shopListView.setAdapter(new ShopListAdapter());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves only the tapped row checked (tapping position 2 of 4 sets index 2 true
                // and 0, 1 and 3 false) before requestImSign looks for the checked row.
                for (int i = 0; i < shops.size(); i++) {
                    shops.get(i).setChecked(i == position);
                }
                requestImSign();
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.shop_choose_title));
        // Retry hides the empty container and shows the list view again before refetching, so the
        // loading container covers the new request.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleEmptyView(false);
                loadShops();
            }
        });
        loadShops();
    }

    private void requestImSign() {
        // Takes the first checked shop, or null if none is checked, and posts it as the event's
        // payload.
        int size = shops.size();
        FavorShop favorShops = null;
        for (int i = 0; i < size; i++) {
            if (shops.get(i).isChecked()) {
                favorShops = shops.get(i);
                break;
            }
        }
        EventBus.getDefault().post(new FavorShopSelectedEvent(favorShops));

        // Closing right after posting returns the user to the previous screen with the choice
        // delivered to the event's subscribers.
        finish();
    }

    /**
     * 切换空视图和非空视图
     *
     * @param isEmpty
     */
    private void toggleEmptyView(boolean isEmpty) {
        // The list view and the empty container (which holds the retry button) are always set to
        // opposite visibility.
        if (isEmpty) {
            emptyContainer.setVisibility(View.VISIBLE);
            shopListView.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            shopListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_category_select;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is keyed by LOG_TAG and opened here, then closed with the same key in
        // onPause.
        MobclickAgent.onPageStart(LOG_TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public boolean showTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    private void loadShops() {

        // Shown for the whole request and hidden again in both the success and the failure
        // callback.
        loadingContainer.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams(this);
        // The token is sent only when a user is present; otherwise the request goes out without
        // it.
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        // 不包含门店下的设备
        params.put("containDevice", 0);

        HttpRequestHelper.post("service/getUserShopList.action", params,
                new HttpResponseCallback() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The callback delivers the raw body as a String, which is logged and
                        // parsed into an ApiResponse of FavorShop.
                        String response = (String) data;
                        Logger.log(LOG_TAG, response);
                        ApiResponse<FavorShop> restResponse = ResponseParser.getInstance().parseShopList(ProblemShopSelectActivity.this,
                                response);
                        // 24577 表示请求成功
                        if (restResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                            // The server list replaces the field outright, so any checks from an
                            // earlier load are discarded.
                            shops = restResponse.getData().getList();
                            if (shops != null && !shops.isEmpty()) {
                                int size = shops.size();
                                for (int i = 0; i < size; i++) {
                                    // Only shops whose id equals selectedShopId are checked: with
                                    // selectedShopId 7 and ids 3, 7, 9, only the second is
                                    // checked; with -1 none are.
                                    if (shops.get(i).getId() == selectedShopId) {
                                        shops.get(i).setChecked(true);
                                    } else {
                                        shops.get(i).setChecked(false);
                                    }
                                }
                            }
                            // The adapter is attached from dispatchMessage when the handler
                            // delivers 4097, not here.
                            handler.sendEmptyMessage(4097);
                        } else {
                            // A non-success code shows the server's message, leaves the previous
                            // list in place and sends no 4097, so no adapter change follows.
                            ToastUtils.showToast(ProblemShopSelectActivity.this,
                                    restResponse.getData().getMessage());
                        }

                        // Runs for both outcomes of the response code, so the loading view never
                        // stays up after a reply.
                        loadingContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String info) {
                        // On a transport failure the list is swapped for the empty container,
                        // whose retry button restarts loadShops.
                        Logger.log(LOG_TAG, "code --> " + code + " msg --> " + info);
                        loadingContainer.setVisibility(View.GONE);
                        toggleEmptyView(true);
                    }
                });
    }

    /**
     * Reads the activity's shops field on every call instead of keeping its own copy, so
     * checked-flag changes show after notifyDataSetChanged.
     */
    private class ShopListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private ShopViewHolder holder = null;

        public ShopListAdapter() {
            inflater = LayoutInflater.from(ProblemShopSelectActivity.this);
        }

        @Override
        public int getCount() {
            // Equals shops.size(); an empty list gives 0 rows.
            return shops.isEmpty() ? 0 : shops.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; getItem is not used by this screen.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered; its holder is stored in the
            // view's tag and fetched back on reuse, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_dvc_resolution_setting, null);
                holder = new ShopViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.list_item_dvc_resolution_setting_name);
                holder.checkedView = (ImageView) convertView
                        .findViewById(R.id.list_item_dvc_resolution_setting_checked);

                // Every row gets a fixed height of the dp55 dimension and fills the list width.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.dp55)));

                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }

            if (!shops.isEmpty()) {
                FavorShop model = shops.get(position);
                if (model != null) {
                    holder.nameView.setText(model.getName());
                    // The check mark is visible only for the shop whose checked flag is set; all
                    // other rows hide it.
                    if (model.isChecked()) {
                        holder.checkedView.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkedView.setVisibility(View.GONE);
                    }
                }
            }

            // The listener is set again on each bind so that it captures the row's current
            // position, which matters because row views are recycled.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same single-selection rule as the list's item click: only this position ends
                    // up checked, the list redraws, then requestImSign sends the choice and closes
                    // the screen.
                    int size = shops.size();
                    for (int i = 0; i < size; i++) {
                        if (position == i) {
                            shops.get(i).setChecked(true);
                        } else {
                            shops.get(i).setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                    requestImSign();
                }
            });

            return convertView;
        }

        /**
         * Caches a row's name text and check mark so a recycled view can be rebound without
         * looking them up again.
         */
        class ShopViewHolder {
            TextView nameView;
            ImageView checkedView;
        }

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    public boolean clearSceneReturnData() {
        return true;
    }

    @Override
    public void initViews() {
    }

}
