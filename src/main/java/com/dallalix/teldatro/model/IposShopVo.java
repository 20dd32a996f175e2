/*
 * Pairs a ticket count with a total price.
 */
package com.dallalix.teldatro.model;

public class IposShopVo {
	private int ticketNum;
    /**
     * A boxed Double, so it can be null, unlike ticketNum, which defaults to 0.
     */
    private Double totalPrice;

	public int getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(int ticketNum) {
		this.ticketNum = ticketNum;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

}
