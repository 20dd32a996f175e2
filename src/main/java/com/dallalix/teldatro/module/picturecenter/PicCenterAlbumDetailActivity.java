package com.dallalix.teldatro.module.picturecenter;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.module.picturecenter.adapter.PicturesAdapter;
import com.dallalix.teldatro.module.picturecenter.constant.PictureCenterConstants;
import com.dallalix.teldatro.module.picturecenter.listener.ItemSelectionListener;
import com.dallalix.teldatro.module.picturecenter.listener.PictureMapListener;
import com.dallalix.teldatro.module.picturecenter.model.AlbumDetialJson;
import com.dallalix.teldatro.module.picturecenter.model.SendToPromblemInfoModel;
import com.dallalix.teldatro.module.picturecenter.presenter.AlbumDetailPresenter;
import com.dallalix.teldatro.module.picturecenter.view.AlbumDetailView;
import com.dallalix.teldatro.ui.adapter.PicturesCreateTimeComparator;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One album's pictures (ALBUM_ID, titled ALBUM_NAME) in a 4-column grid; a tap opens the viewer.
 * The menu switches to select mode, where the selected pictures can be shared or removed from
 * the album.
 */
public class PicCenterAlbumDetailActivity extends BaseMvpActivity<AlbumDetailPresenter, AlbumDetailView>
        implements AlbumDetailView, PictureMapListener, ItemSelectionListener {

    private static final int PAGE_SIZE = 100;

    private int albumId;
    private int pageNo;
    private PicturesAdapter adapter;
    private boolean selectMode;
    private Map<String, Pictures> selected;

    @Override
    public AlbumDetailPresenter createPresenter() {
        return new AlbumDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_center_album_detail;
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        albumId = extras.getInt(PictureCenterConstants.ALBUM_ID);
        setTitle(extras.getString(PictureCenterConstants.ALBUM_NAME, ""));
        RecyclerView list = (RecyclerView) findViewById(R.id.pic_center_album_detail_list);
        list.setLayoutManager(new GridLayoutManager(this, PictureCenterConstants.GRID_COLUMNS));
        adapter = new PicturesAdapter(this);
        adapter.setListeners(this, this);
        list.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.pic_center_album_detail_share).setOnClickListener(this);
        findViewById(R.id.pic_center_album_detail_remove).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        getPresenter().loadAlbumDetail(albumId, this, pageNo = 1, PAGE_SIZE);
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        menu.findItem(R.id.action_commit).setTitle(selectMode ? R.string.cancel : R.string.pic_center_album_select);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            selectMode = !selectMode;
            selected = null;
            adapter.setSelectMode(selectMode);
            adapter.notifyDataSetChanged();
            findViewById(R.id.pic_center_album_detail_bar).setVisibility(selectMode ? View.VISIBLE : View.GONE);
            supportInvalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (selected == null || selected.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.pic_center_manage_select_first));
            return;
        }
        if (v.getId() == R.id.pic_center_album_detail_remove) {
            getPresenter().removePicsFromAlbum(selected, albumId, this);
        } else if (v.getId() == R.id.pic_center_album_detail_share) {
            Pictures first = selected.values().iterator().next();
            SendToPromblemInfoModel info = new SendToPromblemInfoModel();
            info.setUrl(first.getPhotoUrl());
            info.setId(Integer.parseInt(first.getId()));
            getPresenter().sharePics(this, true, info, selected, albumId);
        }
    }

    @Override
    public void onItemSelected(int position) {
        if (selectMode) {
            adapter.toggleSelect(position);
        }
    }

    @Override
    public void onItemUnselected(int position) {
        if (selectMode) {
            adapter.toggleSelect(position);
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (Pictures picture : adapter.getList()) {
            urls.add(picture.getPhotoUrl());
        }
        IntentLauncher.showImages(this, null, false, position, urls);
    }

    @Override
    public void onPicturesChanged(Map<String, Pictures> pictures) {
        selected = pictures;
    }

    @Override
    public void showAlbumDetail(AlbumDetialJson albumDetialJson) {
        boolean empty = albumDetialJson == null || albumDetialJson.getData() == null || albumDetialJson.getData().isEmpty();
        List<Pictures> pictures = empty ? new ArrayList<Pictures>() : albumDetialJson.getData();
        if (pageNo > 1) {
            // a further page joins the pictures already shown
            pictures.addAll(0, adapter.getList());
        }
        findViewById(R.id.pic_center_album_detail_empty).setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        // PicturesAdapter groups the grid by section: one per day of createTime, as the picture list does
        Collections.sort(pictures, new PicturesCreateTimeComparator());
        Map<String, Integer> sections = new HashMap<>();
        for (Pictures picture : pictures) {
            String day = picture.getCreateTime().substring(0, 10);
            if (!sections.containsKey(day)) {
                sections.put(day, sections.size() + 1);
            }
            picture.setSection(sections.get(day));
            picture.setTitle(day);
        }
        adapter.refreshList(pictures);
        adapter.notifyDataSetChanged();
        if (!empty && pictures.size() < albumDetialJson.getTotal()) {
            getPresenter().loadAlbumDetail(albumId, this, ++pageNo, PAGE_SIZE);
        }
    }

    @Override
    public void showDetailError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showRemoveError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onPicsRemoved() {
        selected = null;
        loadData();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
