/*
 * Builds one key=value pair for an Alipay order string.
 */
package com.peldetro.electrombile.merchant.utils.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接支付宝订单参数
 */
public class AlipayParamBuilder {

    /**
     * @param encode 是否对值做URL编码
     * @return key=value
     */
    public static String buildKeyValue(String key, String value, boolean encode) {
        // A null value becomes empty, giving key=.
        if (value == null) {
            value = "";
        }
        if (encode) {
            try {
                // UTF-8 form encoding turns a space into + and & into %26; the key is never
                // encoded.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return key + "=" + value;
    }
}
