/*
 * Lists come with an append flag. Single tickets or goods come with their index and a multiple
 * flag. A failure comes as an error text instead.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.model.ListNumberGoodsEx;
import com.dallalix.teldatro.model.TicketModel;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * POS tickets and goods lists, one ticket or goods entry, or an error text.
 */
public interface TicketListView extends BaseView {

    void showTickets(List<IposTicket> tickets, boolean append);

    /**
     * index places the ticket in the shown list, and multiple is passed on with it.
     */
    void showTicket(IposTicket ticket, int index, boolean multiple);

    void showGoodsList(List<ListNumberGoodsEx> tickets, boolean append);

    void showGoods(ListNumberGoodsEx ticket, int index, boolean multiple);

    void showTicketModels(List<TicketModel> tickets, boolean append);

    void showError(String message);
}
