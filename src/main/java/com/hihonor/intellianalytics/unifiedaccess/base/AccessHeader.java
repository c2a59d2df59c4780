/*
 * Builds the common request headers from device and app info. That info is read once, on the first
 * toMap call, under double-checked locking, and reused afterwards. Each toMap call returns a new
 * insertion-ordered map with a fresh trace id. It adds a demo flag only when the vendor value is
 * "demo".
 */
package com.hihonor.intellianalytics.unifiedaccess.base;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.terminal.AppUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * AccessHeader
 */
public class AccessHeader {
    private static final String TAG = "AccessHeader";

    private String deviceId;

    private String appPkgName;

    private String appVersion;

    private String deviceName;

    private String sysVersion;

    private String deviceType;

    private String userType;

    private String vendorDemo;

    public static final String KEY_TRACE_ID = "x-trace-id";

    /**
     * volatile, so a thread that reads true also sees the fields that initParams wrote before the
     * flag was set.
     */
    private volatile boolean isInit = false;

    private final Object initLock = new Object();

    /**
     * get Unified header
     */
    public Map<String, String> toMap() {
        init();
        Map<String, String> headerMap = new LinkedHashMap<>();
        headerMap.put("x-udid", deviceId);
        headerMap.put("x-app-pkg", appPkgName);
        headerMap.put("x-app-version", appVersion);
        headerMap.put("x-device-model", deviceName);
        headerMap.put("x-sys-version", sysVersion);
        headerMap.put("x-device-type", deviceType);
        headerMap.put("x-beta-flag", userType);
        // A random UUID, a hyphen and the current epoch millis, new on every call, so each request
        // carries a distinct id.
        headerMap.put(KEY_TRACE_ID, UUID.randomUUID().toString() + "-" + System.currentTimeMillis());

        // Only the length is logged. A null deviceId would throw NullPointerException here.
        RunLog.i(TAG, "udid.length:" + deviceId.length());

        // The match ignores case, so "DEMO" also matches, and the header carries the value as
        // read.
        if ("demo".equalsIgnoreCase(vendorDemo)) {
            headerMap.put("x-demo-flag", vendorDemo);
        }
        return headerMap;
    }

    private String getDeviceType() {
        String deviceType = DeviceUtil.getDeviceType();
        // Known lowercase types are capitalized, so "phone" becomes "Phone", and unknown ones such
        // as "car" pass through unchanged. A null value would throw in the switch.
        switch (deviceType) {
            case "tv":
                return "Tv";
            case "phone":
                return "Phone";
            case "pad":
                return "Pad";
            default:
                return deviceType;
        }
    }

    private void init() {
        if (!isInit) {
            synchronized (initLock) {
                if (!isInit) {
                    initParams();
                    // Set only after initParams returns, so if initParams throws, the next toMap
                    // call retries.
                    isInit = true;
                }
            }
        }
    }

    private void initParams() {
        deviceId = DeviceUtil.getUdid();
        appPkgName = AppUtil.getCurrentPkgName(EnvironmentUtil.getAppContext());
        appVersion = AppUtil.getCurrentVersionName(EnvironmentUtil.getAppContext());
        deviceName = DeviceUtil.getDeviceName();
        sysVersion = DeviceUtil.getSysVersion();
        deviceType = getDeviceType();
        userType = DeviceUtil.getUserType();
        vendorDemo = DeviceUtil.getVendorValue();
    }
}
