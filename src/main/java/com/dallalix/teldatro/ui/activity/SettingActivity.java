/*
 * Builds the settings list and routes its taps to other screens. loadData turns four fixed id and
 * title pairs into clickable SettingItems through addItem, in display order, and hands the list to
 * the SettingView. initEvents registers this activity as the click listener, so a tap reaches
 * onItemClick with the item's id. onItemClick starts the screen for that id. The click, network
 * and message callbacks that the base class requires are left empty.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 (Mine tab): the enterprise entries, with the item ids FragmentMine routes by (6 invite,
 * 7 store labels, 8 privilege management), and store management (12).
 */
public class SettingActivity extends ToolbarActivity implements SettingView.SettingViewItemClickListener {

    /**
     * These ids are what onItemClick switches on, so each must be unique and must match the id
     * passed to addItem.
     */
    private static final int INVITE_ITEM_ID = 6;
    private static final int STORE_LABEL_ITEM_ID = 7;
    private static final int PRIVILEGE_ITEM_ID = 8;
    private static final int SHOP_MANAGE_ITEM_ID = 12;

    private SettingView settingView;
    /**
     * Filled only by addItem during loadData and passed whole to setAdapter, so items added after
     * setAdapter would not be shown.
     */
    private final List<SettingItem> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shell_setting;
    }

    @Override
    protected void initFields() {
        super.initFields();
        // settingView must be found here, because initEvents and loadData both use it.
        settingView = (SettingView) findViewById(R.id.setting_settingview);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        settingView.setOnSettingViewItemClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.mine_setting);
        addItem(INVITE_ITEM_ID, R.string.mine_Invitefriends);
        addItem(STORE_LABEL_ITEM_ID, R.string.setting_store_label);
        addItem(PRIVILEGE_ITEM_ID, R.string.privilege_manage);
        addItem(SHOP_MANAGE_ITEM_ID, R.string.shop_manage_title);
        // The adapter gets the list only after all four items have been added.
        settingView.setAdapter(items);
    }

    /**
     * Each row is a clickable one-line BasicItemViewH whose data carries the localized title and
     * the id that later comes back to onItemClick.
     */
    private void addItem(int id, int titleRes) {
        SettingItemData data = new SettingItemData();
        data.setTitle(getString(titleRes));
        data.setId(id);
        SettingItem item = new SettingItem();
        item.setItemData(data);
        item.setClickable(true);
        item.setItemView(new BasicItemViewH(this));
        items.add(item);
    }

    @Override
    public void onItemClick(int position, int itemId) {
        switch (itemId) {
            case INVITE_ITEM_ID:
                startActivity2(InvitationActivity.class);
                break;
            case STORE_LABEL_ITEM_ID:
                startActivity2(StoreLabelListActivity.class);
                break;
            case PRIVILEGE_ITEM_ID:
                startActivity2(PrivilegeManageActivity.class);
                break;
            case SHOP_MANAGE_ITEM_ID:
                startActivity2(com.dallalix.teldatro.module.shop.activity.ShopManageActivity.class);
                break;
            // An id with no case is ignored, so a new row needs both an addItem call and a case
            // here.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
