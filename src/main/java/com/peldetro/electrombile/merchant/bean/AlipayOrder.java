/*
 * Holds one Alipay order exactly as the server signed it, and exposes it only through getters.
 * Changing any signed value would no longer match sign, so the values are passed on unchanged.
 * There are no setters, so an instance does not change after it is filled.
 */
package com.peldetro.electrombile.merchant.bean;

/**
 * Alipay order parameters as the server signs them. The field names are the Alipay parameter
 * names, which are also the JSON keys.
 */
public class AlipayOrder {
    private String orderNo;
    private String app_id;
    private String biz_content;
    private String charset;
    private String format;
    private String method;
    private String notify_url;
    private String sign_type;
    private String timestamp;
    private String version;
    /**
     * The server's signature over the other parameters. sign_type names the algorithm that
     * produced it.
     */
    private String sign;

    public String getOrderNo() {
        return orderNo;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public String getCharset() {
        return charset;
    }

    public String getFormat() {
        return format;
    }

    public String getMethod() {
        return method;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Lists every field, including sign, and prints any field that was not set as null.
        return "AlipayOrder{" +
                "orderNo='" + orderNo + '\'' +
                ", app_id='" + app_id + '\'' +
                ", biz_content='" + biz_content + '\'' +
                ", charset='" + charset + '\'' +
                ", format='" + format + '\'' +
                ", method='" + method + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", version='" + version + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
