/*
 * Serializable wrapper around one search string.
 */
package com.peldetro.electrombile.merchant.bean;

import java.io.Serializable;

public class TrackSearchHistory implements Serializable{
    private String searchMsg;

    /**
     * Leaves searchMsg null; toString then prints TrackSearchHistory{searchMsg='null'}.
     */
    public TrackSearchHistory(){

    }
    /**
     * Stores the given text as is, with no trimming or null check.
     */
    public TrackSearchHistory(String searchMsg) {
        this.searchMsg = searchMsg;
    }

    public String getSearchMsg() {
        return searchMsg;
    }

    public void setSearchMsg(String searchMsg) {
        this.searchMsg = searchMsg;
    }

    @Override
    public String toString() {
        return "TrackSearchHistory{" +
                "searchMsg='" + searchMsg + '\'' +
                '}';
    }
}
