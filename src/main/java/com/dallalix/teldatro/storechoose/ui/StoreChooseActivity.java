package com.dallalix.teldatro.storechoose.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.OrganizeRequest;
import com.dallalix.teldatro.networkApi.service.ShopApi;
import com.dallalix.teldatro.services.GetShopService;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.presenter.ShopSelectHelper;
import com.dallalix.teldatro.storechoose.view.StoreChooseView2;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ServiceUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The store chooser (IntentLauncher.startStoreChoose, BaseActivity.openStoreChooser; function 12
 * with type 1). Extras: INTENT_TYPE (store type, 99 common), CLASS_NAME (the screen that asked),
 * FAVOR_LIST (shops already picked, by id), SELECT_ALL_SHOP. The user's shops
 * (service/getUserShopList.action) are listed; without CLASS_NAME a tap hands the shop to
 * ShopSelectHelper (type 1: remote check video of the shop, else its home page); with CLASS_NAME
 * taps toggle shops and the button posts the selection back (ShopSelectHelper.confirmSelection).
 * The search button refreshes the shop cache (GetShopService) and opens StoreChooseSearchActivity
 * with the same extras over it; a shop found there is chosen as its type asks.
 */
public class StoreChooseActivity extends ToolbarActivity implements StoreChooseView2 {

    private int intentType = 99;
    private String className;
    private boolean selectAllShop;
    private ShopSelectHelper selectHelper;
    private final List<FavorShop> shops = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView headerView;
    private Button confirmButton;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        intentType = getIntent().getIntExtra("INTENT_TYPE", 99);
        className = getIntent().getStringExtra("CLASS_NAME");
        selectAllShop = getIntent().getBooleanExtra("SELECT_ALL_SHOP", false);
        StoreSelectionManager.getInstance().setStoreType(intentType);
        // the screen that asked (CruiseRecordActivity takes the shop picked for its own name only)
        StoreSelectionManager.getInstance().setFilterKey(className);
        BaseApplication.shopSelectMode = intentType == 1 ? 1 : className != null ? 2 : 3;
        selectHelper = new ShopSelectHelper(this, this, this, this);
        Map<Integer, FavorShop> favorList = (Map<Integer, FavorShop>) getIntent().getSerializableExtra("FAVOR_LIST");
        if (favorList != null) {
            selectHelper.getSelectedShops().putAll(favorList);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_p04_list;
    }

    @Override
    protected void initFields() {
        super.initFields();
        listView = (ListView) findViewById(R.id.p04_list);
        headerView = (TextView) findViewById(R.id.p04_list_header);
        confirmButton = (Button) findViewById(R.id.p04_list_button);
        // BaseActivity runs no initViews step of its own
        initViews();
    }

    @Override
    public void initViews() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        findViewById(R.id.p04_list_search).setVisibility(View.VISIBLE);
        if (isMultiSelect()) {
            confirmButton.setVisibility(View.VISIBLE);
            updateConfirmText(getString(R.string.commit));
        }
    }

    private boolean isMultiSelect() {
        return className != null;
    }

    @Override
    protected void initEvents() {
        confirmButton.setOnClickListener(this);
        findViewById(R.id.p04_list_search).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavorShop shop = shops.get(position);
                if (isMultiSelect()) {
                    shop.setChecked(!shop.isChecked());
                    selectHelper.toggleShopSelection(shop);
                    showShops();
                } else {
                    selectHelper.handleShopSelected(shop);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.store_choose_title);
        ShopApi.getInstance().getUserShopList(OrganizeRequest.organizeInfo(this, null), new LoadingCallback<List<FavorShop>>() {
            @Override
            protected void onSuccess(List<FavorShop> result) {
                super.onSuccess(result);
                shops.clear();
                if (result != null) {
                    for (FavorShop shop : result) {
                        shop.setChecked(selectAllShop || selectHelper.getSelectedShops().containsKey(shop.getId()));
                        if (shop.isChecked()) {
                            selectHelper.getSelectedShops().put(shop.getId(), shop);
                        }
                        shops.add(shop);
                    }
                }
                showShops();
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                onErrorMessage(message);
            }
        });
    }

    private void showShops() {
        adapter.clear();
        for (FavorShop shop : shops) {
            adapter.add(isMultiSelect() && shop.isChecked() ? "\u2713 " + shop.getName() : shop.getName());
        }
        adapter.notifyDataSetChanged();
        headerView.setText(shops.isEmpty() ? getString(R.string.no_result) : getString(R.string.store_choose_count, shops.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.p04_list_button) {
            selectHelper.confirmSelection();
        } else if (v.getId() == R.id.p04_list_search) {
            // the search lists the shops GetShopService keeps, once it has ended
            ServiceUtils.startService(this, GetShopService.class);
            startActivityWithTransition(v, "picture", StoreChooseSearchActivity.class, getIntent().getExtras());
        }
    }

    @Override
    public void updateConfirmText(String text) {
        confirmButton.setText(text);
    }

    @Override
    public void onErrorMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onTip(String warning) {
        ToastUtils.showToast(this, warning);
    }

    @Override
    protected void onDestroy() {
        selectHelper.release();
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
