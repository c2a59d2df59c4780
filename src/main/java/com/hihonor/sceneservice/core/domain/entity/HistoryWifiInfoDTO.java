/*
 * Wi-Fi network record holding an SSID and its pre-shared key, with value equality over both
 * fields and a text form.
 */
package com.hihonor.sceneservice.core.domain.entity;

import java.util.Objects;

import unnamed.TextUtils2;
import unnamed.StringBuilders2;

public class HistoryWifiInfoDTO {
    /**
     * ssid
     */
    private String ssid;

    /**
     * 预共享密钥
     */
    private String preSharedKey;

    public HistoryWifiInfoDTO() {
    }

    public String getPreSharedKey() {
        return preSharedKey;
    }

    public String getSsid() {
        return ssid;
    }

    public void setPreSharedKey(String preSharedKey) {
        this.preSharedKey = preSharedKey;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Final, so subclasses cannot change equality, and instanceof lets a subclass instance equal a
     * plain DTO with the same fields.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof HistoryWifiInfoDTO)) {
            return false;
        } else {
            HistoryWifiInfoDTO that = (HistoryWifiInfoDTO) o;
            // Objects.equals makes nulls compare equal, so two fresh DTOs with both fields null
            // are equal.
            return Objects.equals(this.ssid, that.ssid) && Objects.equals(this.preSharedKey, that.preSharedKey);
        }
    }

    @Override
    public int hashCode() {
        // A null field hashes to 0, so a DTO with a null SSID hashes to the key's hash alone.
        int result = Objects.hashCode(this.ssid);
        result = 31 * result + Objects.hashCode(this.preSharedKey);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = TextUtils2.newBuilder("HistoryWifiInfo{ssid='");
        builder.append(ssid).append('\'').append(", preSharedKey='");
        // The text includes both fields; StringBuilders2.appendChars adds the key and the closing
        // characters and returns the final string.
        return StringBuilders2.appendChars(builder, preSharedKey, '\'', '}');
    }
}
