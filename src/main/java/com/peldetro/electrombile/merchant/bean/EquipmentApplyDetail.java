/*
 * Read-only holder for one equipment apply: its id, status and order number, contact and shop
 * details, plate counts and prices, and the two lists of plate ids, which are only read through
 * getters.
 */
package com.peldetro.electrombile.merchant.bean;

import java.util.List;

/**
 * Detail of one equipment apply (getEquipmentApply). The amounts and prices are strings as the
 * server sends them; callers parse them. cardIdList and digcardIdList may be null.
 */
public class EquipmentApplyDetail {
    /**
     * A primitive int that is 0 when not set. applyStatus, in contrast, is kept as text.
     */
    private int applyId;
    private String applyStatus;
    private String orderNo;
    private String contacts;
    private String telephone;
    private String address;
    private String shopName;
    private String sellerPhone;
    /**
     * Callers parsing these must handle an empty or null string, because Integer.parseInt throws
     * on either.
     */
    private String cardAmount;
    private String digcardAmount;
    private String deposit;
    private String totalPrice;
    /**
     * Each entry is a ListBean wrapping one cardId, so callers read the ids through getCardId.
     */
    private List<ListBean> cardIdList;
    private List<ListBean> digcardIdList;

    public int getApplyId() {
        return applyId;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getContacts() {
        return contacts;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    public String getDigcardAmount() {
        return digcardAmount;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<ListBean> getCardIdList() {
        return cardIdList;
    }

    public List<ListBean> getDigcardIdList() {
        return digcardIdList;
    }

    /**
     * One plate of the apply.
     */
    public static class ListBean {
        /**
         * The plate id as text, with no conversion.
         */
        private String cardId;

        public String getCardId() {
            return cardId;
        }
    }
}
