/*
 * Callbacks for a video list screen: tagged results, a ticket-validity check by time, ticket lists
 * by type, loading state, messages, cancelled download and refresh.
 */
package com.dallalix.teldatro.module.video.contract;

import com.dallalix.teldatro.model.TicketModel;

import java.util.List;

public interface VideoListView {

    void showResult(String tags, String result);

    boolean isTicketValid(long time);

    void showTickets(int type, List<TicketModel> ticketModelList);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void onDownloadCancel();

    void refresh();

}
