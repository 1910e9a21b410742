package com.peldetro.electrombile.merchant.bean;

/**
 * Reply of an order paid without an online channel: only its number.
 */
public class OrderNo {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
