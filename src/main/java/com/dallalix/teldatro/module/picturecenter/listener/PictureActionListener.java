package com.dallalix.teldatro.module.picturecenter.listener;

/**
 * Callbacks for a download given a string, for a clicked picture URL, and for a refresh request.
 */
public interface PictureActionListener {
    void onPicDownload(String str);

    void onPicClicked(String picUrl);

    void onRefresh();
}
