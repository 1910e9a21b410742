/*
 * Holds three String amounts, income, money and outpay, plus a list of PayListBean payment
 * records. Amounts stay as text: nothing here sums the payList prices or checks them against the
 * totals.
 */
package com.peldetro.electrombile.merchant.bean;

import java.util.List;

public class SellerBills {
    private String income;
    private String money;
    private String outpay;
    /**
     * Returned as stored, null until setPayList runs.
     */
    private List<PayListBean> payList;

    public String getIncome() {
        return income;
    }

    public String getMoney() {
        return money;
    }

    public String getOutpay() {
        return outpay;
    }

    public List<PayListBean> getPayList() {
        return payList;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOutpay(String outpay) {
        this.outpay = outpay;
    }

    public void setPayList(List<PayListBean> payList) {
        this.payList = payList;
    }

    /**
     * One payment record: ids, order number, types, status, title and price as Strings, a long
     * createTime, and two Object fields.
     */
    public static class PayListBean {

        private String businessType;
        /**
         * A long here, while SaleOrderDetail keeps createTime as a String; an unset value reads 0.
         */
        private long createTime;
        /**
         * offset and orgId are typed Object, so they hold any value and callers must cast; orgId
         * is an int in SaleInfo and UserInfo, so comparing with those needs a conversion first.
         */
        private Object offset;
        private String operateId;
        private String operateType;
        private String orderNo;
        private Object orgId;
        /**
         * An int that reads 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int payId;
        private String payStatus;
        private String payType;
        /**
         * Text, not a number; callers parse it before any sum.
         */
        private String price;
        private String title;

        public String getBusinessType() {
            return businessType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public Object getOffset() {
            return offset;
        }

        public String getOperateId() {
            return operateId;
        }

        public String getOperateType() {
            return operateType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public Object getOrgId() {
            return orgId;
        }

        public int getPayId() {
            return payId;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getPayType() {
            return payType;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setOffset(Object offset) {
            this.offset = offset;
        }

        public void setOperateId(String operateId) {
            this.operateId = operateId;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrgId(Object orgId) {
            this.orgId = orgId;
        }

        public void setPayId(int payId) {
            this.payId = payId;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
