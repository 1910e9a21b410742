/*
 * Wraps each server reply as a return code, a message and an untyped data payload that callers
 * cast or convert to the bean they expect.
 */
package com.peldetro.electrombile.merchant.bean;

/**
 * 接口返回的数据：返回码、返回信息、数据
 */
public class ResponseBean {
    private String returnCode;
    private String returnMsg;
    private Object data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public Object getData() {
        return data;
    }
}
