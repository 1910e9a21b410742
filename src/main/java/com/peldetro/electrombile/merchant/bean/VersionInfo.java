/*
 * Holds a boolean flag, a URL String and a version String under capitalized field names, with
 * plain accessors.
 */
package com.peldetro.electrombile.merchant.bean;

public class VersionInfo {
    private boolean SallerConstraint;
    private String SallerUrl;
    private String SallerVersion;

    public String getSallerUrl() {
        return SallerUrl;
    }

    public String getSallerVersion() {
        return SallerVersion;
    }

    public boolean isSallerConstraint() {
        return SallerConstraint;
    }

    /**
     * Parameter and field differ only in case, which Java treats as distinct names, so the
     * assignment reaches the field without this.
     */
    public void setSallerConstraint(boolean sallerConstraint) {
        SallerConstraint = sallerConstraint;
    }

    public void setSallerUrl(String sallerUrl) {
        SallerUrl = sallerUrl;
    }

    public void setSallerVersion(String sallerVersion) {
        SallerVersion = sallerVersion;
    }
}
