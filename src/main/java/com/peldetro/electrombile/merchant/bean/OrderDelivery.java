package com.peldetro.electrombile.merchant.bean;

/**
 * One row of the equipment apply list (getEquipmentApplyList). applyStatus is a code "0" to "5";
 * deposit is kept as the string received so it can go straight into a BigDecimal.
 */
public class OrderDelivery {
    private int applyId;
    private String orderNo;
    private int digcardAmount;
    private int cardAmount;
    private String deposit;
    private String createTime;
    private String applyStatus;

    public int getApplyId() {
        return applyId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getDigcardAmount() {
        return digcardAmount;
    }

    public int getCardAmount() {
        return cardAmount;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getApplyStatus() {
        return applyStatus;
    }
}
