/*
 * Builds the online payment options: a new list on each call, with one PayManner per channel
 * holding its icon, title and hint.
 */
package com.peldetro.electrombile.merchant.utils;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.bean.PayManner;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付相关工具类
 */
public class PayUtils {

    /**
     * 在线支付方式，顺序与支付类型"1"微信、"2"支付宝、"3"银联对应
     */
    public static List<PayManner> getPayMannerList() {
        List<PayManner> list = new ArrayList<>();
        list.add(payManner(R.mipmap.icon_pay_wechat, "微信支付", "推荐安装微信5.0及以上版本的用户使用"));
        list.add(payManner(R.mipmap.icon_pay_alipay, "支付宝支付", "推荐有支付宝账号的用户使用"));
        list.add(payManner(R.mipmap.icon_pay_unionpay, "银联支付", "支持储蓄卡、信用卡支付"));
        return list;
    }

    /**
     * Fills a PayManner through its setters; icon is a drawable resource id.
     */
    private static PayManner payManner(int icon, String title, String message) {
        PayManner payManner = new PayManner();
        payManner.setImgIcon(icon);
        payManner.setTitle(title);
        payManner.setMsgContext(message);
        return payManner;
    }
}
