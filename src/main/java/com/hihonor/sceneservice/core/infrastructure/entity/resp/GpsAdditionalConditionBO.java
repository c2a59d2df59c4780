/*
 * Describes a gps-typed additional condition for Jackson. The constructor presets the type to
 * "gps", and unknown JSON properties are skipped instead of failing the read. Every value is
 * boxed, so a field missing from the input stays null rather than becoming 0 or false.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("gps")
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public final class GpsAdditionalConditionBO extends AbstractAdditionalCondition {
    private String gpsType;

    private Double latitude;

    private Double longitude;

    private Double range;

    /**
     * Pins the JSON name to "isInRange". Without it, the setInRange setter would expose the
     * property as "inRange" and input using "isInRange" would not bind.
     */
    @JsonProperty("isInRange")
    private Boolean isInRange;

    public GpsAdditionalConditionBO() {
        this.setType("gps");
    }

    public final String getGpsType() {
        return this.gpsType;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final Double getRange() {
        return this.range;
    }

    public final Boolean isInRange() {
        return this.isInRange;
    }

    public final void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public final void setInRange(Boolean isInRange) {
        this.isInRange = isInRange;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final void setRange(Double range) {
        this.range = range;
    }
}
