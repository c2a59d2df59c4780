package com.hihonor.magichome.cloudcontrolconfig.manager;

/**
 * Which cloud configs the last request brought: the device cloud config and the operating config.
 */
public class RequestStateBean {
    private boolean hasDevConfig;
    private boolean hasOperatingConfig;

    public boolean isHasDevConfig() {
        return hasDevConfig;
    }

    public void setHasDevConfig(boolean hasDevConfig) {
        this.hasDevConfig = hasDevConfig;
    }

    public boolean isHasOperatingConfig() {
        return hasOperatingConfig;
    }

    public void setHasOperatingConfig(boolean hasOperatingConfig) {
        this.hasOperatingConfig = hasOperatingConfig;
    }
}
