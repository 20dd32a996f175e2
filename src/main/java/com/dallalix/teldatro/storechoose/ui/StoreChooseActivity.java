/*
 * onCreate reads the extras and prepares the shared StoreSelectionManager selection before the
 * base screen starts. loadData fetches the user's shops, ticks those the caller already picked,
 * and keeps them in shops. A parallel string ArrayAdapter shows them, which showShops rebuilds in
 * the same order. A tap either toggles the shop in the shared selection or hands it to the
 * presenter. onRestart re-reads the ticks after the search screen, and onDestroy releases both
 * helpers.
 */
package com.dallalix.teldatro.storechoose.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.StoreType;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseShopSelectPresenter;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The store chooser (IntentLauncher.startStoreChoose, BaseActivity.openStoreChooser; function 12
 * with type 1). Extras: INTENT_TYPE (store type, 99 common), CLASS_NAME (the screen that asked),
 * FAVOR_LIST (shops already picked, by id), SELECT_ALL_SHOP. The user's shops
 * (service/getUserShopList.action) are listed; in a type of StoreType.findMultiMode 1 (4, 100) taps
 * tick shops and the button posts them (ShopSelectHelper.confirmSelection), in any other a tap
 * hands the shop on as its type asks (CruiseShopSelectPresenter.onShopSelected). The ticks are the
 * StoreSelectionManager's selection, which the chooser starts for its caller and its search shares.
 * The search button refreshes the shop cache (GetShopService) and opens StoreChooseSearchActivity
 * with the same extras over it; a shop found there is chosen as its type asks.
 */
public class StoreChooseActivity extends ToolbarActivity implements StoreChooseView2 {

    /**
     * 99 is also the default of getIntExtra, so a missing INTENT_TYPE gives the same value.
     */
    private int intentType = 99;
    private String className;
    private boolean selectAllShop;
    private ShopSelectHelper selectHelper;
    private CruiseShopSelectPresenter presenter;
    /** The caller's shops already picked (FAVOR_LIST: id -> id), ticked once the shops are listed. */
    private final Set<Integer> favorIds = new HashSet<>();
    private final List<FavorShop> shops = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView headerView;
    private Button confirmButton;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Everything the later steps read (the type, the selection, selectHelper, favorIds) is set
        // before super.onCreate runs.
        intentType = getIntent().getIntExtra("INTENT_TYPE", 99);
        className = getIntent().getStringExtra("CLASS_NAME");
        selectAllShop = getIntent().getBooleanExtra("SELECT_ALL_SHOP", false);
        StoreSelectionManager.getInstance().setStoreType(intentType);
        // the screen that asked (CruiseRecordActivity takes the shop picked for its own name only)
        StoreSelectionManager.getInstance().setFilterKey(className);
        StoreSelectionManager.getInstance().setCurrentType(intentType);
        // Emptied before selectHelper takes it, so ticks left from an earlier chooser do not carry
        // over.
        StoreSelectionManager.getInstance().clearCurrentFavorShops();
        selectHelper = new ShopSelectHelper(this, this, this, this);
        // The helper works on the map the manager returns, so ticks made here and in the search
        // land in one place.
        selectHelper.selectedShops = StoreSelectionManager.getInstance().getCurrentFavorShops();
        // Only the keys are used. A missing extra leaves favorIds empty, and an extra that is not
        // a Map throws ClassCastException here.
        Map<Integer, Integer> favorList = (Map<Integer, Integer>) getIntent().getSerializableExtra("FAVOR_LIST");
        if (favorList != null) {
            favorIds.addAll(favorList.keySet());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_header_list;
    }

    @Override
    protected void initFields() {
        super.initFields();
        listView = (ListView) findViewById(R.id.header_list_view);
        headerView = (TextView) findViewById(R.id.header_list_header);
        confirmButton = (Button) findViewById(R.id.header_list_button);
        presenter = new CruiseShopSelectPresenter(this, this, this, this, listView);
        // Mode 1 only when intentType is exactly 1, otherwise mode 2.
        presenter.setMode(intentType == 1 ? 1 : 2);
        // BaseActivity runs no initViews step of its own
        initViews();
    }

    @Override
    public void initViews() {
        // The adapter holds only display strings, and shops holds the shops themselves. A row's
        // position indexes both lists because showShops fills them in the same order.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        findViewById(R.id.header_list_search).setVisibility(View.VISIBLE);
        if (isMultiSelect()) {
            confirmButton.setVisibility(View.VISIBLE);
            updateConfirmText(getString(R.string.commit));
        }
    }

    private boolean isMultiSelect() {
        return StoreType.findMultiMode(intentType) == 1;
    }

    @Override
    protected void initEvents() {
        confirmButton.setOnClickListener(this);
        findViewById(R.id.header_list_search).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works only because adapter rows and shops share indexes.
                FavorShop shop = shops.get(position);
                if (isMultiSelect()) {
                    shop.setChecked(!shop.isChecked());
                    // Once any shop is unticked, select-all stays false, even if that shop is
                    // ticked again. For example, select-all true and shop A unticked gives false,
                    // and ticking A again keeps it false.
                    selectAllShop &= shop.isChecked();
                    selectHelper.toggleShopSelection(shop);
                    // Rebuilds every row so the tick mark and the count follow the change.
                    showShops();
                } else {
                    // The presenter is given the shop before onShopSelected acts on it.
                    presenter.setShopFromFavor(shop);
                    presenter.onShopSelected(shop);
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
                // Cleared before refilling, so a repeated load does not duplicate rows. A null
                // result leaves the list empty, and the header then shows no_result.
                shops.clear();
                if (result != null) {
                    for (FavorShop shop : result) {
                        // With favorIds {5} and select-all off, only the shop with id 5 is ticked
                        // and put into the selection. Ticked shops are added to the selection in
                        // single-select mode too.
                        shop.setChecked(selectAllShop || favorIds.contains(shop.getId()));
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
            // The tick mark prefix appears only in multi-select mode.
            adapter.add(isMultiSelect() && shop.isChecked() ? "\u2713 " + shop.getName() : shop.getName());
        }
        adapter.notifyDataSetChanged();
        headerView.setText(shops.isEmpty() ? getString(R.string.no_result) : getString(R.string.store_choose_count, shops.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_list_button) {
            // Passes false once any shop has been unticked, even if the screen was opened with
            // select-all.
            selectHelper.confirmSelection(selectAllShop);
        } else if (v.getId() == R.id.header_list_search) {
            // the search lists the shops GetShopService keeps, once it has ended
            ServiceUtils.startService(this, GetShopService.class);
            // Uses the same extras, so the search sees the same type, caller and picked shops.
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
    protected void onRestart() {
        super.onRestart();
        // back from the search, which ticks into the same selection
        for (FavorShop shop : shops) {
            // The search screen may have changed the shared selection, so every row's tick is
            // rebuilt from it.
            shop.setChecked(selectHelper.getSelectedShops().containsKey(shop.getId()));
            selectAllShop &= shop.isChecked();
        }
        showShops();
    }

    @Override
    protected void onDestroy() {
        // Both helpers are released before the base screen tears down.
        selectHelper.release();
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
