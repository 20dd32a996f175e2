package com.dallalix.teldatro.tencentlive.presenters.callbacks;

import com.lzy.okserver.download.DownloadTask;

/**
 * Callback for a live action and for the result that comes back from it.
 */
public interface LiveActionView {

    void onAction(int type);

    /**
     * retcode is the result code; accept tells whether the action was accepted.
     */
    void onActionResult(int retcode, DownloadTask response, boolean accept);

}
