/*
 * Pairs an int count with a list of InfoBean records, each holding a bicycleId, owner name and
 * phone, and a recordTime string.
 */
package com.peldetro.electrombile.merchant.bean;

import java.util.List;

public class SaleCount {

    /**
     * Set separately from info, so count need not equal info.size(); an unset count reads 0 and an
     * unset info reads null.
     */
    private int count;
    private List<InfoBean> info;

    public int getCount() {
        return count;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested, so instances are created without a SaleCount, e.g. new SaleCount.InfoBean().
     */
    public static class InfoBean {

        private String bicycleId;
        private String ownerName;
        private String ownerPhone;
        private String recordTime;

        public String getBicycleId() {
            return bicycleId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setBicycleId(String bicycleId) {
            this.bicycleId = bicycleId;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }
    }
}
