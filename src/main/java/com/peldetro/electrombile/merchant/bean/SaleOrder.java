package com.peldetro.electrombile.merchant.bean;

/**
 * One sale (record) order in the order list. Like SaleOrderDetail, orderId and amount are ints and
 * the price is a string kept as received.
 */
public class SaleOrder {
    private int orderId;
    private String orderNo;
    private int amount;
    private String price;
    private String createTime;
    /**
     * "1" unpaid, "2" paid, "3" closed.
     */
    private String orderStatus;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
