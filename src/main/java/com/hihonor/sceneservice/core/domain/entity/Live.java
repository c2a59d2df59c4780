/*
 * Weather record for one place: location names and codes, current weather, high, low and current
 * temperatures, wind, air quality, humidity and report time. All of these are strings that start
 * null. Unlike the other entities, its setters accept null without a check. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.hihonor.sceneservice.core.domain.entity;

import androidx.annotation.Keep;

@Keep
public final class Live {
    /**
     * province, adcode, temperature_float, windpower, humidity, humidity_float and reporttime have
     * getters but no setters, so they stay null unless assigned by reflection.
     */
    private String province;
    private String city;
    private String adcode;
    private String city_code;
    private String weather;
    private String curr_hightemp;
    private String curr_lowtemp;
    private String temperature;
    private String temperature_float;
    private String winddirection;
    private String windpower;
    private String air_status_desc;
    private String humidity;
    private String humidity_float;
    private String reporttime;

    /**
     * Every getter may return null, so callers must check before using a value.
     */
    public final String getAdcode() {
        return this.adcode;
    }

    public final String getAir_status_desc() {
        return this.air_status_desc;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCity_code() {
        return this.city_code;
    }

    public final String getCurr_hightemp() {
        return this.curr_hightemp;
    }

    public final String getCurr_lowtemp() {
        return this.curr_lowtemp;
    }

    public final String getHumidity() {
        return this.humidity;
    }

    public final String getHumidity_float() {
        return this.humidity_float;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getReporttime() {
        return this.reporttime;
    }

    public final String getTemperature() {
        return this.temperature;
    }

    public final String getTemperature_float() {
        return this.temperature_float;
    }

    public final String getWeather() {
        return this.weather;
    }

    public final String getWinddirection() {
        return this.winddirection;
    }

    public final String getWindpower() {
        return this.windpower;
    }

    /**
     * Setters store the value as given; null is accepted and empty strings are not changed.
     */
    public final void setAir_status_desc(String air_status_desc) {
        this.air_status_desc = air_status_desc;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public final void setCurr_hightemp(String curr_hightemp) {
        this.curr_hightemp = curr_hightemp;
    }

    public final void setCurr_lowtemp(String curr_lowtemp) {
        this.curr_lowtemp = curr_lowtemp;
    }

    /**
     * Temperatures are kept as text; any numeric parsing is left to callers.
     */
    public final void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public final void setWeather(String weather) {
        this.weather = weather;
    }

    public final void setWinddirection(String winddirection) {
        this.winddirection = winddirection;
    }
}
