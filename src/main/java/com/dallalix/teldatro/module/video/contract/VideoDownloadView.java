/*
 * Callbacks a video download screen receives: loading state, progress as an int, error text, the
 * final result, and a file's time and path.
 */
package com.dallalix.teldatro.module.video.contract;

import com.dallalix.teldatro.module.video.model.VideoDownLoadResult;

public interface VideoDownloadView {

    void showError(String errorMsg);

    void showLoading();

    void showProgress(int progress);

    void hideLoading();

    void showDownloadResult(VideoDownLoadResult result);

    void showFileInfo(String time, String videoPath);

}
