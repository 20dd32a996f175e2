/*
 * Provides the picture actions shared by picture-center presenters: sharing selected pictures
 * through ShareHelper, opening the my-album screen with the selected ids, downloading pictures to
 * the download folder, and cancelling those downloads. Each action takes a map whose keys serve as
 * picture ids and whose values supply photo URLs. Subclasses bind their own view type through T.
 */
package com.dallalix.teldatro.module.picturecenter.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.module.picturecenter.constant.PictureCenterConstants;
import com.dallalix.teldatro.module.picturecenter.download.DownloadUtil;
import com.dallalix.teldatro.module.picturecenter.listener.PictureActionListener;
import com.dallalix.teldatro.module.picturecenter.model.SendToPromblemInfoModel;
import com.dallalix.teldatro.module.picturecenter.PicCenterMyAlbumActivity;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PictureBasePresenter<T extends BaseView> extends BasePresenter<T> {

    public void sharePicsWithBitmap(Activity activity, boolean isDailyPointEnabled, SendToPromblemInfoModel info, Map<String, Pictures>
            pictures, int albumId, Bitmap watermarkBitmap) {
        List<String> uris = new ArrayList<>();
        for (String key : pictures.keySet()) {
            uris.add(pictures.get(key).getPhotoUrl());
        }
        // Starts with no items to remove. When isDailyPointEnabled is false, a one-entry array
        // holding 2 goes to showShareBar instead.
        int[] removeItems = {};
        if (!isDailyPointEnabled) {
            removeItems = new int[]{2};
        }
        ShareHelper.showShareBar(activity, info, uris, albumId, watermarkBitmap, removeItems);
    }

    public void openMyAlbum(Map<String, Pictures> mSelectedData, Activity activity, int sourceType) {
        // The map must be non-empty: with no keys, the trailing-comma removal calls
        // deleteCharAt(-1) and throws.
        StringBuffer picIds = new StringBuffer();
        for (String key : mSelectedData.keySet()) {
            picIds.append(key);
            picIds.append(",");
        }
        picIds.deleteCharAt(picIds.length() - 1);
        Bundle bundle = new Bundle();
        bundle.putString(PictureCenterConstants.PIC_IDS, picIds.toString());
        // The ALBUM_ID key carries the sourceType argument, not a value taken from the selection.
        bundle.putInt(PictureCenterConstants.ALBUM_ID, sourceType);
        IntentLauncher.startActivity(activity, PicCenterMyAlbumActivity.class,
                bundle);
    }

    public void downloadPictures(Map<String, Pictures> pictures, PictureActionListener listener) {
        // Creates the folder only when it is missing; mkdir makes only the last level of the path.
        File dir = new File(AppConstants.StoragePaths.PICTURE_DOWNLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String savePath = AppConstants.StoragePaths.PICTURE_DOWNLOAD_DIR;
        List<String> list = new ArrayList<>();

        for (String key : pictures.keySet()) {
            list.add(pictures.get(key).getPhotoUrl());
        }
        // URLs are collected in the map's key order, and the listener is passed to DownloadUtil
        // unchanged.
        DownloadUtil.download(savePath, list, listener);
    }

    public void cancelPicDownloads(Map<String, Pictures> mSelectedData) {
        for (String key : mSelectedData.keySet()) {
            Pictures pictures = mSelectedData.get(key);
            // Each task is looked up by the picture's photo URL, the same string that
            // downloadPictures puts in its list.
            com.lzy.okserver.OkDownload.getInstance().removeTask(pictures.getPhotoUrl());
        }
    }

    @Override
    public void initialize() {

    }

}
