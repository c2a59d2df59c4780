/*
 * Mutable bean holding the settings of a time trigger: clock time and date parts, repeat rule,
 * cron, format, holiday, city coordinates and a string flag. Every field is boxed and starts null
 * except deltaTime, which starts at 0. The Min, Max and RegexPattern annotations on month, day and
 * daysOfWeek declare the allowed values, but the setters store whatever they are given.
 */
package com.hihonor.sceneservice.business.trigger.timeTrigger;

import androidx.annotation.Keep;

import unnamed.Max;
import unnamed.Min;
import unnamed.RegexPattern;

/**
 * time param
 * {@link ScheduleParam}
 */
@Keep
public final class ScheduleParam {

    private Integer timeType;

    /**
     * time
     */
    private String time;

    /**
     * year
     */
    private Integer year;
    /**
     * month
     */
    @Min(1)
    @Max(12)
    private Integer month;

    /**
     * repeat type
     */
    private String repeat;

    /**
     * every month day of the month
     */
    @Min(1)
    @Max(31)
    private Integer day;

    /**
     *days of week
     */
    @RegexPattern(regexp = "([1-7],){0,6}[1-7]")
    private String daysOfWeek;

    /**
     * Defaults to 0, so an unset delta reads as 0 rather than null; setDeltaTime(null) does
     * replace it with null.
     */
    private Integer deltaTime = 0;

    /**
     * cron
     */
    private String cron;

    private String format;

    private Boolean holiday;

    /**
     * Nothing ties this field to FLAG_TERMINAL or FLAG_CLOUD; setFlag stores any string.
     */
    private String flag;

    /**
     * Latitude and longitude have separate setters, so either can be null while the other is set.
     */
    private Double cityLatitude;

    private Double cityLongitude;

    /**
     * terminal
     */
    public static final String FLAG_TERMINAL = "terminal";

    /**
     * cloud
     */
    public static final String FLAG_CLOUD = "cloud";

    public static final Companion Companion = new Companion();

    public final Double getCityLatitude() {
        return cityLatitude;
    }

    public final Double getCityLongitude() {
        return cityLongitude;
    }

    public final void setCityLatitude(final Double cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    public final String getCron() {
        return cron;
    }

    public final Integer getDay() {
        return day;
    }

    public final String getDaysOfWeek() {
        return daysOfWeek;
    }

    public final Integer getDeltaTime() {
        return deltaTime;
    }

    public final String getFlag() {
        return flag;
    }

    public final String getFormat() {
        return format;
    }

    public final Boolean getHoliday() {
        return holiday;
    }

    public final Integer getMonth() {
        return month;
    }

    public final String getRepeat() {
        return repeat;
    }

    public final String getTime() {
        return time;
    }

    public final Integer getTimeType() {
        return timeType;
    }

    public final Integer getYear() {
        return year;
    }

    public final void setCityLongitude(final Double cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public final void setCron(final String cron) {
        this.cron = cron;
    }

    /**
     * No range check here: the field annotation allows 1 to 31, yet setDay(0) or setDay(32) is
     * stored unchanged.
     */
    public final void setDay(final Integer day) {
        this.day = day;
    }

    /**
     * Stored without a check. The field pattern accepts one to seven comma-separated digits from 1
     * to 7, such as "1,3,5". It rejects "1,3," (trailing comma), "0" and "1, 3", and repeats such
     * as "1,1" still match.
     */
    public final void setDaysOfWeek(final String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public final void setDeltaTime(final Integer deltaTime) {
        this.deltaTime = deltaTime;
    }

    public final void setFlag(final String flag) {
        this.flag = flag;
    }

    public final void setFormat(final String format) {
        this.format = format;
    }

    public final void setHoliday(final Boolean holiday) {
        this.holiday = holiday;
    }

    /**
     * As with day, this setter does not enforce the declared range of 1 to 12.
     */
    public final void setMonth(final Integer month) {
        this.month = month;
    }

    public final void setRepeat(final String repeat) {
        this.repeat = repeat;
    }

    public final void setTime(final String time) {
        this.time = time;
    }

    public final void setTimeType(final Integer timeType) {
        this.timeType = timeType;
    }

    public final void setYear(final Integer year) {
        this.year = year;
    }

    /**
     * Companion.
     */
    public static final class Companion {
    }
}
