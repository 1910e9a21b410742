package com.peldetro.electrombile.merchant.bean;

/**
 * One entry of the news list. newsUrl is a path relative to the news server; the list screen
 * prefixes the server address before opening it.
 */
public class NewsInfo {
    private String newsTitle;
    private String createTime;
    private String newsUrl;

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNewsUrl() {
        return newsUrl;
    }
}
