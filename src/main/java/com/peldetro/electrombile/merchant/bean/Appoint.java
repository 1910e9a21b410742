/*
 * Data holder for one reservation: owner, identity document, vehicle and document image fields,
 * read only through getters. Gson fills the fields directly, and there are no setters, so an
 * instance does not change after parsing.
 */
package com.peldetro.electrombile.merchant.bean;

/**
 * One reservation as getAppoint returns it, parsed by Gson from the reply's data, so the field
 * names are the JSON keys.
 */
public class Appoint {
    private String sellerId;
    private String ownerName;
    private String idType;
    /**
     * A primitive int, so a reply without this key leaves it at 0, not null.
     */
    private int vehicleType;
    private String orgName;
    private String ownerId;
    private String ownerPhone;
    private String ownerAddress;
    private String cardId;
    private String bicycleId;
    private String bicycleBrand;
    private String bicycleType;
    private String bicycleColor;
    private String vin;
    private String machineNumber;
    /**
     * These image addresses are kept exactly as the server sends them. No host is added in this
     * class.
     */
    private String photoUrl;
    private String invoiceUrl;
    private String commitmentUrl;
    /**
     * Also a primitive int, so it reads 0 when the reply has no uid.
     */
    private int uid;

    public String getSellerId() {
        return sellerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getIdType() {
        return idType;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public String getCardId() {
        return cardId;
    }

    public String getBicycleId() {
        return bicycleId;
    }

    public String getBicycleBrand() {
        return bicycleBrand;
    }

    public String getBicycleType() {
        return bicycleType;
    }

    public String getBicycleColor() {
        return bicycleColor;
    }

    public String getVin() {
        return vin;
    }

    public String getMachineNumber() {
        return machineNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getCommitmentUrl() {
        return commitmentUrl;
    }

    public int getUid() {
        return uid;
    }
}
