package com.dallalix.teldatro.tencentlive.presenters.callbacks;

import com.lzy.okserver.download.DownloadTask;

/**
 * Actions on a course file row: play a recording, delete a downloaded file.
 */
public interface LiveActionView {

    void onRecordSelected(int position);

    /**
     * isLocked tells whether the local copy is deleted too.
     */
    void onDeleteItem(int position, DownloadTask item, boolean isLocked);

}
