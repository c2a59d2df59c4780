package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import java.util.Map;

/**
 * The data of a device cloud config answer: the config of each asked code.
 */
public class DeviceConfigEntryData {
    private Map<String, DeviceConfigEntryDTO> configValueMap;

    public Map<String, DeviceConfigEntryDTO> getConfigValueMap() {
        return configValueMap;
    }
}
