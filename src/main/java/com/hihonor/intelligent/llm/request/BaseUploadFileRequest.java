/*
 * Holds the file to upload as an Android Uri together with four string fields. All five are plain
 * references that stay null until set, and neither the Uri nor the strings are validated.
 */
package com.hihonor.intelligent.llm.request;

import android.net.Uri;

/**
 * Common fields of a file upload: the file and the form fields sent with it.
 */
public class BaseUploadFileRequest {
    /**
     * The class only stores the Uri and never opens it.
     */
    private Uri uri;
    private String deviceType;
    private String deviceId;
    private String businessTag;
    /**
     * A free string; no allowed values are checked here.
     */
    private String resType;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }
}
