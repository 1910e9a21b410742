package com.peldetro.electrombile.merchant.bean;

/**
 * A city name with the letters it is sorted under; the first letter is its section header.
 */
public class CitySortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
