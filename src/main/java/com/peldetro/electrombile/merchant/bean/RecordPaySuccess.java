/*
 * Carries the reply for a paid sale order: the order number plus one BicycleInfoBean per bicycle,
 * each giving the bicycle and card ids and the owner's name, ID type, ID number and phone. Both
 * classes have only getters, so the fields hold whatever was filled in when the reply was read.
 */
package com.peldetro.electrombile.merchant.bean;

import java.util.List;

/**
 * Result of a paid sale order: its number and the bicycles it covered.
 */
public class RecordPaySuccess {
    private String orderNo;
    /**
     * Stays null if the reply carried no bicycle list, so check before iterating.
     */
    private List<BicycleInfoBean> bicycleInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public List<BicycleInfoBean> getBicycleInfo() {
        return bicycleInfo;
    }

    /**
     * One bicycle of the order and its owner.
     */
    public static class BicycleInfoBean {
        private String bicycleId;
        private String ownerName;
        private String idType;
        private String ownerId;
        private String ownerPhone;
        private String cardId;

        public String getBicycleId() {
            return bicycleId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getIdType() {
            return idType;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public String getCardId() {
            return cardId;
        }
    }
}
