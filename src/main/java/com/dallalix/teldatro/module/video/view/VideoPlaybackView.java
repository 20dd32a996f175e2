/*
 * Callbacks VideoPlaybackPresenter drives for tickets, playback results, record data and status.
 * The error code is the server's code, or the HTTP status as text for transport failures.
 */
package com.dallalix.teldatro.module.video.view;

import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.module.video.model.VideoDownLoadResult;

import java.util.List;

public interface VideoPlaybackView extends VideoBaseView {
    void showTickets(List<IposTicket> tickets);

    void showDownloadResult(VideoDownLoadResult result);

    void showError(String code, String what);

    void showLoadError(String code, String what);

    void showRecordData(String data);

    void showRecordStatus(String status);
}
