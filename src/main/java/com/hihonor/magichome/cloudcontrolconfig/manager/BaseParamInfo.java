/*
 * A mutable holder of two flags and three strings, each starting at its field default (false or
 * null). No value is checked or derived.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

/**
 * The base part of CloudConfigParam: the cloud base URLs, the business code and the flags.
 */
public class BaseParamInfo {
    private boolean background;
    private String operatingBaseUrl;
    private String deviceBaseUrl;
    private boolean overSeaPackage;
    private String buCode;

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public String getOperatingBaseUrl() {
        return operatingBaseUrl;
    }

    public void setOperatingBaseUrl(String operatingBaseUrl) {
        this.operatingBaseUrl = operatingBaseUrl;
    }

    /**
     * deviceBaseUrl, overSeaPackage and buCode have only getters in this class, so through it they
     * keep their field defaults.
     */
    public String getDeviceBaseUrl() {
        return deviceBaseUrl;
    }

    public boolean isOverSeaPackage() {
        return overSeaPackage;
    }

    public String getBuCode() {
        return buCode;
    }
}
