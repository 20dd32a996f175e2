/*
 * Shows the album list so the user can add pictures to an album. initViews builds an album
 * fragment in ACTION_ADD_PIC mode, gives it the picture ids and the album id to leave out, both
 * taken from the extras, and places it in the container. It runs from initEvents.
 */
package com.dallalix.teldatro.module.picturecenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.picturecenter.constant.PictureCenterConstants;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * "Add to my album": hosts the album list in add-picture mode. The pictures in PIC_IDS go into
 * the album tapped (or created); the album in ALBUM_ID, where they come from, is left out.
 */
public class PicCenterMyAlbumActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_center_my_album;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.pic_ceneter_my_album);
        // Without extras, the empty Bundle makes PIC_IDS "" and ALBUM_ID 0, because getInt
        // defaults to 0.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        PicCenterAlbumFragment fragment = PicCenterAlbumFragment.newInstance();
        fragment.setAlbumMode(PictureCenterConstants.AlbumAction.ACTION_ADD_PIC);
        fragment.setPicIds(extras.getString(PictureCenterConstants.PIC_IDS, ""));
        fragment.setExcludeAlbumId(extras.getInt(PictureCenterConstants.ALBUM_ID));
        // The mode, ids and excluded album are all set on the fragment before it is committed.
        getSupportFragmentManager().beginTransaction().replace(R.id.pic_center_my_album_container, fragment).commit();
    }

    @Override
    protected void initEvents() {
        // BaseActivity runs initFields, initEvents and loadData, not initViews
        initViews();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }
}
