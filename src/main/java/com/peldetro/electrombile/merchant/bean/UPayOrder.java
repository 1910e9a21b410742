/*
 * Holds three Strings, orderNo, prepayTime and tn, with plain accessors and no checks.
 */
package com.peldetro.electrombile.merchant.bean;

public class UPayOrder  {

    private String orderNo;
    /**
     * Kept as text; nothing here parses it as a time.
     */
    private String prepayTime;
    private String tn;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrepayTime() {
        return prepayTime;
    }

    public String getTn() {
        return tn;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrepayTime(String prepayTime) {
        this.prepayTime = prepayTime;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
