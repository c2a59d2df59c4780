/*
 * Process-wide holder for the parameters the cloud configuration code needs, reached through
 * getInstance. Values arrive in two groups. setBaseParams copies the URLs, the background and
 * overseas flags and buCode from a BaseParamInfo. setBuilderParams copies userId, token and keyId
 * from a ParamBuilder. resetToken and setBackground later change a single value.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import androidx.annotation.Keep;

@Keep
public class CloudConfigParam {
    private String buCode;

    private String deviceBaseUrl;

    private boolean isBackground;

    private boolean isOverSeaPackage;

    private String keyId;

    private String operatingBaseUrl;

    private String token;

    private String userId;

    private CloudConfigParam() {
    }

    public static CloudConfigParam getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getBuCode() {
        return buCode;
    }

    public String getDeviceBaseUrl() {
        return deviceBaseUrl;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getOperatingBaseUrl() {
        return operatingBaseUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isOverSeaPackage() {
        return isOverSeaPackage;
    }

    public void resetToken(String token) {
        this.token = token;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    /**
     * Until this runs, both URLs and buCode are null and both flags are false.
     */
    public void setBaseParams(BaseParamInfo baseParamInfo) {
        isBackground = baseParamInfo.isBackground();
        operatingBaseUrl = baseParamInfo.getOperatingBaseUrl();
        deviceBaseUrl = baseParamInfo.getDeviceBaseUrl();
        isOverSeaPackage = baseParamInfo.isOverSeaPackage();
        buCode = baseParamInfo.getBuCode();
    }

    public void setBuilderParams(ParamBuilder paramBuilder) {
        userId = paramBuilder.userId;
        token = paramBuilder.token;
        keyId = paramBuilder.keyId;
    }

    /**
     * INSTANCE is created when this class is first initialized, on the first getInstance call,
     * under the JVM's class-initialization locking.
     */
    public static final class SingletonHolder {
        public static final CloudConfigParam INSTANCE = new CloudConfigParam();
    }
}
