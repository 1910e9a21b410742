/*
 * Holds the reply for a paid equipment apply (the order number, the shop's name, address and
 * phone, and the two plate quantities), read only through getters.
 */
package com.peldetro.electrombile.merchant.bean;

/**
 * Result of a paid equipment apply (resultEquipmentApplyOrder).
 */
public class DeliveryPaySuccess {
    private String orderNo;
    private String shopName;
    private String shopAddress;
    private String telephone;
    /**
     * Both quantities are primitive ints, so they read 0 when not set.
     */
    private int digcardAmount;
    private int cardAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getDigcardAmount() {
        return digcardAmount;
    }

    public int getCardAmount() {
        return cardAmount;
    }
}
