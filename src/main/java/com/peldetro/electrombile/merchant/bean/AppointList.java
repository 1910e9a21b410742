package com.peldetro.electrombile.merchant.bean;

/**
 * One row of the reservation history from getAppointList, parsed by Gson, so the field names
 * are the JSON keys.
 */
public class AppointList {
    private String ownerName;
    private String ownerPhone;
    private String appointmentTime;
    private int regStatus;
    private String photoUrl;
    private int uid;

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public int getRegStatus() {
        return regStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getUid() {
        return uid;
    }
}
