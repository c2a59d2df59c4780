/*
 * Carries one device configuration entry (a code, its value and a version) and prints all three in
 * toString.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import androidx.annotation.Keep;

@Keep
public class DeviceConfigEntryDTO {
    private String code;

    private String value;

    /**
     * Boxed Integer, so an absent version stays null rather than 0.
     */
    private Integer version;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public Integer getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "DeviceConfigEntryDTO{" + "code='" + code + '\'' + ", version=" + version + ", value='" + value + '\''
                + '}';
    }
}
