package com.peldetro.electrombile.merchant.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Price offer for plates (initCard / initDigcard). deposit is the deposit per plate;
 * equipmentPrice the full price per plate, a string as DeliveryApplicationActivity reads it back.
 */
public class EquipmentApply {
    private List<PriceListBean> priceList = new ArrayList<>();
    private String cardPrice;
    private String equipmentPrice;
    private double deposit;

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public String getEquipmentPrice() {
        return equipmentPrice;
    }

    public void setEquipmentPrice(String equipmentPrice) {
        this.equipmentPrice = equipmentPrice;
    }

    public double getDeposit() {
        return deposit;
    }

    /**
     * A preset quantity and its price. A blank one (no price) stands for the custom quantity row.
     */
    public static class PriceListBean {
        private String price;
        private int amount;

        public String getPrice() {
            return price;
        }

        public int getAmount() {
            return amount;
        }
    }
}
