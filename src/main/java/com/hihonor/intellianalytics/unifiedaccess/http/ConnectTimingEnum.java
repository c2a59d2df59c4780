package com.hihonor.intellianalytics.unifiedaccess.http;

/**
 * Whether an auth call also opens the data platform connection ahead of the first request.
 */
public enum ConnectTimingEnum {
    DEFAULT,
    PRECONNECT
}
