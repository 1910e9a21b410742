/*
 * Describes one sale order: an int amount, order id and number, status, creation time, price
 * fields held as Strings, and a list of BicycleListBean entries with per-vehicle ids and owner
 * details. The class does no arithmetic, so nothing checks totalPrice against price, rebatePrice,
 * deposit or amount.
 */
package com.peldetro.electrombile.merchant.bean;

import java.util.List;

public class SaleOrderDetail {
    /**
     * An int kept separately from bicycleList; nothing makes it equal bicycleList.size().
     */
    private int amount;
    private List<BicycleListBean> bicycleList;
    /**
     * createTime is a String here, while Org and SellerBills.PayListBean use a long, so times from
     * these classes need different handling.
     */
    private String createTime;
    private String deposit;
    private int orderId;
    private String orderNo;
    private String orderStatus;
    /**
     * Money values are Strings, e.g. "12.50"; callers parse them, and nothing here guarantees a
     * numeric format.
     */
    private String price;
    private String rebatePrice;
    private String totalPrice;

    public int getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself, null until setBicycleList runs, so callers check for null
     * and their edits change this object's list.
     */
    public List<BicycleListBean> getBicycleList() {
        return bicycleList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPrice() {
        return price;
    }

    public String getRebatePrice() {
        return rebatePrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBicycleList(List<BicycleListBean> bicycleList) {
        this.bicycleList = bicycleList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRebatePrice(String rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Static nested entry type; each entry carries its own ids, owner details and refundStatus.
     */
    public static class BicycleListBean {

        private String bicycleId;
        private String cardId;
        private String idType;
        private String ownerId;
        private String ownerName;
        private String ownerPhone;
        private int uid;
        /**
         * Starts as an empty string, so getRefundStatus returns "" rather than null for an entry
         * whose refund status was never set, unless setRefundStatus(null) is called.
         */
        private String refundStatus="";

        public String getBicycleId() {
            return bicycleId;
        }

        public String getCardId() {
            return cardId;
        }

        public String getIdType() {
            return idType;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public int getUid() {
            return uid;
        }

        public void setBicycleId(String bicycleId) {
            this.bicycleId = bicycleId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
