/*
 * Serializable sale row with twelve fields covering ids, owner details, pay and refund status, a
 * record time and two int flags, plus a toString that prints five of them. It is a shorter record
 * than SaleInfo but not a subset, since refundStatus and phoneUrl appear only here.
 */
package com.peldetro.electrombile.merchant.bean;

import java.io.Serializable;

public class SaleList implements Serializable {
    /**
     * Separate fields from the SaleInfo constants but equal strings, so a comparison with equals
     * gives the same result whichever class's constant is used.
     */
    public static final String UNPAID="1";
    public static final String ALREADY_PAID="2";
    public static final String REFUND="3";
    private String bicycleId;
    private String cardId;
    private String idType;
    private String ownerId;
    private String ownerName;
    private String ownerPhone;
    private String payStatus;
    /**
     * Named phoneUrl here while SaleInfo has photoUrl; the two classes share no fields, so copying
     * between them must map each field by hand.
     */
    private String phoneUrl;
    private String recordTime;
    /**
     * Kept apart from payStatus; nothing here ties refundStatus to a payStatus of REFUND.
     */
    private String refundStatus;
    private int saleFlag;
    private int uid;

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

    public String getPayStatus() {
        return payStatus;
    }

    public String getPhoneUrl() {
        return phoneUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public int getSaleFlag() {
        return saleFlag;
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

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPhoneUrl(String phoneUrl) {
        this.phoneUrl = phoneUrl;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setSaleFlag(int saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Prints only uid, ownerName, ownerPhone, phoneUrl and bicycleId, e.g. uid 7 with the rest
     * unset gives SaleList{uid=7, ownerName='null', ownerPhone='null', phoneUrl='null',
     * bicycleId='null'}.
     */
    @Override
    public String toString() {
        return "SaleList{" +
                "uid=" + uid +
                ", ownerName='" + ownerName + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", phoneUrl='" + phoneUrl + '\'' +
                ", bicycleId='" + bicycleId + '\'' +
                '}';
    }
}
