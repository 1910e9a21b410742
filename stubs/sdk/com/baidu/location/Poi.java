/*
 * Stand-in for the Baidu location SDK (not served by any registry): only what the app calls.
 * The stand-in knows no points of interest, so no Poi is ever made.
 */
package com.baidu.location;

public class Poi {
    private String id;
    private String name;
    private double rank;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
