/*
 * Serializable set of five String search criteria, a time range plus cardId, name and phone,
 * behind plain accessors.
 */
package com.peldetro.electrombile.merchant.bean;

import java.io.Serializable;

public class ReservationSearch implements Serializable {
    /**
     * Fields are package-private and unchecked: any may be null, and nothing compares beiginTime
     * with endTime or parses either as a time.
     */
    String beiginTime;
    String cardId;
    String endTime;
    String name;
    String phone;

    public String getBeiginTime() {
        return beiginTime;
    }

    public String getCardId() {
        return cardId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setBeiginTime(String beiginTime) {
        this.beiginTime = beiginTime;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
