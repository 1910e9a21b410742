/*
 * Serializable profile of a user and shop: an int orgId and ten String fields for organization,
 * seller, shop and yyzz details, with accessors and a toString.
 */
package com.peldetro.electrombile.merchant.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * The only int field; it reads 0 when unset, and SellerBills.PayListBean keeps its orgId as an
     * Object instead.
     */
    private int orgId;
    private String orgName;
    private String regName;
    private String sellerId;
    private String sellerPhone;
    private String shopAddress;
    /**
     * Stored as a single String; nothing here splits or parses it.
     */
    private String shopLonlat;
    private String shopName;
    /**
     * userId and sellerId are separate Strings; nothing here relates one to the other.
     */
    private String userId;
    private String yyzzId;
    private String yyzzUrl;

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRegName() {
        return regName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopLonlat() {
        return shopLonlat;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUserId() {
        return userId;
    }

    public String getYyzzId() {
        return yyzzId;
    }

    public String getYyzzUrl() {
        return yyzzUrl;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopLonlat(String shopLonlat) {
        this.shopLonlat = shopLonlat;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYyzzId(String yyzzId) {
        this.yyzzId = yyzzId;
    }

    public void setYyzzUrl(String yyzzUrl) {
        this.yyzzUrl = yyzzUrl;
    }

    /**
     * Prints eight of the eleven fields, leaving out orgId, orgName and userId, so output from it
     * never shows those three; e.g. only shopName "S" set gives UserInfo{regName='null', ...,
     * shopName='S', ...}.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "regName='" + regName + '\'' +
                ", shopLonlat='" + shopLonlat + '\'' +
                ", shopAddress='" + shopAddress + '\'' +
                ", yyzzUrl='" + yyzzUrl + '\'' +
                ", shopName='" + shopName + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", sellerPhone='" + sellerPhone + '\'' +
                ", yyzzId='" + yyzzId + '\'' +
                '}';
    }
}
