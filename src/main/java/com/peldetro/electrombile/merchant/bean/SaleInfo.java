/*
 * Serializable record of one sale, bundling vehicle fields, owner fields, organization fields,
 * payment and lock status, and record metadata behind plain getters and setters. Three String
 * constants hold codes whose names match payment states, but no method here compares payStatus
 * with them, so any string can be stored.
 */
package com.peldetro.electrombile.merchant.bean;

import java.io.Serializable;

public class SaleInfo implements Serializable {
    /**
     * Compare these codes with equals, not ==, since payStatus holds an arbitrary String; SaleList
     * declares the same three names with the same values "1", "2" and "3".
     */
    public static final String UNPAID="1";
    public static final String ALREADY_PAID="2";
    public static final String REFUND="3";

    private String bicycleBrand;
    private String bicycleColor;
    private String bicycleId;
    private String bicycleType;
    /**
     * buyDate is a long while recordTime is a String, so the two times need different handling; an
     * unset buyDate reads 0.
     */
    private long buyDate;
    private String cardId;
    /**
     * commitmentUrl, invoiceUrl and photoUrl are plain Strings; nothing here checks that they are
     * well-formed URLs.
     */
    private String commitmentUrl;
    private String idType;
    private String invoiceUrl;
    private String lockStatus;
    /**
     * lockTime, ownerPwd, regId and serverTime are typed Object and hold whatever is set; when
     * this object goes through Java serialization, each of them that is non-null must itself be
     * Serializable, or writing fails with NotSerializableException.
     */
    private Object lockTime;
    private String machineNumber;
    /**
     * orgId, saleFlag, uid and vehicleType are ints that read 0 when never set, so 0 cannot be
     * told apart from a missing value.
     */
    private int orgId;
    private String orgName;
    private String ownerAddress;
    private String ownerId;
    private String ownerName;
    private String ownerPhone;
    private Object ownerPwd;
    private String payStatus;
    private String photoUrl;
    private String recordTime;
    private String recorder;
    private Object regId;
    private int saleFlag;
    private Object serverTime;
    private int uid;
    private int vehicleType;
    private String vin;

    public String getBicycleBrand() {
        return bicycleBrand;
    }

    public String getBicycleColor() {
        return bicycleColor;
    }

    public String getBicycleId() {
        return bicycleId;
    }

    public String getBicycleType() {
        return bicycleType;
    }

    public long getBuyDate() {
        return buyDate;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCommitmentUrl() {
        return commitmentUrl;
    }

    public String getIdType() {
        return idType;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    /**
     * Returns Object, so callers cast to the type they stored; a wrong cast throws
     * ClassCastException at the caller.
     */
    public Object getLockTime() {
        return lockTime;
    }

    public String getMachineNumber() {
        return machineNumber;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOwnerAddress() {
        return ownerAddress;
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

    public Object getOwnerPwd() {
        return ownerPwd;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getRecorder() {
        return recorder;
    }

    public Object getRegId() {
        return regId;
    }

    public int getSaleFlag() {
        return saleFlag;
    }

    public Object getServerTime() {
        return serverTime;
    }

    public int getUid() {
        return uid;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public String getVin() {
        return vin;
    }

    public void setBicycleBrand(String bicycleBrand) {
        this.bicycleBrand = bicycleBrand;
    }

    public void setBicycleColor(String bicycleColor) {
        this.bicycleColor = bicycleColor;
    }

    public void setBicycleId(String bicycleId) {
        this.bicycleId = bicycleId;
    }

    public void setBicycleType(String bicycleType) {
        this.bicycleType = bicycleType;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCommitmentUrl(String commitmentUrl) {
        this.commitmentUrl = commitmentUrl;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setLockTime(Object lockTime) {
        this.lockTime = lockTime;
    }

    public void setMachineNumber(String machineNumber) {
        this.machineNumber = machineNumber;
    }

    /**
     * orgId and orgName are set separately, so nothing keeps them matching each other.
     */
    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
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

    public void setOwnerPwd(Object ownerPwd) {
        this.ownerPwd = ownerPwd;
    }

    /**
     * Stores the value unchanged; a code other than "1", "2" or "3" is accepted.
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public void setRegId(Object regId) {
        this.regId = regId;
    }

    public void setSaleFlag(int saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setServerTime(Object serverTime) {
        this.serverTime = serverTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Stored as given, with no length or format check.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

}
