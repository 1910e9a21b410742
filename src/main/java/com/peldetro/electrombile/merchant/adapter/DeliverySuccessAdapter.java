package com.peldetro.electrombile.merchant.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paid equipment apply shown as groups (the shop name) with one labelled row per child value. The
 * child values are positional, in the order PaySuccesActivity puts them in.
 */
public class DeliverySuccessAdapter extends SuccessExpandableAdapter {

    public DeliverySuccessAdapter() {
        super(new ArrayList<String>(), new ArrayList<List<String>>(),
                new String[]{"收货地址", "商户名称", "联系电话", "商户地址", "电子车牌", "电动车牌"});
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public void setChildren(List<List<String>> children) {
        this.children = children;
    }
}
