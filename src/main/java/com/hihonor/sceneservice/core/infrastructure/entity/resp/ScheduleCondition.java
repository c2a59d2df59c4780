/*
 * Holds a condition with the Jackson type name "schedule". Its fields are a timeType, flag, cron
 * text, daysOfWeek text, a time string, city coordinates, format and repeat strings, a deltaTime,
 * separate day, month and year values and a holiday flag. Every field is boxed or a String and
 * stays null until set, except deltaTime, which the constructor sets to 0.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("schedule")
public final class ScheduleCondition extends AbstractCondition {
    private Integer timeType;

    private String flag;

    /**
     * Cron text is stored verbatim. Nothing here parses or validates it.
     */
    private String cron;

    private String daysOfWeek;

    private String time;

    /**
     * Boxed Doubles, so missing coordinates stay null rather than reading as 0.0, which is itself
     * a valid coordinate.
     */
    private Double cityLatitude;

    private Double cityLongitude;

    private String format;

    private String repeat;

    private Integer deltaTime;

    /**
     * day, month and year are separate Integers with no range check here, and any of them may be
     * null on its own.
     */
    private Integer day;

    private Integer month;

    private Integer year;

    private Boolean holiday;

    public ScheduleCondition() {
        // Presetting 0 makes getDeltaTime return 0 instead of null for a condition built without
        // it, though setDeltaTime(null) can still store null. Unlike the gps and phone types, this
        // constructor does not call setType.
        this.deltaTime = Integer.valueOf(0);
    }

    public final Double getCityLatitude() {
        return this.cityLatitude;
    }

    public final Double getCityLongitude() {
        return this.cityLongitude;
    }

    public final String getCron() {
        return this.cron;
    }

    public final Integer getDay() {
        return this.day;
    }

    public final String getDaysOfWeek() {
        return this.daysOfWeek;
    }

    public final Integer getDeltaTime() {
        return this.deltaTime;
    }

    public final String getFlag() {
        return this.flag;
    }

    public final String getFormat() {
        return this.format;
    }

    public final Boolean getHoliday() {
        return this.holiday;
    }

    public final Integer getMonth() {
        return this.month;
    }

    public final String getRepeat() {
        return this.repeat;
    }

    public final String getTime() {
        return this.time;
    }

    public final Integer getTimeType() {
        return this.timeType;
    }

    public final Integer getYear() {
        return this.year;
    }

    public final void setCityLatitude(Double cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    public final void setCityLongitude(Double cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public final void setCron(String cron) {
        this.cron = cron;
    }

    public final void setDay(Integer day) {
        this.day = day;
    }

    public final void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public final void setDeltaTime(Integer deltaTime) {
        this.deltaTime = deltaTime;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final void setHoliday(Boolean holiday) {
        this.holiday = holiday;
    }

    public final void setMonth(Integer month) {
        this.month = month;
    }

    public final void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public final void setYear(Integer year) {
        this.year = year;
    }
}
