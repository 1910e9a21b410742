/*
 * Carries four money amounts as Strings (deposit, money, rebate, totalPrice) with no parsing or
 * arithmetic, so callers must convert them, and nothing here keeps the total consistent with the
 * other three.
 */
package com.peldetro.electrombile.merchant.bean;

public class PayPrice {
    private String deposit;
    private String money;
    private String rebate;
    private String totalPrice;

    public String getDeposit() {
        return deposit;
    }

    public String getMoney() {
        return money;
    }

    public String getRebate() {
        return rebate;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
