/*
 * Gps-typed trigger condition that mirrors the additional-condition variant but uses primitive
 * fields. The constructor presets type "gps". Latitude, longitude, range and isInRange default to
 * 0.0 and false when the input omits them, so a missing value can't be told apart from a real zero
 * or false.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("gps")
public final class GpsCondition extends AbstractCondition {
    private double latitude;

    private double longitude;

    private double range;

    /**
     * Keeps the JSON key "isInRange" for this boolean, whose accessors isInRange and setInRange
     * would otherwise map it as "inRange".
     */
    @JsonProperty("isInRange")
    private boolean isInRange;

    private String gpsType;

    public GpsCondition() {
        this.setType("gps");
    }

    public final String getGpsType() {
        return this.gpsType;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final double getRange() {
        return this.range;
    }

    public final boolean isInRange() {
        return this.isInRange;
    }

    public final void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public final void setInRange(boolean isInRange) {
        this.isInRange = isInRange;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setRange(double range) {
        this.range = range;
    }
}
