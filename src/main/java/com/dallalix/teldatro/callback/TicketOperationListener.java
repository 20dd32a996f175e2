/*
 * Five ticket callbacks: a bare index, then open, edit, delete and refresh actions, each given the
 * position and its TicketModel.
 */
package com.dallalix.teldatro.callback;

import com.dallalix.teldatro.model.TicketModel;

public interface TicketOperationListener {
    public void onTicketIndex(int position);
    public void onTicketOpen(int position,TicketModel ticketModel);
    public void onTicketEdit(int position,TicketModel ticketModel);
    public void onTicketDelete(int position,TicketModel ticketModel);
    public void onTicketRefresh(int position,TicketModel ticketModel);
}
