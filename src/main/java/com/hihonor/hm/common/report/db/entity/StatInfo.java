package com.hihonor.hm.common.report.db.entity;

import java.util.Date;

/**
 * One row of the stat_info table (StatDatabase): a statistic of one event of a service on one day.
 * Written for StatInfoDao and StatDatabase_Impl, which read and write these fields.
 */
public final class StatInfo {
    public Long id;
    public Date date;
    public String serviceTag;
    public String eventId;
    public String dimension;
    public String statObj;
    public StatMethod statMethod;
    public Long statValue;

    public StatInfo(String serviceTag, String eventId) {
        this.serviceTag = serviceTag;
        this.eventId = eventId;
    }

    /** How statValue is aggregated; stored by constant name. */
    public enum StatMethod {
        COUNT,
        SUM,
        MAX,
        MIN
    }
}
