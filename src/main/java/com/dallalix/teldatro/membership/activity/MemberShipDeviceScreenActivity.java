/*
 * Lets the user pick shops. The presenter loads shops for a search string, empty at start and then
 * the trimmed text after each edit, and hands them to showFavorShops. That method fills shops and
 * the adapter in the same order, so a row position indexes both. In single mode a tap posts that
 * shop on the event bus and closes. In multiple mode taps only check rows, and confirm posts the
 * checked shops. Each search replaces the whole list, so checked shops are carried across reloads
 * in preselected.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.FavorShopListHolder;
import com.dallalix.teldatro.membership.presenter.FavorShopPresenter;
import com.dallalix.teldatro.membership.view.FavorShopView;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop picker of the member screens: the shops that have face devices, searched by name. One tap
 * posts a FavorShopWrapper and closes; with "MULTIPLE_SELECT" the shops are checked (those of
 * "MULTIPLE_LIST" first) and confirm posts a FavorShopListHolder.
 */
public class MemberShipDeviceScreenActivity extends BaseMvpActivity<FavorShopPresenter, FavorShopView> implements FavorShopView {

    public static final String EXTRA_MULTIPLE_SELECT = "MULTIPLE_SELECT";
    public static final String EXTRA_MULTIPLE_LIST = "MULTIPLE_LIST";

    private EditText mSearchEt;
    private ListView mShopLv;
    private Button mConfirmBtn;

    /**
     * Set once from the extras; it decides the row layout, the choice mode, whether confirm is
     * shown and whether a tap posts.
     */
    private boolean multiple;
    /**
     * Shops to check on the next load. It starts as the caller's list, which may be null, and in
     * multiple mode is rebuilt on every load.
     */
    private ArrayList<FavorShop> preselected;
    /**
     * Kept in the same order as the adapter's names, so a list position is an index here.
     */
    private final List<FavorShop> shops = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public Presenter createPresenter() {
        return new FavorShopPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_device_screen;
    }

    @Override
    protected void initParams(Bundle extras) {
        // Both extras are optional: without the flag the screen is single select, and without the
        // list preselected is null.
        multiple = extras.getBoolean(EXTRA_MULTIPLE_SELECT, false);
        preselected = extras.getParcelableArrayList(EXTRA_MULTIPLE_LIST);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.membership_department_list_title);
        mSearchEt = (EditText) findViewById(R.id.member_ship_device_screen_search_et);
        mShopLv = (ListView) findViewById(R.id.member_ship_device_screen_lv);
        mConfirmBtn = (Button) findViewById(R.id.member_ship_device_screen_confirm_btn);
        adapter = new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, new ArrayList<String>());
        mShopLv.setAdapter(adapter);
        mShopLv.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        mConfirmBtn.setVisibility(multiple ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvents() {
        mShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple mode the list view toggles the check itself, so a tap does nothing
                // more.
                if (!multiple) {
                    EventBus.getDefault().post(new FavorShopWrapper(shops.get(position)));
                    finish();
                }
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<FavorShop> selected = new ArrayList<>();
                // Checked positions index shops directly, because shops and the rows are filled
                // together.
                SparseBooleanArray checked = mShopLv.getCheckedItemPositions();
                for (int i = 0; i < shops.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(shops.get(i));
                    }
                }
                // Confirming with nothing checked only shows a toast, and the screen stays open.
                if (selected.isEmpty()) {
                    ToastUtils.show(MemberShipDeviceScreenActivity.this, getString(R.string.member_ship_select_shop_null));
                    return;
                }
                EventBus.getDefault().post(new FavorShopListHolder(selected));
                finish();
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new load, whose result replaces the list through
                // showFavorShops.
                getPresenter().loadFavorShops(MemberShipDeviceScreenActivity.this, s.toString().trim());
            }
        });
    }

    @Override
    protected void loadData() {
        getPresenter().loadFavorShops(this, "");
    }

    @Override
    public void showFavorShops(List<FavorShop> list) {
        // The selection is saved before the list is replaced. Preselected shops that the current
        // list does not hold are kept (contains uses FavorShop's equals), and every checked row is
        // added. Example: preselected A and B, current rows B and C, with only C checked. A is
        // kept, B is dropped as shown but unchecked, and C is added, giving A and C.
        if (multiple) {
            SparseBooleanArray checked = mShopLv.getCheckedItemPositions();
            ArrayList<FavorShop> kept = new ArrayList<>();
            if (preselected != null) {
                for (FavorShop shop : preselected) {
                    if (!shops.contains(shop)) {
                        kept.add(shop);
                    }
                }
            }
            for (int i = 0; i < shops.size(); i++) {
                if (checked != null && checked.get(i)) {
                    kept.add(shops.get(i));
                }
            }
            preselected = kept;
        }
        shops.clear();
        // A null result leaves the list empty.
        if (list != null) {
            shops.addAll(list);
        }
        List<String> names = new ArrayList<>();
        for (FavorShop shop : shops) {
            names.add(shop.getName());
        }
        adapter.clear();
        adapter.addAll(names);
        // Old checks belong to old positions, so they are cleared before rows are checked again.
        mShopLv.clearChoices();
        // Rows are matched by id, so a saved shop shows checked in any later list that holds a
        // shop with the same id.
        if (multiple && preselected != null) {
            for (int i = 0; i < shops.size(); i++) {
                for (FavorShop shop : preselected) {
                    if (shop.getId() == shops.get(i).getId()) {
                        mShopLv.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(this, message);
    }
}
