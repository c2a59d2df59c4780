/*
 * Holds a "weather" additional condition: a location string, optional latitude and longitude, a
 * weather status string, and paired Down/Up integer values for temperature, outdoor temperature,
 * outdoor PM and rainfall rate. The constructor sets type to "weather" so new instances match
 * their Jackson name. All numbers are boxed, so a null means the value was not given. No accessor
 * checks a range or relates one field to another.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("weather")
public final class WeatherAdditionalConditionBO extends AbstractAdditionalCondition {

    private String location;
    /**
     * Each Down/Up pair is stored independently; nothing checks that Down is not above Up, or that
     * both halves are set together.
     */
    private Integer temperatureDown;
    private Integer temperatureUp;
    private Integer outdoorPmDown;
    private Integer outdoorPmUp;
    private Integer outdoorTemperatureDown;
    private Integer outdoorTemperatureUp;
    private Integer rainfallRateDown;
    private Integer rainfallRateUp;
    private String weatherStatus;
    /**
     * Boxed Double, so coordinates may be null; no latitude or longitude range is enforced.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Presets type before Jackson fills the fields, so even an empty payload yields type
     * "weather".
     */
    public WeatherAdditionalConditionBO() {
        setType("weather");
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final String getLocation() {
        return this.location;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final Integer getOutdoorPmDown() {
        return this.outdoorPmDown;
    }

    public final Integer getOutdoorPmUp() {
        return this.outdoorPmUp;
    }

    public final Integer getOutdoorTemperatureDown() {
        return this.outdoorTemperatureDown;
    }

    public final Integer getOutdoorTemperatureUp() {
        return this.outdoorTemperatureUp;
    }

    public final Integer getRainfallRateDown() {
        return this.rainfallRateDown;
    }

    public final Integer getRainfallRateUp() {
        return this.rainfallRateUp;
    }

    public final Integer getTemperatureDown() {
        return this.temperatureDown;
    }

    public final Integer getTemperatureUp() {
        return this.temperatureUp;
    }

    public final String getWeatherStatus() {
        return this.weatherStatus;
    }

    public final void setOutdoorPmDown(Integer outdoorPmDown) {
        this.outdoorPmDown = outdoorPmDown;
    }

    public final void setOutdoorPmUp(Integer outdoorPmUp) {
        this.outdoorPmUp = outdoorPmUp;
    }

    public final void setOutdoorTemperatureDown(Integer outdoorTemperatureDown) {
        this.outdoorTemperatureDown = outdoorTemperatureDown;
    }

    public final void setOutdoorTemperatureUp(Integer outdoorTemperatureUp) {
        this.outdoorTemperatureUp = outdoorTemperatureUp;
    }

    public final void setRainfallRateDown(Integer rainfallRateDown) {
        this.rainfallRateDown = rainfallRateDown;
    }

    public final void setRainfallRateUp(Integer rainfallRateUp) {
        this.rainfallRateUp = rainfallRateUp;
    }

    public final void setTemperatureDown(Integer temperatureDown) {
        this.temperatureDown = temperatureDown;
    }

    public final void setTemperatureUp(Integer temperatureUp) {
        this.temperatureUp = temperatureUp;
    }

    public final void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final void setLocation(String location) {
        this.location = location;
    }
}
