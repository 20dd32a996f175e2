/*
 * Two callbacks for a TicketModel at a position: a primary action and a secondary action.
 */
package com.dallalix.teldatro.callback;

import com.dallalix.teldatro.model.TicketModel;

public interface TicketActionListener {
    public void onTicketAction(TicketModel ticket,int position);
    public void onTicketSecondaryAction(TicketModel ticket, int position);
}
