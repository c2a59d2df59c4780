/*
 * One mutable record per network call. The listener writes event timestamps into the map and sets
 * the durations, request fields and outcome through the setters, then reads back code and errMsg.
 * Because the same instance is reused, initAttr has to run before each new call, or values from
 * the previous call would carry into the next.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.listener.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * What NetworkEventListener measures about one cloud-config call: the event times, the durations
 * taken from them, the request and its outcome.
 */
public class CloudConfigNetworkRequestInfo {
    /**
     * Keyed by event name. The getter hands out this same map, so callers add timestamps to it
     * directly, and initAttr's clear empties it for everyone holding it.
     */
    private final Map<String, Long> eventsTimeMap = new HashMap<>();
    private long duration;
    private long connectDuration;
    private long dnsDuration;
    private long waitDuration;
    /**
     * Boxed so that null, which initAttr restores, can mean no code has been recorded yet,
     * distinct from any numeric code.
     */
    private Integer code;
    private String errMsg;
    private String url;
    private String host;
    private String interfaceName;
    private String method;
    private String contentType;
    private boolean callStartFront;
    private boolean callEndFront;

    public Map<String, Long> getEventsTimeMap() {
        return eventsTimeMap;
    }

    /** Clears everything for the next call of the pooled listener. */
    public void initAttr() {
        eventsTimeMap.clear();
        // Durations go back to zero rather than a sentinel, so a zero after reset cannot be told
        // apart from a measured zero.
        duration = 0;
        connectDuration = 0;
        dnsDuration = 0;
        waitDuration = 0;
        code = null;
        errMsg = null;
        url = null;
        host = null;
        interfaceName = null;
        method = null;
        contentType = null;
        callStartFront = false;
        callEndFront = false;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setConnectDuration(long connectDuration) {
        this.connectDuration = connectDuration;
    }

    public void setDnsDuration(long dnsDuration) {
        this.dnsDuration = dnsDuration;
    }

    public void setWaitDuration(long waitDuration) {
        this.waitDuration = waitDuration;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCallStartFront(boolean callStartFront) {
        this.callStartFront = callStartFront;
    }

    public void setCallEndFront(boolean callEndFront) {
        this.callEndFront = callEndFront;
    }
}
