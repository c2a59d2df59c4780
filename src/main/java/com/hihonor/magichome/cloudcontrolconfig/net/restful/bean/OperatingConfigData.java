package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import java.util.List;

/**
 * The data of an operating config answer: one entry per config code.
 */
public final class OperatingConfigData {
    private List<OperatingConfigDTO> configList;

    public List<OperatingConfigDTO> getConfigList() {
        return configList;
    }
}
