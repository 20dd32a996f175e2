/*
 * Callbacks for a selection count with the current position and total, and for a chosen
 * TicketModel.
 */
package com.dallalix.teldatro.callback;

import com.dallalix.teldatro.model.TicketModel;

public interface TicketSelectListener {
    public void onTicketSelectRange(int currentSelectedNum,int currentPosition,int totalCount);
    public void onTicketSelected(TicketModel ticketModel);
}
