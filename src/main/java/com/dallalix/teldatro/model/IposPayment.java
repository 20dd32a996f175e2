/*
 * Pairs a payment method name with the amount paid, both stored as strings.
 */
package com.dallalix.teldatro.model;

public class IposPayment {
    private String paymentName;
    /**
     * The amount is text, so a numeric total across payments needs parsing first.
     */
    private String price;

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
