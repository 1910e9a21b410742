/*
 * Holds the order number and the values the WeChat SDK needs to start a payment. Each getter
 * returns the stored text unchanged, so the values reach the payment request exactly as the server
 * sent and signed them.
 */
package com.peldetro.electrombile.merchant.bean;

/**
 * WeChat prepay parameters returned by the server for a PayReq.
 */
public class WechatOrder {
    private String orderNo;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageInfo;
    private String paySign;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getPaySign() {
        return paySign;
    }
}
