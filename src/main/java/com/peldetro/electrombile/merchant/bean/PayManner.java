/*
 * Plain holder pairing an int icon with a title and a message text.
 */
package com.peldetro.electrombile.merchant.bean;

public class PayManner {
   /**
    * Fields are package-private, so code in this package can read or write them without the
    * accessors.
    */
   int imgIcon;
    String title;
    String msgContext;

    public int getImgIcon() {
        return imgIcon;
    }

    public String getMsgContext() {
        return msgContext;
    }

    public String getTitle() {
        return title;
    }

    public void setImgIcon(int imgIcon) {
        this.imgIcon = imgIcon;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
