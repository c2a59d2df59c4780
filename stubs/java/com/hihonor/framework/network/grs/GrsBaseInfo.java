// Stand-in for Honor's network framework GRS SDK (com.hihonor.framework.network.grs), which no
// registry serves: the caller's description (app, countries, device) a GRS lookup is made for.
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsBaseInfo {
    private String appName;
    private String serCountry;
    private String regCountry;
    private String issueCountry;
    private String androidVersion;
    private String deviceModel;
    private String romVersion;
    private String uid;
    private String versionName;

    public GrsBaseInfo() {
    }

    /** The issue country defaults to the country of the context's first locale. */
    public GrsBaseInfo(Context context) {
        this.issueCountry = context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getSerCountry() { return serCountry; }
    public void setSerCountry(String serCountry) { this.serCountry = serCountry; }
    public String getRegCountry() { return regCountry; }
    public void setRegCountry(String regCountry) { this.regCountry = regCountry; }
    public String getIssueCountry() { return issueCountry; }
    public void setIssueCountry(String issueCountry) { this.issueCountry = issueCountry; }
    public String getAndroidVersion() { return androidVersion; }
    public void setAndroidVersion(String androidVersion) { this.androidVersion = androidVersion; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getRomVersion() { return romVersion; }
    public void setRomVersion(String romVersion) { this.romVersion = romVersion; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
}
