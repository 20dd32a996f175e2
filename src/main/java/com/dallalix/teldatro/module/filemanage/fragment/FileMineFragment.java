/*
 * Shows the current user's avatar and display name above two one-row setting lists, one for
 * downloaded files and one for shared files, and opens FileRecordActivity when a row is tapped.
 * initData builds each row through the shared itemData, currentItem and itemList fields: set
 * itemData, call addSettingItem, hand itemList to a SettingView, then clear it before the next
 * row. The ids given to the rows are matched in itemClickListener, which turns the download id
 * into extra "data" 0 and the share id into extra "data" 1.
 */
package com.dallalix.teldatro.module.filemanage.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.filemanage.activity.FileRecordActivity;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;

import java.util.ArrayList;
import java.util.List;

public class FileMineFragment	extends BaseRefreshFragment {

    @Bind(R.id.iv_filename_head)
    ImageView	headIv;
    @Bind(R.id.tv_filemanage_name)
    TextView	nameTv;
    @Bind(R.id.sv_filemanage_download)
    SettingView	downloadSv;
    @Bind(R.id.sv_filemanage_share)
    SettingView	shareSv;

    private SettingItemData	itemData	= null;
    private SettingItem		currentItem	= null;
    private List<SettingItem>	itemList = new ArrayList<>();
    private User			user;
    /**
     * Constant row ids. Being final int fields with constant values, they can serve as case labels
     * in itemClickListener's switch.
     */
    private final int typeDownload = 1;
    private final int typeShare = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_mine;
    }

    @Override
    protected void initViews() {
        downloadSv.setOnSettingViewItemClickListener(itemClickListener);
        shareSv.setOnSettingViewItemClickListener(itemClickListener);
    }

    @Override
    protected void initData() {
        // The user is dereferenced right away with no null check, so initData expects
        // getCurrentUser to return a user.
        user = getCurrentUser();

        ImageLoader.loadWithPlaceholder(getActivity(), user.getThumbUrl(), R.drawable.my_face, headIv);
        nameTv.setText(user.getShowName());
        itemData = new SettingItemData();
        itemData.setTitle(getString(R.string.filemanage_has_download));
        itemData.setId(typeDownload);
        addSettingItem();
        downloadSv.setAdapter(itemList);
        // Emptied before the share row is built so that row is the only entry passed to shareSv
        // below.
        itemList.clear();
        itemData = new SettingItemData();
        itemData.setTitle(getString(R.string.filemanage_has_share));
        itemData.setId(typeShare);
        addSettingItem();
        shareSv.setAdapter(itemList);
        // Cleared again so itemList holds no rows once initialization ends.
        itemList.clear();
    }

    /**
     * Needs itemData to be set first. It wraps that data in a clickable SettingItem with a
     * BasicItemViewH and appends it to itemList.
     */
    private void addSettingItem() {
        currentItem = new SettingItem();
        currentItem.setData(itemData);
        currentItem.setClickable(true);
        currentItem.setItemView(new BasicItemViewH(getActivity()));
        itemList.add(currentItem);
    }


    @Override
    protected void handleMessage3(Message msg) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    SettingView.SettingViewItemClickListener itemClickListener = new SettingView.SettingViewItemClickListener() {
        @Override
        public void onItemClick(int position, int actionId) {
            // actionId is compared with the two row ids set in initData; any other value falls to
            // default and does nothing.
            switch (actionId) {
                case typeDownload:
                    Bundle	bundle = new Bundle();
                    // Under key "data", FileRecordActivity receives 0 for the download row and 1
                    // for the share row below.
                    bundle.putInt("data", 0);
                    openActivityWithExtras(FileRecordActivity.class, bundle);
                    break;
                case typeShare:
                    bundle = new Bundle();
                    bundle.putInt("data", 1);
                    openActivityWithExtras(FileRecordActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    };

}
